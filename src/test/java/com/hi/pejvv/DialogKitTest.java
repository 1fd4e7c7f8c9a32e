/*
 * Robolectric tests for the app's dialog classes: a recycler dialog with a title bar and click
 * debouncing, an alert dialog's window parameters, the guide dialog's next/skip flow and the
 * recharge wait countdown. Each test builds a fresh Activity in setUp and records callbacks in the
 * shared calls list, and the assertions compare the exact order of its entries. Timers and posted
 * messages run only when a test advances the main looper through idle.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.adpter.MyCouponAdapter;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.model.account.DiscountCouponModel;
import com.hi.pejvv.ui.recharge.wait.RechargeWaitDialog;
import com.hi.pejvv.widget.dialog.base.BaseAlertDialog;
import com.hi.pejvv.widget.dialog.base.BaseRecyclerDialog;
import com.hi.pejvv.widget.dialog.guide.GuideDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogKitTest {
    /**
     * View ids and string markers in the order the callbacks fire. JUnit makes a new instance for
     * each test, so entries never carry over between tests.
     */
    private final List<Object> calls = new ArrayList<>();
    private Activity activity;

    /**
     * Smallest usable BaseRecyclerDialog, built on the coupon screen's layout and adapter. The
     * header and provided layout ids are 0 and the extra ids are null, and onClickNew records the
     * id of every click that reaches it.
     */
    class CouponListDialog extends BaseRecyclerDialog<DiscountCouponModel> {
        CouponListDialog() { super(activity); }
        @Override public void initViews() { }
        @Override public int layoutId() { return R.layout.act_my_coupon; }
        @Override protected void setWindowParam() { setLayoutMatchParent(); }
        @Override protected int getHeaderLayoutId() { return 0; }
        @Override protected int provideLayoutId() { return 0; }
        @Override public BaseQuickAdapter createAdapter() { return new MyCouponAdapter(new ArrayList<>()); }
        @Override public int[] getExtraIds() { return null; }
        @Override public void onClickNew(View view) { calls.add(view.getId()); }
    }

    /**
     * Smallest concrete BaseAlertDialog: a plain TextView as its content, which is enough to
     * inspect the window attributes that the show methods set.
     */
    class Panel extends BaseAlertDialog {
        Panel() { super(activity); }
        @Override public View createContentView() { return new TextView(getContext()); }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Moves the main looper clock forward by the given time and runs everything that came due;
     * idle(0) runs only what is already pending.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void titleBarClosesAndAQuickSecondClickIsDropped() throws Exception {
        CouponListDialog dialog = new CouponListDialog();
        dialog.setFinish("我的标题", new ViewClickCallback() {
            @Override public void onClick(View view) { calls.add("back"); }
            @Override public void onCallback(Object object) { }
        });
        // The title passed to setFinish must show in the title view once the dialog is shown.
        dialog.show();
        assertEquals("我的标题", ((TextView) dialog.findViewById(R.id.common_title_view)).getText().toString());

        // Uses two different views: the repeated click on a right after the first is dropped,
        // while the first click on b still goes through.
        View a = dialog.findViewById(R.id.textEmpty);
        View b = dialog.findViewById(R.id.textOvertime);
        dialog.onClick(a);
        dialog.onClick(a);
        dialog.onClick(b);
        Thread.sleep(600); // ButtonUtils reads the wall clock
        // After 600 ms the same view counts as a fresh click, so calls ends up as [a, b, b].
        dialog.onClick(b);
        assertEquals(Arrays.asList(a.getId(), b.getId(), b.getId()), calls);

        // The title bar's back area both dismisses the dialog and calls the ViewClickCallback
        // given to setFinish; "back" is the fourth entry, after the three recorded clicks.
        dialog.findViewById(R.id.common_title_go_back_layout).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("back", calls.get(3));
    }

    @Test
    public void alertShowsWithGravityAndDimsWhatIsBehind() {
        Panel top = new Panel();
        // Shows with top gravity, dim 0.3 and a dismiss listener; the 0 argument is not checked
        // here. The dim amount must come with FLAG_DIM_BEHIND set, while the window's own alpha
        // stays at 1.
        top.showWithParams(Gravity.TOP, 0, 0.3f, dialog -> calls.add("dismissed"));
        WindowManager.LayoutParams params = top.getWindow().getAttributes();
        assertEquals(Gravity.TOP, params.gravity);
        assertEquals(0.3f, params.dimAmount, 0.001f);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        assertEquals("the dialog itself is opaque", 1f, params.alpha, 0.001f);
        top.dismiss();
        // The dismiss listener is delivered through the main looper, so "dismissed" appears in
        // calls only after idling.
        idle(0);
        assertEquals("[dismissed]", calls.toString());

        Panel bottom = new Panel();
        // A null listener is accepted, and the window gravity becomes BOTTOM.
        bottom.showAtBottom(null);
        assertEquals(Gravity.BOTTOM, bottom.getWindow().getAttributes().gravity);
    }

    @Test
    public void recyclerDialogListsItsDataOrShowsTheEmptyText() {
        CouponListDialog dialog = new CouponListDialog();
        // The test binds the recycler and empty-text views from the content view itself, before
        // show, so that recyclerView and emptyText are set when setData runs.
        dialog.bindRecyclerViews(dialog.getContentView());
        dialog.show();
        DiscountCouponModel coupon = new DiscountCouponModel();
        coupon.setName("满99减9");
        dialog.setData(new ArrayList<>(Collections.singletonList(coupon)));
        // The RecyclerView lays out its rows on the looper, so the single row exists only after
        // idling.
        idle(0);
        assertEquals(1, dialog.recyclerView.getChildCount());
        assertEquals("满99减9", ((TextView) dialog.recyclerView.getChildAt(0).findViewById(R.id.couponName)).getText().toString());
        assertEquals(View.GONE, dialog.emptyText.getVisibility());
        // An empty list turns the empty text VISIBLE at once, with no idling needed.
        dialog.setData(new ArrayList<>());
        assertEquals(View.VISIBLE, dialog.emptyText.getVisibility());
    }

    @Test
    public void guideStepsOnAndTheSixthStepOrSkipEndsIt() {
        GuideDialog.GuideListener listener = new GuideDialog.GuideListener() {
            @Override public void onGuideNext(int step) { calls.add("next " + step); }
            @Override public void onGuideSkip(int step) { calls.add("skip " + step); }
        };
        // In the expected calls, the tap in the second step gives "next 302" and leaves the dialog
        // open. After setGuideType switches to the sixth step, the same tap gives "skip 306" and
        // closes the dialog.
        GuideDialog guide = new GuideDialog(activity, GuideDialog.TYPE_SECOND);
        guide.setListener(listener);
        guide.show();
        guide.findViewById(R.id.guide_dialog_room_view_image).performClick();
        assertTrue(guide.isShowing());
        guide.setGuideType(GuideDialog.TYPE_SIXTH);
        guide.findViewById(R.id.guide_dialog_room_view_image).performClick();
        assertFalse(guide.isShowing());

        // From the first step, the skip view ends the guide with a skip callback ("skip 301")
        // rather than a next one.
        GuideDialog skipped = new GuideDialog(activity, GuideDialog.TYPE_FIRST);
        skipped.setListener(listener);
        skipped.show();
        skipped.findViewById(R.id.guide_dialog_room_skip_view).performClick();
        assertFalse(skipped.isShowing());
        assertEquals("[next 302, skip 306, skip 301]", calls.toString());
    }

    @Test
    public void rechargeWaitCountsDownThenCallsTheListener() {
        RechargeWaitDialog wait = new RechargeWaitDialog(activity);
        wait.setListener(() -> calls.add("finished"));
        TextView text = (TextView) wait.findViewById(R.id.waitText);
        // The countdown text is already set before show: idling with no time passed shows the
        // starting count of 4.
        idle(0);
        assertEquals("正在查询充值结果 4", text.getText().toString());
        wait.show();
        // Trace: 1 s after show the text reads 3. At 3 s in total the listener has still not
        // fired. The fourth second fires it and dismisses the dialog.
        idle(1000);
        assertEquals("正在查询充值结果 3", text.getText().toString());
        idle(2000);
        assertTrue(calls.isEmpty());
        idle(1000);
        assertEquals("[finished]", calls.toString());
        assertFalse(wait.isShowing());
    }
}
