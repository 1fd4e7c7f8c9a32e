/*
 * Runs onSingleClick only when intervalMillis has passed since the previous click.
 */
package com.hi.pejvv.d;

import android.view.View;

/**
 * 功能 点击事件节流
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    private long intervalMillis;
    /**
     * Static, so every instance shares it: a click on one view can block a click on another.
     */
    private static long lastClickTime;

    public ThrottledClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }


    public void onClick(View v) {
        if (isFastClick(v)) {
            return;
        }
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);


    public boolean isFastClick(View v) {
        boolean isFastClick = System.currentTimeMillis() - lastClickTime < intervalMillis;
        // Updated even on rejected clicks.
        lastClickTime = System.currentTimeMillis();
        return isFastClick;
    }

}
