/*
 * FrameLayout container whose setOnViewClick only installs an ordinary click listener on itself,
 * so clicks consumed by a child view never reach it.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 悬浮窗的外层容器：点到悬浮窗（没被里面的关闭按钮接走的点击）交给 setOnViewClick 的监听
 */
public class FloatIntegralGameView extends FrameLayout {

    public FloatIntegralGameView(Context context) {
        super(context);
    }

    public void setOnViewClick(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
