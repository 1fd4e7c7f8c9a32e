/*
 * Shows a limited-time countdown button in a system overlay window and runs the countdown behind
 * it. The constructor inflates the button and attaches it through WindowManager right away.
 * handleState then shows the button and starts the timer, hides it, or closes it. Each tick of the
 * CountDownTimer goes both to the label and to CountDownModel, so the remaining time carries over
 * to the dialog opened by a tap and to a later timer. When the countdown ends, the limited flags
 * in AppFlags and in stored data are cleared, and FloatShowUtils is called with code 4.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.AppFlags;
import com.hi.pejvv.R;
import com.hi.pejvv.SampleApplicationLike;
import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.model.downTime.CountDownModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;
import com.hi.pejvv.widget.dialog.CountDownDialog;

public class FloatLimitedTimeView {


    /**
     * Context used to show the countdown dialog on a tap. The context field holds the
     * application-level one, used for inflation, the label and stored data.
     */
    private Context clickContext;
    private Context context;

    private View rootView;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    /**
     * Created only by startTimer and set back to null only by close.
     */
    private CountDownTimer timer;
    private FloatIntegralGameView gameView;

    private int viewWidth = 150;
    private int viewHeight = 230;

    /**
     * createView must fill rootView before addToWindow puts it into the overlay wrapper.
     */
    public FloatLimitedTimeView() {
        context = UIUtils.getContext();
        rootView = createView();
        addToWindow();
    }

    /**
     * Has no step to detach an earlier wrapper; it is called only from the constructor.
     */
    private void addToWindow() {

        try {
            SampleApplicationLike app = SampleApplicationLike.shareInstance();
            windowManager = (WindowManager) app.getApplication().getSystemService(Context.WINDOW_SERVICE);
            layoutParams = app.getMywmParams();
            gameView = new FloatIntegralGameView(app.getApplication());
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gameView.setLayoutParams(fp);
            gameView.addView(rootView);

            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//API 26以上使用
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 0;
            // The button is pinned to the left edge at Dimens.floatTopY from the top; LEFT|TOP
            // gravity makes these offsets from the top-left corner.
            layoutParams.y = Dimens.floatTopY;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            gameView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A fast second tap on the same view id is dropped, and no dialog opens
                        // while AppFlags.IS_COUNT_DOWN_DIALOG_SHOW is set.
                        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                            if (!AppFlags.IS_COUNT_DOWN_DIALOG_SHOW) {
                                // The dialog starts from the time the last tick stored, not from
                                // the original length.
                                long t = CountDownModel.newInstance().getTime();
                                if (UIUtils.isFinish(clickContext)) return;
                                new CountDownDialog(clickContext, t).show();
                            }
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

    public void setContext(Context context) {
        if (this.clickContext != null) {
            this.clickContext = null;
        }
        this.clickContext = context;
    }

    /**
     * Not gated by a show flag. Code 1 starts the countdown and shows the button, but only while
     * AppFlags.IS_LIMITED is true; 0 hides the button; 4 hides it and closes the overlay. Other
     * codes are ignored.
     */
    public void handleState(int state) {
        Logger.log("limited", "type:" + state + "\tisLimited:" + AppFlags.IS_LIMITED + "\tisInRoom:" + AppFlags.IS_IN_ROOM);
        if (state == 1) {
            if (AppFlags.IS_LIMITED) {
                // Starts from the remaining time in CountDownModel; if a timer already exists,
                // this does not restart it.
                startTimer(CountDownModel.newInstance().getTime());
                setBtnVisibility(View.VISIBLE);
            }
        } else if (state == 0) {
            setBtnVisibility(View.GONE);
        } else if (state == 4) {
            setBtnVisibility(View.GONE);
            close();
        }
    }

    /**
     * Sizes the button from Dimens and places the countdown label relative to that height.
     */
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.includ_limited_time, null);

        RelativeLayout mLimitedTimeBtn = (RelativeLayout) view.findViewById(R.id.limitedTimeBtn);
        ViewGroup.LayoutParams lp = mLimitedTimeBtn.getLayoutParams();
        lp.width = Dimens.limitedBtnWidth;
        lp.height = Dimens.limitedBtnHeight;
        mLimitedTimeBtn.setLayoutParams(lp);
        TextView mCountTime = (TextView) view.findViewById(R.id.limitedTimeCount);
        RelativeLayout.LayoutParams cp = (RelativeLayout.LayoutParams) mCountTime.getLayoutParams();
        // The label's top margin is the button height minus value_33dp. For example, a 200 px
        // button with value_33dp at 99 px gives a 101 px margin. The change is made on the
        // existing params object in place.
        cp.setMargins(0, Dimens.limitedBtnHeight - UIUtils.getDiments(R.dimen.value_33dp), 0, 0);
        return view;
    }

    /**
     * Looks the button up in rootView on each call; nothing happens when the application context
     * is null.
     */
    public void setBtnVisibility(int visible) {
        if (context != null) {
            RelativeLayout mLimitedTimeBtn = (RelativeLayout) rootView.findViewById(R.id.limitedTimeBtn);
            mLimitedTimeBtn.setVisibility(visible);
        }

    }

    //启动定时器任务
    public void startTimer(long t) {

        // An existing timer is kept, so a second start with a different time is ignored. t is the
        // total length in milliseconds, and ticks come every 1000 ms.
        if (timer == null) {
            timer = new CountDownTimer(t, 1000) {
                @Override
                public void onTick(long l) {
                    if (context != null) {
                        TextView mCountTime = (TextView) rootView.findViewById(R.id.limitedTimeCount);
                        // Storing each tick in CountDownModel lets a new timer or the dialog pick
                        // up from here. For example, a timer started at 90000 ms leaves about
                        // 60000 in the model after 30 ticks.
                        mCountTime.setText(TimeUtils.timeStampToMinute(l));
                        CountDownModel.newInstance().setTime(l);
                    }
                }

                //倒计时结束
                @Override
                public void onFinish() {

                    // onFinish leaves timer non-null, so startTimer creates nothing new until
                    // close clears it.
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (context != null) {
                        FloatShowUtils.newInstance().showLimitedTime(context, 4);
                        // IS_LIMITED is cleared both in stored data and in AppFlags, so a later
                        // code 1 does not start a countdown.
                        PreFile.readTempData(context).setIS_LIMITED(false);
                    }
                    // This save and the flag reset run even when context is null.
                    PreFile.saveTimeTemp(context, false);
                    AppFlags.IS_LIMITED = false;
                }
            };
            timer.start();
        }
    }

    /**
     * Detaches the overlay only when all four parts are present, while the timer is cancelled and
     * the flags cleared in every case. rootView and context are kept.
     */
    public void close() {
        try {
            if (rootView != null && context != null && gameView != null && windowManager != null) {
                gameView.removeView(rootView);
                windowManager.removeViewImmediate(gameView);
                gameView = null;
                windowManager = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            clickContext = null;
            AppFlags.IS_LIMITED = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
