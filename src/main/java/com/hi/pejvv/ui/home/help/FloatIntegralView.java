/*
 * Shows a floating points badge in its own system overlay window above the app and keeps it in
 * step with stored points data. The constructor inflates the layout into rootView and attaches it
 * at once, inside a FloatIntegralGameView wrapper, through WindowManager. After that, callers
 * drive it with handleState codes, which act only while AppFlags.IS_INTEGRAL_SHOW is true.
 * updateContent reads the saved IntergralModel, which fills the text and image and also supplies
 * the link that the wrapper's click handler opens. close clears the flag and detaches the overlay,
 * so handleState ignores every code until the flag is set true again.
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
import android.widget.TextView;

import com.hi.pejvv.AppFlags;
import com.hi.pejvv.R;
import com.hi.pejvv.SampleApplicationLike;
import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.ImageLoader;
import com.hi.pejvv.model.IntergralModel;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.VolleyRequestHelper;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;

public class FloatIntegralView {

    /**
     * Used only by the click handler to open pages and report statistics; it is null until
     * setContext runs and is cleared by close. The context field, from UIUtils.getContext, serves
     * inflation, stored-data reads and the points request.
     */
    private Context clickContext;
    private Context context;
    private View rootView;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private View integralView;
    private View integralViewAll;
    private TextView integralText;
    private FloatIntegralGameView gameView;
    /**
     * Last model read by updateContent; it stays null until a read succeeds, and while it is null
     * a tap on the overlay does nothing.
     */
    private IntergralModel integralModel;

    /**
     * createView must build rootView before addToWindow puts it into the wrapper window.
     */
    public FloatIntegralView() {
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
        updateContent();
    }

    /**
     * Codes, all gated by AppFlags.IS_INTEGRAL_SHOW: 1 shows the badge and refreshes it, 0 hides
     * it, 2 rebuilds the overlay window and refreshes, 3 closes, and 5 refreshes without changing
     * visibility. Other codes are ignored.
     */
    public void handleState(int state) {
        Logger.log("integralGame", "type:" + state + "\t" + AppFlags.IS_INTEGRAL_SHOW);
        if (AppFlags.IS_INTEGRAL_SHOW) {
            if (state == 1) {
                setViewVisibility(View.VISIBLE);
                if (null != integralText) {
                    updateContent();
                }
            } else if (state == 0) {
                setViewVisibility(View.GONE);
            } else if (state == 2) {
                // addToWindow wraps the same rootView in a new wrapper, so the badge keeps its
                // views and text across the rebuild.
                addToWindow();
                updateContent();
            } else if (state == 3) {
                close();
            } else if (state == 5) {
                if (null != integralText) {
                    updateContent();
                }
            }
        }
    }

    /**
     * Sets the inner badge and the overlay wrapper together; createView starts the badge GONE, so
     * the overlay shows nothing until code 1 passes VISIBLE here.
     */
    private void setViewVisibility(int showVisible) {
        if (integralView != null) {
            integralView.setVisibility(showVisible);
        } else {
            Logger.log("integralGame", "mBackground为空:");
        }
        if (gameView != null) {
            gameView.setVisibility(showVisible);
        } else {
            Logger.log("integralGame", "mFloatIntegralGame为空:");
        }
    }


    /**
     * Inflated with no parent, because addToWindow is what gives rootView its parent.
     */
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_integral_game, null);
        integralText = (TextView) view.findViewById(R.id.integralText);
        integralView = view.findViewById(R.id.integralView);
        integralView.setVisibility(View.GONE);
        integralViewAll = view.findViewById(R.id.integralViewAll);
        // The badge background is sized from Dimens rather than the layout file, and the same view
        // later receives the cover image in updateContent.
        ViewGroup.LayoutParams lp = integralViewAll.getLayoutParams();
        lp.width = Dimens.integralWidth;
        lp.height = Dimens.integralHeight;
        integralViewAll.setLayoutParams(lp);
        // The close button ends the badge for good by clearing AppFlags.IS_INTEGRAL_SHOW, not just
        // by hiding it.
        view.findViewById(R.id.integralClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        return view;
    }

    /**
     * Any failure, such as a null model from PreFile, is caught and printed, and the previous text
     * and image stay in place.
     */
    private void updateContent() {
        try {
            integralModel = PreFile.readIntergral(context);
            String text = integralModel.getSumCollectIntegral();
            String imgUrl = integralModel.getCoverPic();
            Logger.log("grandPrixIntegral", "text:" + text + "\tdata:" + integralModel.toString());

            // An empty sum keeps the text shown before instead of blanking it; likewise, an empty
            // cover address leaves the background as it was.
            if (!TextUtils.isEmpty(text)) {
                integralText.setText(text);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                if (integralViewAll != null) {
                    ImageLoader.loadToViewWithType(context, imgUrl, integralViewAll, R.mipmap.prize_guoqing_3x, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A view can have only one parent, so rootView has to leave an attached old wrapper before the
     * new wrapper adds it.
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
            // From API 26 the platform requires TYPE_APPLICATION_OVERLAY for app overlay windows;
            // below that, TYPE_SYSTEM_ALERT is used.
            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // NOT_TOUCH_MODAL lets touches outside the badge reach the app beneath, and
            // NOT_FOCUSABLE keeps key input and focus away from the overlay.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // With top-left gravity, x and y are pixel offsets from the screen's top-left corner.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = Dimens.integralFloatX;
            layoutParams.y = Dimens.integralFloatY;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            gameView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        //上报统计
                        if (integralModel != null) {
                            String jumpUrl = integralModel.getGrandPrixUrl();
                            if (AppFlags.IS_INTEGRAL_SHOW && !TextUtils.isEmpty(jumpUrl)) {
                                String realUrl = "http://service.clawgame.example/mobile/" + jumpUrl;
                                GoActivity.newInstance().goWebView(clickContext, integralModel.getGrandPrixTitle(), realUrl, 2);
                                StatisticsUtils.newInstance().clickIntegral(clickContext, realUrl);
                            }
                            requestIntegral();
                        }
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

    private void requestIntegral() {
        VolleyRequestHelper.newInstance().request(context, false, 5);
    }

    /**
     * The flag is cleared before the guard, so later handleState calls are ignored even when the
     * views are already gone. A second close finds context null and skips detaching.
     */
    public void close() {
        try {
            AppFlags.IS_INTEGRAL_SHOW = false;
            if (rootView != null && context != null && gameView != null && windowManager != null) {
                gameView.removeView(rootView);
                windowManager.removeView(gameView);
                integralView = null;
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
