package com.hi.pejvv.ui.account.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.Await;
import com.hi.pejvv.Backend;
import com.hi.pejvv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersCoupons() {
        server = Backend.start("src/test/resources/data/coupons.json");
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The adapter fills after the server answers, so two items are awaited before the rows are
        // read.
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        // Idling the main looper lays out the rows, so findViewHolderForAdapterPosition finds
        // their view holders.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("满200减20券", text(first, R.id.couponName));
        assertEquals("抵扣 20", text(first, R.id.couponAmount));
        assertEquals("满 200 可用", text(first, R.id.couponCondition));
        // 2026-12-31 12:00 UTC in the machine's zone
        assertTrue(text(first, R.id.couponExpireTime).matches("有效期至：(2026-12-31|2027-01-01) \\d\\d:\\d\\d:00"));
        assertEquals("状态：已过期", text(first, R.id.couponStatus));
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("满50减5券", text(second, R.id.couponName));
        assertEquals("状态：未使用", text(second, R.id.couponStatus));
        assertEquals("我的抵扣券", ((TextView) a.findViewById(R.id.common_title_view)).getText().toString());
        // With rows present, the empty text stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.textEmpty).getVisibility());
    }

    @Test
    public void noCouponsShowsEmptyText() {
        server = Backend.start("src/test/resources/data/no-coupons.json");
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        TextView empty = a.findViewById(R.id.textEmpty);
        // The empty text becomes visible only after the empty answer is handled, so it is awaited
        // rather than read at once.
        Await.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.not_empty_counpon), empty.getText().toString());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
