/*
 * Sets up a CustomGridView as a single column with 10dp spacing and no selection highlight.
 */
package com.hi.pejvv.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 列表的排列设置
 */
public class WaterFallUtil {

    private static final int SPACING_DP = 10;

    /**
     * 单列显示,行间距10dp
     */
    public static void setup(CustomGridView gridView) {
        // Converts dp to pixels with rounding to the nearest value: at density 3.0, 30 + 0.5
        // truncates to 30 px; at density 1.5, 15.5 truncates to 15 px.
        int spacing = (int) (gridView.getResources().getDisplayMetrics().density * SPACING_DP + 0.5f);
        gridView.setNumColumns(1);
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        // A transparent selector hides the default highlight on pressed rows.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }
}
