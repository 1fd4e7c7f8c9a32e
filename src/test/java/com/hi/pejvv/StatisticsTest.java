/*
 * Checks the events StatisticsUtils sends by reading the Robolectric log: last() gathers the
 * JAnalytics-tagged items that start with "onEvent " and reports their count and the latest one's
 * text. Each event must carry the userId set in setUp, plus either the channel or the calling
 * screen's simple class name.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import com.hi.pejvv.config.AppState;
import com.hi.pejvv.util.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Umeng's MobclickAgent gets each event too (no app key, so it sends nothing): it must not throw. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Its simple name, PrizePage, is what the screen events must report as clickOnTheLocation.
     */
    public static class PrizePage extends Activity {
    }

    private final StatisticsUtils statistics = StatisticsUtils.newInstance();

    @Before
    public void setUp() {
        // A fixed user id that every expected event string includes.
        AppState.userId = 4711;
    }

    /** How many events the JAnalytics stand-in has logged, and the last one. */
    public static String last() {
        List<ShadowLog.LogItem> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JAnalytics")) {
            if (item.msg.startsWith("onEvent ")) events.add(item);
        }
        // With one event logged, this gives "1 count LuckyBoxClick {…}", where count is the start
        // of the message text after "onEvent ". An empty log makes the get fail.
        return events.size() + " " + events.get(events.size() - 1).msg.substring("onEvent ".length());
    }

    @Test
    public void eventCarriesUserAndChannel() {
        statistics.clickLuckyBox(RuntimeEnvironment.getApplication(), 3);
        assertEquals("1 count LuckyBoxClick {channelId=official, type=3, userId=4711}", last());
    }

    @Test
    public void screenEventsCarryTheScreenInsteadOfTheChannel() {
        Activity page = Robolectric.buildActivity(PrizePage.class).setup().get();
        statistics.clickRecharge(page);
        assertEquals("1 count RechargeButtonClicked {clickOnTheLocation=PrizePage, userId=4711}", last());
        // The count grows across the calls in one test: the second and third events report 2 and
        // 3, and an open-box type of 1 is expected as boxType=A.
        statistics.clickOpenBox(page, 1);
        assertEquals("2 count TreasurechestOpened {boxType=A, clickOnTheLocation=PrizePage, userId=4711}", last());
        // For banners, the location is the simple name of the given class, MainActivity, not the
        // page's; the given banner name becomes the event id.
        statistics.clickBanner(page, 9, "BannerSpring", "com.hi.pejvv.ui.MainActivity");
        assertEquals("3 count BannerSpring {bannerId=9, clickOnTheLocation=MainActivity, userId=4711}", last());
    }

    @Test
    public void gameEventsReachUmeng() {
        // Umeng logs a game call made before UMGameAgent.init only in its debug mode
        MobclickAgent.setDebugMode(true);
        Context app = RuntimeEnvironment.getApplication();
        statistics.bonusPay(app, 40, 5);
        statistics.useGamePay(app, "Mail", 300);
        statistics.payPurchase(app, 6.0, 60, "ALIPAY");
        MobclickAgent.setDebugMode(false);
        // Any log line containing that phrase means a game call came in the wrong order, and none
        // may appear.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("should be called before"));
        }
    }
}
