package com.hi.pejvv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hi.pejvv.config.AppState;
import com.hi.pejvv.util.StatisticsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TreeMap;

import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

/** Umeng's MobclickAgent gets each event too (no app key, so it sends nothing): it must not throw. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    public static class PrizePage extends Activity {
    }

    private final StatisticsUtils statistics = StatisticsUtils.newInstance();

    @Before
    public void setUp() {
        JAnalyticsInterface.events.clear();
        AppState.userId = 4711;
    }

    private static String last() {
        List<Event> events = JAnalyticsInterface.events;
        Event event = events.get(events.size() - 1);
        return events.size() + " " + event.getName() + " " + new TreeMap<>(event.getExtra());
    }

    @Test
    public void eventCarriesUserAndChannel() {
        statistics.clickLuckyBox(RuntimeEnvironment.getApplication(), 3);
        assertEquals("1 LuckyBoxClick {channelId=official, type=3, userId=4711}", last());
    }

    @Test
    public void screenEventsCarryTheScreenInsteadOfTheChannel() {
        Activity page = Robolectric.buildActivity(PrizePage.class).setup().get();
        statistics.clickRecharge(page);
        assertEquals("1 RechargeButtonClicked {clickOnTheLocation=PrizePage, userId=4711}", last());
        statistics.clickOpenBox(page, 1);
        assertEquals("2 TreasurechestOpened {boxType=A, clickOnTheLocation=PrizePage, userId=4711}", last());
        statistics.clickBanner(page, 9, "BannerSpring", "com.hi.pejvv.ui.MainActivity");
        assertEquals("3 BannerSpring {bannerId=9, clickOnTheLocation=MainActivity, userId=4711}", last());
    }
}
