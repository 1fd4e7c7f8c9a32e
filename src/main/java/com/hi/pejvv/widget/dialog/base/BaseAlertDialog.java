/*
 * Base for AlertDialogs whose content view comes from the subclass and which are shown through one
 * configurable path. Each show variant ends in applyAndShow, which sets gravity, window animation
 * and dim amount, starts JAnalytics page tracking and installs a dismiss listener. That listener
 * restores window alpha, ends page tracking and then forwards to the caller's listener. The page
 * name sent to analytics is the constructor argument, or the subclass's simple name when that is
 * empty.
 */
package com.hi.pejvv.widget.dialog.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.hi.pejvv.R;

/**
 * 所有AlertDialog的基类
 */
public abstract class BaseAlertDialog extends AlertDialog {

    /**
     * Set by applyAndShow and read by its dismiss listener; both stay null until the first show
     * through that method.
     */
    WindowManager.LayoutParams layoutParams;
    Window window;
    private Context context;
    private String pageName;

    /**
     * Passes an empty page name, so analytics report the subclass's simple name.
     */
    public BaseAlertDialog(@NonNull Context context) {
        this(context, "");
    }

    public BaseAlertDialog(@NonNull Context context, String pageName) {
        super(context);
        this.context = context;
        this.pageName = pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建内容视图
        View view = createContentView();
        // Android runs onCreate on the first show, so createContentView is called then and not at
        // construction. setDismissible(true) is also applied here, so a setDismissible(false) made
        // before the first show is overwritten; call it after showing.
        setContentView(view);
        // 默认都可以点击外部消失
        setDismissible(true);
    }

    public abstract View createContentView();

    public void onDialogReady() {
    }

    /**
     * One flag drives both the back-key cancel and the outside-tap cancel.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    public void showCentered() {
        showCentered(null);
    }

    /**
     * Bottom gravity, the BaseDialogBottom animation style and a half dim of the page behind.
     */
    public void showAtBottom(final DialogInterface.OnDismissListener dismissListener) {
        showWithParamsAnimated(Gravity.BOTTOM, R.style.BaseDialogBottom, 0.5f, dismissListener);
    }

    public void showWithParams(int gravity, int animations, float alpha, final DialogInterface.OnDismissListener dismissListener) {
        applyAndShow(gravity, animations, alpha, dismissListener);
    }

    public void showDefault() {
        showCentered(null);
    }

    public void showCentered(final DialogInterface.OnDismissListener dismissListener) {
        // Centered, with the same animation style and half dim; showCentered() and showDefault()
        // both come here with no listener.
        showWithParamsAnimated(Gravity.CENTER, R.style.BaseDialogBottom, 0.5f, dismissListener);
    }

    public void showWithParamsAnimated(int gravity, int animations, float alpha, final DialogInterface.OnDismissListener dismissListener) {
        applyAndShow(gravity, animations, alpha, dismissListener);
    }

    /**
     * Every show variant ends here. alpha is how far the page behind the dialog is dimmed; the
     * dialog itself stays opaque. The window and its attributes are kept in fields so the dismiss
     * listener can put the window's alpha back to 1 on the same window.
     */
    public void applyAndShow(int gravity, int animations, float alpha, final DialogInterface.OnDismissListener dismissListener) {
        // Page start is logged on each call and paired with the page end in the dismiss listener,
        // so every show and dismiss counts as one visit.
        window = getWindow();
        // 流统计开始
        startPageAnalytics();
        window.setWindowAnimations(animations);

        layoutParams = window.getAttributes();
        // Dim amount runs from 0 (no dimming) to 1 (fully dark); for example 0.5 darkens the page
        // behind by half.
        window.setDimAmount(alpha);
        layoutParams.gravity = gravity;
        window.setAttributes(layoutParams);
        // Replaces any dismiss listener set earlier with setOnDismissListener, so extra dismiss
        // work must be passed in as dismissListener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Window alpha is the dialog's own opacity, so any change made to it while showing
                // is undone here.
                layoutParams.alpha = 1f;
                window.setAttributes(layoutParams);
                // 统计结束
                endPageAnalytics();
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        show();

    }

    private void startPageAnalytics() {
        JAnalyticsInterface.onPageStart(context, getPageName());
    }

    private void endPageAnalytics() {
        JAnalyticsInterface.onPageEnd(context, getPageName());
    }

    private String getPageName() {
        // Null and empty both fall back; for example, a subclass named ShareDialog built with ""
        // is logged as "ShareDialog".
        return TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName;
    }

}
