/*
 * Full-screen guide overlay that shows one step image chosen by guide type and reports taps to a
 * GuideListener. Views are inflated in onCreate, so they exist only after the first show, and the
 * window is then sized to the display in pixels. A tap on the image advances through onGuideNext,
 * except on TYPE_SIXTH, where it ends the guide like the skip button does: onGuideSkip, then
 * dismiss. setGuideType lets one dialog move through several steps without being rebuilt.
 */
package com.hi.pejvv.widget.dialog.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.hi.pejvv.AppFlags;
import com.hi.pejvv.R;

public class GuideDialog extends Dialog {

    // 引导步骤类型
    public static final int TYPE_FIRST = 1 + 300;

    public static final int TYPE_SECOND = 2 + 300;

    public static final int TYPE_THIRD = 3 + 300;

    public static final int TYPE_FOURTH = 4 + 300;

    public static final int TYPE_FIFTH = 5 + 300;

    public static final int TYPE_SIXTH = 6 + 300;

    public static final int TYPE_SEVENTH = 1 + 400;

    public static final int TYPE_EIGHTH = 2 + 400;

    public static final int TYPE_NINTH = 1 + 600;

    public static final int TYPE_TENTH = 1 + 700;


    /**
     * Read at tap time, so a later setGuideType changes which listener call a tap makes.
     */
    private int guideType;
    private Context context;
    private ImageView imageView;
    private Button skipButton;
    private GuideListener listener;

    public GuideDialog(Context context, int guideType) {
        super(context, R.style.GuideDialogStyle);
        this.context = context;
        this.guideType = guideType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateViews();
        bindListeners();
    }

    public void inflateViews() {
        // Inflated with a null parent, so the XML root's layout params are not applied; the window
        // size set below gives the size instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout
                                                                    .guide_dialog_room_view, null);
        setContentView(contentView);
        imageView = (ImageView) contentView.findViewById(R.id.guide_dialog_room_view_image);
        skipButton = (Button) contentView.findViewById(R.id.guide_dialog_room_skip_view);
        skipButton.setTypeface(AppFlags.typeface);
        setGuideImage(guideType);
        //下面设置Dialog的width 和height
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // Pixel size of the whole display; for example, 1080 by 1920 on such a screen.
        layoutParams.width = display.widthPixels; //设置宽度
        layoutParams.height = display.heightPixels; //设置高度
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Calls setGuideImage, which uses imageView, so the dialog must have been shown at least once
     * for onCreate to have run.
     */
    public void setGuideType(int guideType) {
        this.guideType = guideType;
        setGuideImage(guideType);
    }

    public void setGuideImage(int guideType) {
        // Only TYPE_SECOND and TYPE_SIXTH set an image; any other type keeps whatever background
        // the image view already has.
        switch (guideType) {
            case TYPE_SECOND:
                imageView.setBackgroundResource(R.mipmap.guide_room_32);
                break;

            case TYPE_SIXTH:
                imageView.setBackgroundResource(R.mipmap.guide_room_34);
                break;
        }
    }

    public void bindListeners() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before any tap. TYPE_SIXTH is the one step where tapping
                // the image ends the guide.
                if (guideType == TYPE_SIXTH) {
                    listener.onGuideSkip(guideType);
                    GuideDialog.this.dismiss();
                } else {
                    // The dialog stays open, so moving to another step is left to the listener,
                    // for example through setGuideType.
                    listener.onGuideNext(guideType);
                }
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGuideSkip(guideType);
                GuideDialog.this.dismiss();
            }
        });
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public interface GuideListener {
        void onGuideNext(int step);

        void onGuideSkip(int step);
    }
}
