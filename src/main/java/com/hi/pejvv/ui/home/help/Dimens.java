/*
 * Shared pixel sizes and positions for the home floating windows, read once from dimension
 * resources. The static block runs on the first access to any field, so UIUtils.getContext() must
 * already return a context by then. getDimensionPixelSize rounds each value to whole pixels for
 * the current screen density.
 */
package com.hi.pejvv.ui.home.help;

import android.content.res.Resources;

import com.hi.pejvv.R;
import com.hi.pejvv.util.UIUtils;

/**
 * 悬浮窗的尺寸和位置（像素），来自 dimens.xml
 */
public class Dimens {

    /**
     * These fields are public and not final, so any code can overwrite them. They are never
     * reloaded, so a later density or configuration change does not update them.
     */
    public static int integralWidth;
    public static int integralHeight;
    public static int integralFloatX;
    public static int integralFloatY;
    public static int floatTopY;
    public static int storeFloatY;
    public static int storeImageWidth;
    public static int storeImageHeight;
    public static int mailTicketImageWidth;
    public static int mailTicketImageHeight;
    public static int mailTicketMarginLeft;
    public static int mailTicketMarginTop;
    public static int limitedBtnWidth;
    public static int limitedBtnHeight;

    static {
        // Resources come from the context returned by UIUtils.getContext(), not from any activity.
        Resources res = UIUtils.getContext().getResources();
        integralWidth = res.getDimensionPixelSize(R.dimen.float_integral_width);
        integralHeight = res.getDimensionPixelSize(R.dimen.float_integral_height);
        integralFloatX = res.getDimensionPixelSize(R.dimen.float_integral_x);
        integralFloatY = res.getDimensionPixelSize(R.dimen.float_integral_y);
        floatTopY = res.getDimensionPixelSize(R.dimen.float_top_y);
        storeFloatY = res.getDimensionPixelSize(R.dimen.float_store_y);
        storeImageWidth = res.getDimensionPixelSize(R.dimen.float_store_image_width);
        storeImageHeight = res.getDimensionPixelSize(R.dimen.float_store_image_height);
        mailTicketImageWidth = res.getDimensionPixelSize(R.dimen.float_mail_ticket_width);
        mailTicketImageHeight = res.getDimensionPixelSize(R.dimen.float_mail_ticket_height);
        mailTicketMarginLeft = res.getDimensionPixelSize(R.dimen.float_mail_ticket_margin_left);
        mailTicketMarginTop = res.getDimensionPixelSize(R.dimen.float_mail_ticket_margin_top);
        limitedBtnWidth = res.getDimensionPixelSize(R.dimen.float_limited_width);
        limitedBtnHeight = res.getDimensionPixelSize(R.dimen.float_limited_height);
    }
}
