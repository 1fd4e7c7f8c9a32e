package com.hi.pejvv.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.AppFlags;
import com.hi.pejvv.Await;
import com.hi.pejvv.Backend;
import com.hi.pejvv.R;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.StoreListActivity;
import com.hi.pejvv.ui.recharge.wait.RechargeWaitDialog;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.widget.dialog.CountDownDialog;
import com.hi.pejvv.widget.dialog.PayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import standin.billing.BillingService;
import standin.server.StandInServer;

/** The home's floats: shown by their gate and data, what a tap opens, their close. */
@RunWith(RobolectricTestRunner.class)
public class FloatsTest {
    private StandInServer server;
    private MainActivity home;

    @Before
    public void dropFloats() {
        AppFlags.IS_INTEGRAL_SHOW = AppFlags.IS_QUESTIONNAIRE_SHOW = AppFlags.IS_MAIL_TICKET_GIFT_SHOW = false;
        AppFlags.IS_STORE_SHOW = AppFlags.IS_LIMITED = AppFlags.IS_COUNT_DOWN_DIALOG_SHOW = false;
        Context app = RuntimeEnvironment.getApplication();
        FloatShowUtils floats = FloatShowUtils.newInstance();
        floats.showIntegral(app, 3);
        floats.showStore(app, 3);
        floats.showMailTicketGift(app, 3);
        floats.showQuestionnaire(app, 4);
        floats.showLimitedTime(app, 4);
        // a tap on the same id within 500 ms of an earlier test's is dropped
        ButtonUtils.isFastDoubleClick(0);
    }

    @After
    public void stop() {
        BillingService.setPaid(false);
        server.stop();
    }

    private void start(String data) {
        server = Backend.start(data);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The overlay window holding the view with this id, or null. */
    private View overlay(int id) {
        // The shadow window manager lists every root view added to it, the home's own window
        // included, so overlays are found by searching each root for the id.
        ShadowWindowManagerImpl windows = Shadow.extract(home.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view.findViewById(id) != null) return view;
        }
        return null;
    }

    private void startAll() {
        start("src/test/resources/data/floats.json");
        // The mail ticket gift is looked up in the activity, not among the overlays, since it sits
        // in the home's layout.
        Await.until(() -> overlay(R.id.integralText) != null && overlay(R.id.floatQuestionnaireView) != null
                && overlay(R.id.storeView) != null && overlay(R.id.limitedTimeCount) != null
                && home.findViewById(R.id.mailTicketGiftView) != null);
    }

    private Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is still showing counts, so an earlier dismissed one of the same
            // type is skipped.
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        return null;
    }

    private String tapOpens(int id) {
        // The click goes to the overlay's root view, and the next started activity is read from
        // the home's shadow.
        overlay(id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // An explicit intent gives its class name; an implicit one gives its action and data
        // joined by a space, as the view-action checks below expect.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void floatsShowTheirDataAndTapsLeadOn() {
        startAll();
        // The same id finds both the overlay root and, inside it, the text view with the points
        // from floats.json.
        assertEquals("4321", ((TextView) overlay(R.id.integralText).findViewById(R.id.integralText)).getText().toString());
        for (int id : new int[]{R.id.integralView, R.id.floatQuestionnaireView, R.id.storeView, R.id.limitedTimeBtn}) {
            assertEquals(View.VISIBLE, overlay(id).findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.mailTicketGiftView).getVisibility());
        TextView left = overlay(R.id.limitedTimeCount).findViewById(R.id.limitedTimeCount);
        // The limited-time count reads minutes 01 and seconds 00 to 29, so at most 89 seconds
        // remain; the text is printed if the match fails.
        assertTrue(left.getText().toString(), left.getText().toString().matches("01:[0-2]\\d"));

        assertEquals(Intent.ACTION_VIEW + " http://service.clawgame.example/mobile/prize/t7", tapOpens(R.id.integralText));
        assertEquals(Intent.ACTION_VIEW + " https://q.example/t7", tapOpens(R.id.floatQuestionnaireView));
        assertEquals(StoreListActivity.class.getName(), tapOpens(R.id.storeView));

        home.findViewById(R.id.mailTicketGiftView).performClick();
        assertNotNull(shown(PayDialog.class));
        shown(PayDialog.class).dismiss();

        overlay(R.id.limitedTimeCount).performClick();
        CountDownDialog countDown = (CountDownDialog) shown(CountDownDialog.class);
        // The dialog shows the same count as the float, read from the same text view after the
        // tap.
        assertEquals(left.getText(), ((TextView) countDown.findViewById(R.id.countDownText)).getText());
        assertTrue(AppFlags.IS_COUNT_DOWN_DIALOG_SHOW);
    }

    @Test
    public void closesRemoveFloatsAndShutGates() {
        startAll();
        // state 2 on a shown float puts it up again in place of the shown one
        FloatShowUtils floats = FloatShowUtils.newInstance();
        floats.showIntegral(home, 2);
        floats.showStore(home, 2);
        floats.showMailTicketGift(home, 2);
        overlay(R.id.integralClose).findViewById(R.id.integralClose).performClick();
        overlay(R.id.floatQuestionnaireClose).findViewById(R.id.floatQuestionnaireClose).performClick();
        overlay(R.id.storeClose).findViewById(R.id.storeClose).performClick();
        home.findViewById(R.id.mailTicketGiftClose).performClick();
        // Runs the work pending on the main looper so the closes take effect before the windows
        // and the layout are searched again.
        shadowOf(home.getMainLooper()).idle();
        assertNull(overlay(R.id.integralView));
        assertNull(overlay(R.id.floatQuestionnaireView));
        assertNull(overlay(R.id.storeView));
        assertNull(home.findViewById(R.id.mailTicketGiftView));
        assertFalse(AppFlags.IS_INTEGRAL_SHOW || AppFlags.IS_QUESTIONNAIRE_SHOW || AppFlags.IS_STORE_SHOW
                || AppFlags.IS_MAIL_TICKET_GIFT_SHOW);

        // the limited-time offer closes itself, and its dialog, when its time is up
        overlay(R.id.limitedTimeCount).performClick();
        // 91 seconds of looper time pass the at most 89 seconds the count showed, so the offer's
        // end runs and takes the count-down dialog with it.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertNull(overlay(R.id.limitedTimeBtn));
        assertNull(shown(CountDownDialog.class));
        assertFalse(AppFlags.IS_LIMITED || AppFlags.IS_COUNT_DOWN_DIALOG_SHOW);
    }

    @Test
    public void paymentFromMailTicketClosesIt() {
        startAll();
        BillingService.setPaid(true);
        home.findViewById(R.id.mailTicketGiftView).performClick();
        PayDialog pay = (PayDialog) shown(PayDialog.class);
        LinearLayout options = pay.findViewById(R.id.payList);
        Await.until(() -> options.getChildCount() == 2);
        options.getChildAt(0).performClick();
        Await.until(() -> shown(RechargeWaitDialog.class) != null);
        // Four seconds of looper time let the wait dialog run out and the payment query follow
        // before the pay dialog is expected to close.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Await.until(() -> !pay.isShowing());
        assertNull(home.findViewById(R.id.mailTicketGiftView));
        assertFalse(AppFlags.IS_MAIL_TICKET_GIFT_SHOW);
    }

    @Test
    public void shutGatesKeepFloatsAway() {
        // Gates are open here before the home starts, the reverse of the @Before state.
        AppFlags.IS_INTEGRAL_SHOW = AppFlags.IS_QUESTIONNAIRE_SHOW = AppFlags.IS_MAIL_TICKET_GIFT_SHOW = true;
        AppFlags.IS_STORE_SHOW = AppFlags.IS_LIMITED = true;
        start("src/test/resources/data/box-none.json");
        // each answer shuts its gate, then asks FloatShowUtils to show its float
        Await.until(() -> !(AppFlags.IS_INTEGRAL_SHOW || AppFlags.IS_QUESTIONNAIRE_SHOW
                || AppFlags.IS_MAIL_TICKET_GIFT_SHOW || AppFlags.IS_STORE_SHOW || AppFlags.IS_LIMITED));
        ShadowWindowManagerImpl windows = Shadow.extract(home.getSystemService(Context.WINDOW_SERVICE));
        // One window view means no overlay was added, even though each answer asked for its float.
        assertEquals("only the home's own window", 1, windows.getViews().size());
        assertNull(home.findViewById(R.id.mailTicketGiftView));
    }
}
