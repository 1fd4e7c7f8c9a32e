/*
 * Robolectric tests of AgreementActivity's WebView screen. It loads the register agreement with
 * JavaScript on, under the user-agreement title, and keeps followed links inside its own WebView.
 * Hardware Back walks the WebView's history before finishing, while the title bar's back control
 * finishes at once.
 */
package com.hi.pejvv.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hi.pejvv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /**
     * Sends both halves of the key press because Activity's default Back handling tracks the down
     * event and acts only on the matching up event.
     */
    private static void pressBack(AgreementActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsAgreementAndBackStepsThroughPagesFirst() {
        AgreementActivity a = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView web = a.findViewById(R.id.agreement_web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://agreement.example/mobile/agreement/registerAgreement", shadow.getLastLoadedUrl());
        assertEquals(a.getString(R.string.agreement_user),
                ((TextView) a.findViewById(R.id.common_title_view)).getText().toString());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // A link stays inside this WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://agreement.example/p2"));
        assertEquals("http://agreement.example/p2", shadow.getLastLoadedUrl());

        // While the shadow reports history, Back must call goBack once and leave the activity
        // open.
        shadow.setCanGoBack(true);
        pressBack(a);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(a.isFinishing());

        // With no history left, the second Back must not call goBack again, so the count stays at
        // 1, and it must finish the activity instead.
        shadow.setCanGoBack(false);
        pressBack(a);
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(a.isFinishing());
    }

    @Test
    public void titleBarBackFinishes() {
        AgreementActivity a = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // History is made available first, so finishing shows that the title-bar control ignores
        // the WebView's back stack.
        shadowOf((WebView) a.findViewById(R.id.agreement_web_view)).setCanGoBack(true);
        a.findViewById(R.id.common_title_go_back_layout).performClick();
        assertTrue(a.isFinishing());
    }
}
