/*
 * Helpers that reach the application Context through SampleApplicationLike for strings, dimensions
 * and toasts, plus checks on an Activity passed as a Context.
 */
package com.hi.pejvv.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hi.pejvv.SampleApplicationLike;

/**
 * 界面相关的工具方法
 */
public class UIUtils {

    /**
     * 应用的Context
     */
    public static Context getContext() {
        return SampleApplicationLike.shareInstance().getApplication();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static void showToast(String message) {
        // Uses the application Context, so the toast keeps no activity alive; Toast needs a thread
        // with a Looper, normally the main thread.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 页面的内容布局（android.R.id.content）
     */
    public static ViewGroup getRootViewGroup(Context context) {
        // The cast throws ClassCastException when context is not an Activity.
        return (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
    }

    /**
     * 页面为空、正在关闭或已销毁时返回true
     */
    public static boolean isFinish(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        // A non-Activity Context, such as the application, never counts as finished.
        return false;
    }

    /**
     * 尺寸资源的像素值
     */
    public static int getDiments(int dimenId) {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero size.
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }
}
