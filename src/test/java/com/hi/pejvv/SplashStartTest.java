/*
 * Starts SplashActivity with the base URL pointing at a loopback port where no server answers,
 * waits until the activity finishes, and checks that the next activity started is MainActivity.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void noServerAnswerGoesHome() {
        // Port 1 on loopback has no listener here, so the connection fails quickly instead of
        // waiting out a timeout.
        ApiUrls.serviceBaseUrlOverride = "http://127.0.0.1:1";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Await.until(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
