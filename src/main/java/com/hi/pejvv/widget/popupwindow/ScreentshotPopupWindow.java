/*
 * Popup that shows the given bitmap in the centre of the current Activity's window; it closes on
 * its close button or on a touch outside it. The constructor inflates the layout with no parent
 * and sizes the popup to wrap its content.
 */
package com.hi.pejvv.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.hi.pejvv.R;

/**
 * Describe : 截屏后弹出的截图预览
 */
public class ScreentshotPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Used by showPopupWindow, which casts it to Activity to reach the decor view, so the caller
     * must pass an Activity.
     */
    private Context context;

    public ScreentshotPopupWindow(Context context, Bitmap bitmap) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_screenshot, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        View rootView = getContentView();
        ((ImageView) rootView.findViewById(R.id.screenshotImage)).setImageBitmap(bitmap);
        rootView.findViewById(R.id.screenshotClose).setOnClickListener(this);
        // A fully transparent background, set together with outside touch, so a tap beyond the
        // popup closes it without drawing any frame.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /**
     * 显示在当前页面中间
     */
    public void showPopupWindow() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the close button uses this listener, so any click here closes the popup.
        dismiss();
    }
}
