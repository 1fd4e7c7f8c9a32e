/*
 * Base for layout-based dialogs that build their content during construction, log a JAnalytics
 * page start there and log the page end on dismiss. The constructor sets the layout from layoutId,
 * installs the dismiss hook and then calls initViews. The first show runs onCreate, which applies
 * setWindowParam before performCreate. Helpers cover window size, gravity and animation, an
 * optional immersive status bar, a back-key blocker, a shared title bar and a click filter that
 * drops fast repeats.
 */
package com.hi.pejvv.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.hi.pejvv.R;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.StatusBarUtils;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Shorthands for full-size and content-sized window dimensions in setWindowParams.
     */
    protected static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    protected static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected static final String TAG_LOG = BaseAlertDialog.class.getSimpleName();
    public Context mContextBase;
    private String mAnalysePage;
    /**
     * Holds the theme resource id given to the constructor; setWindowParams writes it as the
     * window animation.
     */
    private int animation;
    /**
     * Set by setStatusBar so that the dismiss hook knows to release the status bar styling.
     */
    private boolean isStatusbar;
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes every back-key event with a repeat count of 0, both the press and the
            // release, so the back key cannot cancel the dialog. Held-down repeats fall through to
            // normal handling.
            return keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0;
        }
    };

    public BaseDialog(Context context) {
        this(context, null);
    }

    public BaseDialog(Context context, String analysePage) {
        // Uses the no_dim_dialog style, which also becomes the window animation value.
        this(context, R.style.no_dim_dialog, analysePage);
    }

    public BaseDialog(Context context, int themeResId) {
        this(context, themeResId, null);
    }

    public BaseDialog(Context mContextBase, int themeResId, String analysePage) {
        super(mContextBase, themeResId);
        this.mContextBase = mContextBase;
        this.mAnalysePage = analysePage;
        this.animation = themeResId;
        // layoutId and initViews run inside this constructor, before any subclass field
        // initializers or subclass constructor body, so their overrides must not rely on subclass
        // fields being set.
        bindViews();
        initViews();
    }

    private void bindViews() {
        setContentView(layoutId());
        // Page start is logged at construction, not at show, so a dialog that is built but never
        // dismissed logs no page end.
        onResume();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDismissDialog(dialogInterface);
            }
        });
    }

    public void onDismissDialog(DialogInterface dialogInterface) {
        if (isStatusbar) {
            releaseStatusBar();
        }
        // onDestroy runs before the fields are cleared because it still needs the context and page
        // name.
        onDestroy();
        // After dismissal the context is null and getAnalyse falls back to the class simple name.
        mContextBase = null;
        mAnalysePage = null;
    }

    public abstract void initViews();

    @LayoutRes
    public abstract int layoutId();

    private void onResume() {
        JAnalyticsInterface.onPageStart(mContextBase, getAnalyse());
    }


    private void onDestroy() {
        JAnalyticsInterface.onPageEnd(mContextBase, getAnalyse());
    }


    private String getAnalyse() {
        return TextUtils.isEmpty(mAnalysePage) ? getClass().getSimpleName()
            : mAnalysePage;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window parameters are set before performCreate so that subclass setup sees the final
        // size and gravity; because onCreate is final, subclasses hook in through performCreate.
        setWindowParam();
        performCreate(savedInstanceState);
    }

    protected void performCreate(Bundle savedInstanceState) {

    }

    protected abstract void setWindowParam();

    /**
     * Only installs the blocker; passing false leaves any key listener already set in place.
     */
    public void setKeyListener(boolean open) {
        if (open) {
            setOnKeyListener(onKeyListener);
        }
    }


    public void setWindowParams(int gravity) {
        // Fills the screen in both directions; the two- and three-argument forms narrow this.
        setWindowParams(MATCH, MATCH, gravity);
    }

    public void setWindowParams(int height, int gravity) {
        setWindowParams(MATCH, height, gravity);
    }

    public View getContentView() {
        return getWindow().getDecorView();
    }

    /**
     * @param width   宽
     * @param height  高
     * @param gravity 显示位置
     */
    public void setWindowParams(int width, int height, int gravity) {
        // get window and attributes
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // window params
        attributes.width = width;
        attributes.height = height;
        attributes.gravity = gravity;
        // Each call overwrites the window animation with the stored theme id.
        attributes.windowAnimations = animation;
        // set attributes
        window.setAttributes(attributes);
    }

    /**
     * 对话框占满全屏
     */
    public void setLayoutMatchParent() {
        this.setWindowParams(MATCH, MATCH, Gravity.CENTER);
    }

    public boolean needLoadingDialog() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Clicks that ButtonUtils reports as a fast repeat for this view id are dropped;
        // subclasses handle clicks in onClickNew, not onClick.
        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            onClickNew(view);
        }
    }

    public void onClickNew(View view) {

    }

    public void setFinish(String title) {
        setFinish(title, null);
    }

    public void setFinish(String title, final ViewClickCallback clickCallback) {
        // Needs a layout that contains common_title_go_back_layout and common_title_view. The
        // dialog is dismissed before the callback runs.
        findViewById(R.id.common_title_go_back_layout).setOnClickListener(new View
            .OnClickListener
                      () {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickCallback != null) {
                    clickCallback.onClick(v);
                }
            }
        });
        ((TextView) findViewById(R.id.common_title_view)).setText(title);
    }


    /**
     * @param color 显示颜色
     *              设置沉浸式背景（ 0 为透明色 ）
     */
    public void setStatusBar(int color) {
        this.isStatusbar = true;
        // Color 0 selects a transparent status bar; any other value is used as the bar color.
        if (color == 0) {
            StatusBarUtils.newInstance().setTransparentDialog(mContextBase, this, TAG_LOG);
        } else {
            StatusBarUtils.newInstance()
                          .setStatubarDialog(mContextBase, this, TAG_LOG, color);
        }
    }

    /**
     * 释放沉浸式背景
     */
    public void releaseStatusBar() {
        this.isStatusbar = false;
        StatusBarUtils.newInstance().releaseDialog(mContextBase, this, TAG_LOG);
    }


    /**
     * 设置窗口背景资源
     */
    public void setBgColor(int bgId) {
        getWindow().setBackgroundDrawableResource(bgId);
    }

    public void showAlpha(Context mContext, float alpha) {
        // A null context leaves the window unchanged.
        if (mContext == null) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sets the window to the full display size in pixels and its own opacity to alpha; for
        // example, 0.8 keeps the dialog 80 percent opaque. This does not show the dialog.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // window params
        attributes.width = metrics.widthPixels;
        attributes.height = metrics.heightPixels;
        attributes.alpha = alpha;
        // set attributes
        window.setAttributes(attributes);
    }

}
