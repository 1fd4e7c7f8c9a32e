/*
 * Shows a questionnaire image in a system overlay window and, when it is tapped, opens a stored
 * link in a web page. The constructor inflates the layout and attaches it at once. handleState,
 * gated by AppFlags.IS_QUESTIONNAIRE_SHOW, fills the image, link and title from one stored string
 * and shows, hides or closes the overlay. The click handler reads the url and title that code 1
 * saved, so a tap does nothing before code 1 has parsed a link. close clears the flag and detaches
 * the window.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.pejvv.AppFlags;
import com.hi.pejvv.R;
import com.hi.pejvv.SampleApplicationLike;
import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.ImageLoader;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;

public class FloatQuestionnaireView {

    private FloatIntegralGameView questionnaireView;
    private ImageView imageView;
    private RelativeLayout contentLayout;
    /**
     * context is the caller's context given to setContext, used to open the web page and report
     * the tap. appContext comes from UIUtils.getContext and is used for inflation and image
     * loading.
     */
    private Context context, appContext;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private int viewWidth = 350;
    private int viewHeight = 230;
    private View rootView;

    /**
     * createView must set rootView before addToWindow wraps it in the overlay window.
     */
    public FloatQuestionnaireView() {
        appContext = UIUtils.getContext();
        createView();
        addToWindow();
    }

    public void setContext(Context context) {
        if (this.context != null) {
            this.context = null;
        }
        this.context = context;
    }

    /**
     * Code 1 loads content and shows it, 0 hides it, and 4 closes. Other codes, and any call while
     * the flag is false, are ignored.
     */
    public void handleState(int state) {
        Logger.log("questionaireView", "type:" + state + "\t" + AppFlags.IS_QUESTIONNAIRE_SHOW);
        if (AppFlags.IS_QUESTIONNAIRE_SHOW) {
            if (state == 1) {//问卷调查
                if (imageView != null) {
                    try {
                        // The stored value holds the parts joined by the literal separator
                        // DiffrentString; for example, "a.png", "page" and "Survey" joined this
                        // way split back into three entries.
                        String imgUrl = PreTemp.getString(UIUtils.getContext(), "questionnaireText", "");
                        if (!TextUtils.isEmpty(imgUrl)) {
                            // stored as image url, link url and title
                            String[] lines = imgUrl.split("DiffrentString");
                            if (lines != null) {
                                // Nothing is set when the first part is empty. With fewer than
                                // three parts, an index throws after the image load has started;
                                // the catch prints it, and url and title keep their earlier
                                // values.
                                if (!TextUtils.isEmpty(lines[0])) {
                                    ImageLoader.loadToView(appContext, lines[0], imageView, R.drawable.shape_transparent);
                                    url = lines[1];
                                    title = lines[2];
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The wrapper and content are shown even when the stored string was empty or could
                // not be split.
                if (questionnaireView != null) questionnaireView.setVisibility(View.VISIBLE);
                if (contentLayout != null) contentLayout.setVisibility(View.VISIBLE);
            } else if (state == 0) {
                if (questionnaireView != null) questionnaireView.setVisibility(View.GONE);
                if (contentLayout != null) contentLayout.setVisibility(View.GONE);
            } else if (state == 4) {
                close();
            }
        }
    }

    public void createView() {
        rootView = LayoutInflater.from(appContext).inflate(R.layout.float_questionnaire_view, null);
        imageView = (ImageView) rootView.findViewById(R.id.floatQuestionnaireImage);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.floatQuestionnaireView);
        // The whole inflated tree starts GONE; handleState changes only the wrapper and
        // contentLayout.
        rootView.setVisibility(View.GONE);
        // Goes through handleState, so the close button works only while
        // AppFlags.IS_QUESTIONNAIRE_SHOW is true.
        rootView.findViewById(R.id.floatQuestionnaireClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleState(4);
            }
        });
    }

    /**
     * Called once, from the constructor. It sets the window type by API level, makes the window
     * non-focusable and lets touches outside it pass through, and pins it at the left edge,
     * Dimens.floatTopY from the top.
     */
    private void addToWindow() {

        try {
            SampleApplicationLike app = SampleApplicationLike.shareInstance();
            windowManager = (WindowManager) app.getApplication().getSystemService(Context.WINDOW_SERVICE);
            layoutParams = app.getMywmParams();
            questionnaireView = new FloatIntegralGameView(app.getApplication());
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            questionnaireView.setLayoutParams(fp);
            questionnaireView.addView(rootView);

            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = Dimens.floatTopY;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            questionnaireView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A tap needs the show flag and a link parsed by code 1; the page opens
                        // from the context given to setContext.
                        if (!AppFlags.IS_QUESTIONNAIRE_SHOW || TextUtils.isEmpty(url)) return;
                        Logger.log("Quesition", "url02:" + url);
                        GoActivity.newInstance().goWebView(context, title, url);
                        StatisticsUtils.newInstance().clickQuestionnaire(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            windowManager.addView(questionnaireView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Filled only by code 1 in handleState; null until then.
     */
    private String url;
    private String title;

    /**
     * The flag is cleared first, so later handleState calls are ignored even if the guard fails.
     * Detaching also drops both contexts, so a second close does nothing further.
     */
    public void close() {
        try {
            AppFlags.IS_QUESTIONNAIRE_SHOW = false;
            if (rootView != null && appContext != null && questionnaireView != null && windowManager != null) {
                questionnaireView.removeView(rootView);
                windowManager.removeView(questionnaireView);
                questionnaireView = null;
                rootView = null;
                windowManager = null;
                appContext = null;
                context = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
