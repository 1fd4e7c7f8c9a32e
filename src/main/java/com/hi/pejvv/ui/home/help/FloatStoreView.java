/*
 * Shows a floating store entry in a system overlay window and opens the store list when it is
 * tapped. The constructor inflates the entry and attaches it through WindowManager. handleState,
 * gated by AppFlags.IS_STORE_SHOW, shows, hides, rebuilds or closes it. close clears the flag and
 * detaches the window, after which handleState ignores every code until the flag is set again.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hi.pejvv.AppFlags;
import com.hi.pejvv.R;
import com.hi.pejvv.SampleApplicationLike;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;

public class FloatStoreView {
    /**
     * Context used by the tap to open the store list, given by setContext. The context field comes
     * from UIUtils.getContext and is used to inflate.
     */
    private Context clickContext;
    private Context context;
    private View rootView;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private View storeView;
    private FloatIntegralGameView gameView;

    /**
     * createView must fill rootView before addToWindow wraps it.
     */
    public FloatStoreView() {
        context = UIUtils.getContext();
        rootView = createView();
        addToWindow();
    }

    public void setContext(Context context) {
        if (this.clickContext != null) {
            this.clickContext = null;
        }
        this.clickContext = context;
    }

    public void refresh() {
        probeText();
    }

    /**
     * Code 1 shows the entry, 0 hides it, 2 rebuilds the overlay window around the same rootView,
     * and 3 closes. Other codes are ignored.
     */
    public void handleState(int state) {
        if (AppFlags.IS_STORE_SHOW) {
            if (state == 1) {
                setViewVisibility(View.VISIBLE);
            } else if (state == 0) {
                setViewVisibility(View.GONE);
            } else if (state == 2) {
                addToWindow();
                probeText();
            } else if (state == 3) {
                close();
            }
        }
    }

    /**
     * Sets the inner entry and the wrapper together; storeView starts GONE, so nothing shows until
     * code 1.
     */
    private void setViewVisibility(int showVisible) {
        if (storeView != null) {
            storeView.setVisibility(showVisible);
        }
        if (gameView != null) {
            gameView.setVisibility(showVisible);
        }
    }


    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.float_store, null);
        storeView = view.findViewById(R.id.storeView);
        storeView.setVisibility(View.GONE);
        View content = view.findViewById(R.id.storeImageView);
        // This cast needs storeImageView's parent in the layout to be a RelativeLayout; the size
        // comes from Dimens.
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) content.getLayoutParams();
        cp.width = Dimens.storeImageWidth;
        cp.height = Dimens.storeImageHeight;
        content.setLayoutParams(cp);
        // The close button ends the store float by clearing AppFlags.IS_STORE_SHOW, not just by
        // hiding it.
        view.findViewById(R.id.storeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        return view;
    }

    private void probeText() {

        try {
            String text = "";
            if (!TextUtils.isEmpty(text)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A view can have only one parent, so rootView has to leave an attached old wrapper before the
     * new wrapper adds it. The entry sits at the left edge, Dimens.storeFloatY from the top.
     */
    private void addToWindow() {
        try {
            if (gameView != null && gameView.getParent() != null) {
                // An overlay already attached is taken down before the new one.
                gameView.removeView(rootView);
                windowManager.removeViewImmediate(gameView);
            }
            SampleApplicationLike app = SampleApplicationLike.shareInstance();
            windowManager = (WindowManager) app.getApplication().getSystemService(Context.WINDOW_SERVICE);
            layoutParams = app.getMywmParams();
            gameView = new FloatIntegralGameView(app.getApplication());
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gameView.setLayoutParams(fp);
            gameView.addView(rootView);
            // From API 26 the platform requires TYPE_APPLICATION_OVERLAY for app overlays; older
            // levels use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // NOT_TOUCH_MODAL passes touches outside the entry to the app beneath, and
            // NOT_FOCUSABLE keeps focus and keys away from the overlay.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = Dimens.storeFloatY;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            gameView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GoActivity.newInstance().goStoreList(clickContext, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            windowManager.addView(gameView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is cleared first; a second close finds context null and skips detaching.
     */
    public void close() {
        try {
            AppFlags.IS_STORE_SHOW = false;
            if (rootView != null && context != null && gameView != null && windowManager != null) {
                gameView.removeView(rootView);
                windowManager.removeViewImmediate(gameView);
                storeView = null;
                rootView = null;
                gameView = null;
                windowManager = null;
                context = null;
                clickContext = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
