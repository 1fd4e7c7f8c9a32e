/*
 * Changes status-bar appearance for dialogs and activities. The shared instance remembers one
 * activity set by setStatubarImage, with that activity's earlier status-bar color and system UI
 * flags, and release writes them back. A second setStatubarImage before release overwrites the
 * saved state. The dialog helpers change the dialog window directly and keep no state, and
 * releaseDialog resets to visible flags and a black bar rather than to earlier values.
 */
package com.hi.pejvv.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hi.pejvv.common.log.Logger;

import java.lang.ref.WeakReference;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtils {
    /**
     * Created lazily on the first newInstance call and reused afterwards.
     */
    private static StatusBarUtils instance;
    //设置了图片沉浸的页面，release时恢复
    private WeakReference<Activity> imageActivity;
    /**
     * Color and flags saved from the image activity before they are made transparent, restored by
     * release.
     */
    private int oldStatusBarColor;
    private int oldSystemUiVisibility;

    public static StatusBarUtils newInstance() {
        if (instance == null) {
            instance = new StatusBarUtils();
        }
        return instance;
    }

    /**
     * 对话框透明状态栏，内容延伸到状态栏下
     */
    public void setTransparentDialog(Context context, Dialog dialog, String tag) {
        Logger.debug(tag, "setTransparentDialog:" + context);
        setTransparent(dialog.getWindow());
    }

    /**
     * 对话框状态栏设置为颜色color
     */
    public void setStatubarDialog(Context context, Dialog dialog, String tag, int color) {
        Logger.debug(tag, "setStatubarDialog:" + context + "\tcolor:" + color);
        Window window = dialog.getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds, so
        // that flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 恢复对话框的状态栏
     */
    public void releaseDialog(Context context, Dialog dialog, String tag) {
        Logger.debug(tag, "releaseDialog:" + context);
        Window window = dialog.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.setStatusBarColor(Color.BLACK);
    }

    /**
     * 页面图片延伸到透明状态栏下（广告页）
     */
    public void setStatubarImage(Activity activity) {
        Window window = activity.getWindow();
        // Held weakly so a finished activity can be collected; release then finds null and skips
        // restoring.
        imageActivity = new WeakReference<>(activity);
        // Read before setTransparent changes them; otherwise release would restore the transparent
        // values.
        oldStatusBarColor = window.getStatusBarColor();
        oldSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
        setTransparent(window);
    }

    /**
     * 恢复setStatubarImage设置过的页面
     */
    public void release() {
        Activity activity = imageActivity == null ? null : imageActivity.get();
        if (activity != null) {
            Window window = activity.getWindow();
            window.setStatusBarColor(oldStatusBarColor);
            window.getDecorView().setSystemUiVisibility(oldSystemUiVisibility);
        }
        // Cleared whether or not the activity still exists, so a second release does nothing.
        imageActivity = null;
    }

    private void setTransparent(Window window) {
        // The translucent flag is cleared because an explicit status-bar color is not applied
        // while it is set; the layout flags let content draw under the bar, and STABLE keeps
        // insets steady.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
