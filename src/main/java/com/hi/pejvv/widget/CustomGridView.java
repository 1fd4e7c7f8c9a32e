/*
 * GridView that measures the full height of its rows instead of scrolling, so it can sit inside a
 * scrolling container and show every row.
 */
package com.hi.pejvv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部行的GridView(可放入ScrollView中)
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制,所有行都被测量出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The mode takes the top two bits of a MeasureSpec, so the size must fit in the remaining
        // 30 bits; AT_MOST lets the grid take only the height its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
