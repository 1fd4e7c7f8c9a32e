/*
 * Drives the app from launch on Robolectric's main looper. It starts the server from Backend with
 * the chosen data file, builds SplashActivity, then loops through the activities and services it
 * starts until MainActivity is reached or 600 steps pass. Each step advances the looper, launches
 * queued services and builds the next started activity; otherwise, on a screen other than the
 * splash, it advances one more second and prints the texts when they change. At the end it lets
 * the home screen's replies settle, prints the screen, floating windows and shown dialogs, and
 * stops the server.
 */
package com.hi.pejvv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * The start (README): the server stand-in with a data file (-Ddata=..., the sample by default),
 * the app pointed at it, SplashActivity launched under Robolectric; each activity and service the
 * app starts is started as the host would, and what each screen shows is printed. Not a test: run
 * with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The sample path is used when no data property is given.
        StandInServer server = Backend.start(System.getProperty("data", "stubs/server/sample-data.json"));
        System.out.println("服务器替身: http://127.0.0.1:" + server.port());
        Activity current = Robolectric.buildActivity(com.hi.pejvv.ui.login.SplashActivity.class).setup().get();
        print(current);
        String last = "";
        // The 600-step bound ends the walk even if MainActivity is never started.
        for (int i = 0; i < 600 && !(current instanceof MainActivity); i++) {
            idle(Duration.ofMillis(20));
            startServices();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                Activity started = start(next);
                // An intent without a component returns null, so current stays on the screen that
                // sent it.
                if (started != null) current = started;
                // Cleared so that the first texts of the new screen are always printed.
                last = "";
            } else if (!current.isFinishing() && !(current instanceof com.hi.pejvv.ui.login.SplashActivity)) {
                // the advert counts down: one second each step
                idle(Duration.ofSeconds(1));
                // All visible texts are joined and compared with the previous step, so only
                // changes are printed, such as a countdown label.
                String now = texts(current.getWindow().getDecorView());
                if (!now.equals(last)) System.out.println("  " + now);
                last = now;
            }
        }
        // the home's requests (box, floats) answer on Volley's threads
        for (int i = 0; i < 100; i++) idle(Duration.ofMillis(20));
        // One more second after the short steps, so replies from real network threads have had
        // wall time to arrive and be posted.
        idle(Duration.ofSeconds(1));
        print(current);
        System.out.println("== 悬浮窗");
        // Views in the WindowManager other than DecorView are windows added directly, such as
        // floating views.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(current.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (!view.getClass().getSimpleName().equals("DecorView")) dump(view, "  ");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The list can include dialogs that were already dismissed, so only those still
            // showing are printed.
            if (dialog.isShowing()) {
                System.out.println("== 对话框 " + dialog.getClass().getSimpleName());
                dump(dialog.getWindow().getDecorView(), "  ");
            }
        }
        server.stop();
    }

    private static void idle(Duration duration) throws InterruptedException {
        // Sleeps at most 20 ms of real time so background threads can post results, then moves the
        // looper clock by the full duration; for example, one second costs 20 ms of wall time.
        Thread.sleep(Math.min(duration.toMillis(), 20));
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static Activity start(Intent intent) throws Exception {
        // Implicit intents, such as opening a link, are printed and not started.
        if (intent.getComponent() == null) {
            System.out.println("-> 打开 " + intent.getAction() + " " + intent.getData());
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("-> 启动 " + type.getSimpleName() + " " + intent.getExtras());
        // setup runs the create, start and resume stages, so the screen is laid out before it is
        // printed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (!(activity instanceof MainActivity)) print(activity);
        return activity;
    }

    private static void startServices() throws Exception {
        Intent intent;
        // Drains every queued service start on each step.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            System.out.println("-> 服务 " + type.getSimpleName() + " " + intent.getExtras());
            // Creates the service and then calls onStartCommand with flags 0 and startId 1.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        dump(activity.getWindow().getDecorView(), "  ");
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids in the app's own resource package (top byte 0x7f) are named; other ids print
        // without a name.
        String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        // Non-empty texts print with their id name, if any, and views that are not enabled are
        // marked as not clickable.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (name == null ? "" : name + ": ") + ((TextView) view).getText()
                    + (view.isEnabled() ? "" : " (不可点)"));
        } else if (view instanceof ImageView && name != null) {
            // Falls back to the background when the ImageView has no drawable.
            Drawable picture = ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground();
            System.out.println(indent + name + ": " + picture(view, picture) + (view.isEnabled() ? "" : " (不可点)"));
        } else if (name != null && view.getBackground() != null && !(view instanceof ViewGroup)) {
            // Named views that are not containers and have a background are printed with that
            // background.
            System.out.println(indent + name + ": " + picture(view, view.getBackground()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are indented further only under a named view, which keeps unnamed
                // layout wrappers from adding depth.
                dump(((ViewGroup) view).getChildAt(i), indent + (name == null ? "" : "  "));
            }
        }
    }

    private static String picture(View view, Drawable drawable) {
        if (drawable == null) return "(无图)";
        // The resource id the drawable was inflated from; a drawable built in code gives 0 and
        // prints as a generic picture.
        int id = shadowOf(drawable).getCreatedFromResId();
        return id > 0 ? "[" + view.getResources().getResourceEntryName(id) + "]" : "[图片]";
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden view adds no text, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
