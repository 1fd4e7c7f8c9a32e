/*
 * Robolectric tests of the start-up path from SplashActivity through AdvertActivity to
 * MainActivity. One test runs against a StandInServer seeded from a data file, so the splash
 * request returns a real advert; the others build AdvertActivity straight from an intent carrying
 * the image URL, the JSON payload and an optional display time. Time moves only when a test idles
 * the main looper, so countdown labels and delayed jumps are checked at exact seconds.
 * getNextStartedActivity consumes each intent it returns, so repeated reads see successively older
 * starts and then null.
 */
package com.hi.pejvv.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.Await;
import com.hi.pejvv.Backend;
import com.hi.pejvv.R;
import com.hi.pejvv.ui.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** Second by second: each idleFor runs only what is due by its end. */
    private static void waitSeconds(int s) {
        for (int i = 0; i < s; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A millis of 0 or less leaves advertTime out, so the activity uses its own default, which the
     * skip test shows starts the label at 3 seconds.
     */
    private static AdvertActivity advert(int millis, String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertActivity.class)
                .putExtra("advertUrl", "http://127.0.0.1:1/ad.png").putExtra("jsondata", json);
        if (millis > 0) intent.putExtra("advertTime", millis);
        return Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
    }

    private static TextView skip(AdvertActivity a) {
        return a.findViewById(R.id.advertText);
    }

    /**
     * Each call consumes one started intent, so a second call answers whether anything else was
     * started, not the same question again.
     */
    private static String startedClass(AdvertActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashAdvertCountsDownThenGoesHome() throws Exception {
        server = Backend.start("src/test/resources/data/start.json");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the splash screen to finish on its own before reading the intent it started.
        Await.until(splash::isFinishing);
        Intent toAdvert = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvertActivity.class.getName(), toAdvert.getComponent().getClassName());
        assertTrue(toAdvert.getStringExtra("advertUrl").endsWith("/files/spring_ad.png"));
        assertEquals(2000, toAdvert.getIntExtra("advertTime", 0));
        assertEquals("https://ad.example/spring",
                new JSONObject(toAdvert.getStringExtra("jsondata")).optString("redirectionUrl"));

        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, toAdvert).setup().get();
        // Trace for 2000 ms: the label starts at 2, drops one per idled second to 0, and the jump
        // home comes on the tick after that. So MainActivity starts only in the third second.
        assertEquals("跳过2秒", skip(advert).getText().toString());
        waitSeconds(1);
        assertEquals("跳过1秒", skip(advert).getText().toString());
        waitSeconds(1);
        assertEquals("跳过0秒", skip(advert).getText().toString());
        assertNull(startedClass(advert));
        waitSeconds(1);
        assertEquals(MainActivity.class.getName(), startedClass(advert));
        assertTrue(advert.isFinishing());
    }

    @Test
    public void skipShowsProgressAndJumpsOnceAfterOneSecond() {
        AdvertActivity advert = advert(0, "{}");
        assertEquals("跳过3秒", skip(advert).getText().toString());
        skip(advert).performClick();
        assertEquals(View.GONE, skip(advert).getVisibility());
        assertEquals(View.VISIBLE, advert.findViewById(R.id.advertProgress).getVisibility());
        // 900 ms is just short of the one-second delay after the skip, so nothing may have started
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(startedClass(advert));
        waitSeconds(5);
        assertEquals(MainActivity.class.getName(), startedClass(advert));
        // The previous read consumed the only MainActivity start; null here means the countdown
        // started nothing more within the five seconds.
        assertNull("the countdown was stopped", startedClass(advert));
        // The label stays at 3 because the skip stopped the countdown before its first tick.
        assertEquals("跳过3秒", skip(advert).getText().toString());
    }

    @Test
    public void advertImageOpensRedirectionOnlyWhenAllowed() {
        AdvertActivity open = advert(3000,
                "{\"redirectionEnable\":true,\"redirectionUrl\":\"https://ad.example/x\",\"title\":\"活动\"}");
        // With redirection enabled, the tap starts both the browser's view intent and the home
        // screen and finishes the advert at once.
        open.findViewById(R.id.advertImageView).performClick();
        Intent view = shadowOf(open).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://ad.example/x", view.getDataString());
        // the latest comes first: the home was started before the page, so Back from the page lands there
        assertEquals(MainActivity.class.getName(), startedClass(open));
        assertTrue(open.isFinishing());
        // Idling past the whole countdown checks that the stopped countdown does not start home a
        // second time.
        waitSeconds(5);
        assertNull("no jump home after the redirect", startedClass(open));

        // With redirection disabled, the tap must start nothing and leave the advert running.
        AdvertActivity closed = advert(3000,
                "{\"redirectionEnable\":false,\"redirectionUrl\":\"https://ad.example/x\"}");
        closed.findViewById(R.id.advertImageView).performClick();
        assertNull(startedClass(closed));
        assertFalse(closed.isFinishing());
        // Four seconds for 3000 ms: three ticks bring the label to 0 and the fourth makes the jump
        // home.
        waitSeconds(4);
        assertEquals(MainActivity.class.getName(), startedClass(closed));
    }
}
