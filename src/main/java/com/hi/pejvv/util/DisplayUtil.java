/*
 * Measures views and reads the screen size in pixels from resource display metrics.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 屏幕与控件尺寸
 */
public class DisplayUtil {

    /**
     * 测量控件的高度（未布局的控件也可以）
     */
    public static int getViewHeight(View view) {
        // UNSPECIFIED lets the view take the height it wants with no width or height limit, so
        // text that would wrap inside its parent may measure shorter.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * 屏幕的宽和高（像素）
     */
    public static Point getScreenWidthAndHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
