package com.hi.pejvv.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.hi.pejvv.Await;
import com.hi.pejvv.Backend;
import com.hi.pejvv.R;
import com.hi.pejvv.config.AppState;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.account.box.BoxDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The treasure box on the home: read on start, open with a chance, refused without one. */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {
    private StandInServer server;
    private MainActivity home;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * setup runs the activity through create, start and resume, so its start-up requests go out to
     * the server just started.
     */
    private MainActivity start(String data) {
        server = Backend.start(data);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return home;
    }

    private TextView text(int id) {
        return home.findViewById(id);
    }

    private int boxPicture() {
        // Compares the resource id the background drawable was made from, so a picture check needs
        // no bitmap comparison.
        return shadowOf(home.findViewById(R.id.mainBoxImage).getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensBoxWithChance() {
        start("src/test/resources/data/box-one.json");
        // The open-one text appears once the box answer has arrived; waiting on it keeps the
        // picture check from running before that answer.
        Await.until(() -> home.getString(R.string.open_box_one).contentEquals(text(R.id.mainBoxActionText).getText()));
        assertEquals(R.mipmap.c_box_sr_1, boxPicture());

        home.findViewById(R.id.mainBoxImage).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof BoxDialog);
        BoxDialog bonus = (BoxDialog) ShadowDialog.getLatestDialog();
        assertEquals("钻石：40", ((TextView) bonus.findViewById(R.id.boxDiamondsText)).getText().toString());
        assertEquals(540, AppState.balance);

        bonus.findViewById(R.id.boxClose).performClick();
        // Runs the work pending on the main looper, so the coin text and the closed-box picture
        // are checked after the close has taken effect.
        shadowOf(home.getMainLooper()).idle();
        assertEquals("540", text(R.id.mainBoxCoinText).getText().toString());
        assertEquals(R.mipmap.c_box_sr_0, boxPicture());
    }

    @Test
    public void withoutChanceCountsDownAndSendsNothing() {
        start("src/test/resources/data/box-none.json");
        // 3723 s to the next chance, less the time the answer took
        Await.until(() -> text(R.id.mainBoxActionText).getText().toString().matches("01:0[12]:\\d\\d"));
        assertEquals(R.mipmap.c_box_a_0, boxPicture());

        // With no chance the tap is answered in the app with a toast and leaves the box image
        // enabled.
        home.findViewById(R.id.mainBoxActionText).performClick();
        assertEquals(home.getString(R.string.custom_toast_content_box), ShadowToast.getTextOfLatestToast());
        assertTrue(home.findViewById(R.id.mainBoxImage).isEnabled());
        // an open request would have shown the loading dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedOpeningShowsServerMessage() throws Exception {
        start("src/test/resources/data/box-one.json");
        Await.until(() -> home.getString(R.string.open_box_one).contentEquals(text(R.id.mainBoxActionText).getText()));
        // the last chance is taken on another phone
        HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/mobile/box/user/open").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write("json=%7B%22type%22%3A1%7D".getBytes("UTF-8"));
        assertEquals(200, other.getResponseCode());

        // Two rounds check that a refused tap can be repeated: each resets the toasts so the wait
        // sees the new one, and each must leave the refusal text and an enabled image.
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            home.findViewById(R.id.mainBoxImage).performClick();
            Await.until(() -> "暂无可开启的宝箱".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(home.getString(R.string.box_help_box_update_error), text(R.id.mainBoxActionText).getText().toString());
            assertTrue(home.findViewById(R.id.mainBoxImage).isEnabled());
        }
    }
}
