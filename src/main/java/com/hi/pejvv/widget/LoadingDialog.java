/*
 * Keeps one ProgressDialog per Context in a static weak-keyed map, so repeated show calls on one
 * screen reuse the same dialog instead of stacking copies. dismiss removes the entry, so the next
 * show builds a fresh dialog.
 */
package com.hi.pejvv.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.hi.pejvv.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载等待框，每个页面一个
 */
public class LoadingDialog {
    /**
     * Weak keys let a finished Activity be collected even if dismiss is never called for it.
     */
    private static final Map<Context, ProgressDialog> dialogs = new WeakHashMap<Context, ProgressDialog>();

    /**
     * 只在未结束的 Activity 上显示
     */
    public static void show(Context context) {
        // Only an Activity can host the dialog window, and one that is finishing would fail to
        // show it, so both cases return quietly.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = dialogs.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(context.getString(R.string.loading_dialog_text));
            dialog.setCanceledOnTouchOutside(false);
            dialogs.put(context, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Context context) {
        // The entry is removed before the showing check, so the map drops the dialog even when it
        // is already hidden.
        ProgressDialog dialog = dialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
