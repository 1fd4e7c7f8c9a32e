package com.hi.pejvv.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.Await;
import com.hi.pejvv.Backend;
import com.hi.pejvv.R;
import com.hi.pejvv.StatisticsTest;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.ui.recharge.wait.RechargeWaitDialog;
import com.hi.pejvv.widget.dialog.PayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.billing.BillingService;
import standin.server.StandInServer;

/** Recharge through PayDialog (GoActivity.goRechargePopup) with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private StandInServer server;
    private Activity host;
    private PayDialog pay;
    private PayCompleteModel done;
    private long doneBalance;

    @Before
    public void openPopup() {
        server = Backend.start("src/test/resources/data/floats.json");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback stores the balance and the model; its status argument is not kept.
        GoActivity.newInstance().goRechargePopup(host, 5, (balance, status, model) -> {
            doneBalance = balance;
            done = model;
        });
        // The popup is showing as soon as the call returns, but its options arrive from the
        // server, so the count of two is awaited.
        pay = (PayDialog) shown(PayDialog.class);
        Await.until(() -> ((LinearLayout) pay.findViewById(R.id.payList)).getChildCount() == 2);
    }

    @After
    public void stop() {
        BillingService.setPaid(false);
        server.stop();
    }

    private Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        return null;
    }

    /** Orders the 330-diamond option. */
    private void order() {
        // Index 1 is the second option; the label check fails with the text shown if the list
        // order changes.
        TextView option = (TextView) ((LinearLayout) pay.findViewById(R.id.payList)).getChildAt(1);
        assertTrue(option.getText().toString(), option.getText().toString().contains("三百钻"));
        option.performClick();
    }

    @Test
    public void unpaidToastsAndStays() {
        order();
        Await.until(() -> host.getString(R.string.pay_unpaid).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isShowing());
        assertNull(shown(RechargeWaitDialog.class));
        assertNull(done);
    }

    @Test
    public void paidWaitsThenQueriesAndCompletes() {
        BillingService.setPaid(true);
        order();
        Await.until(() -> shown(RechargeWaitDialog.class) != null);
        Dialog wait = shown(RechargeWaitDialog.class);
        TextView waitText = wait.findViewById(R.id.waitText);
        String format = host.getString(R.string.rechage_wait_inquere);
        String first = waitText.getText().toString();
        // One second of main-looper time moves the wait count one step: for a second reading of 3,
        // the first must have read the format filled with 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String second = waitText.getText().toString();
        // seconds left, one fewer each second
        assertEquals(String.format(format, Integer.parseInt(second.replaceAll("\\D", "")) + 1), first);
        assertNull(done);

        // Three more seconds, four in all, end the wait dialog and start the query whose answer
        // completes the flow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(wait.isShowing());
        Await.until(() -> done != null);
        assertEquals("PAID", done.getStatus());
        assertEquals(830, doneBalance);
        assertFalse(pay.isShowing());
        // The last statistics line must record a purchase with 12 and a price of 30.0; the whole
        // line is the failure message.
        String purchase = StatisticsTest.last();
        assertTrue(purchase, purchase.contains(" purchase:true 12 {") && purchase.contains("price=30.0"));
    }
}
