/*
 * Shows a mail-ticket gift badge inside the current screen's root view group, not in a separate
 * window, and opens a payment dialog when it is tapped. handleState, gated by
 * AppFlags.IS_MAIL_TICKET_GIFT_SHOW, can rebuild the badge, reload its image from stored data, and
 * show or hide it. createView swaps out any previous copy, so only one badge sits in the group.
 * close runs from the close button and after a completed payment; it clears the flag and removes
 * the badge.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hi.pejvv.AppFlags;
import com.hi.pejvv.R;
import com.hi.pejvv.config.ImageLoader;
import com.hi.pejvv.constant.PayFrom;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.ui.recharge.help.RechargeCallback;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.PayDialog;

/**
 * 邮票的展示view
 */
public class MailTicketFloat {

    private Context context;
    private ViewGroup rootView;
    private View mailTicketGiftView;
    private View mailTicketView;
    private ImageView mailTicketImageView;
    private MailTicketGiftShowModel giftModel;

    /**
     * The root group comes from the context given here. Every later createView adds its inflated
     * layout into this same group, in place of the one it added before.
     */
    public MailTicketFloat(Context context) {
        this.context = context;
        rootView = UIUtils.getRootViewGroup(context);
    }

    public void refresh() {
        loadImage();
    }

    /**
     * Code 1 shows the badge, 0 hides it, 2 rebuilds, reloads and shows it, 6 rebuilds and reloads
     * but keeps it hidden, and 3 closes. Other codes, and any call while the flag is false, are
     * ignored.
     */
    public void handleState(int state) {
        Log.i("floatMailTicket", "IS_MAIL_TICKET_GIFT_SHOW:" + AppFlags.IS_MAIL_TICKET_GIFT_SHOW + "\ttype:" + state);
        if (AppFlags.IS_MAIL_TICKET_GIFT_SHOW) {
            if (state == 1) {
                setViewVisibility(View.VISIBLE);
            } else if (state == 0) {
                setViewVisibility(View.GONE);
            } else if (state == 2) {
                createView();
                reset();
                loadImage();
                setViewVisibility(View.VISIBLE);
            } else if (state == 3) {
                close();
            } else if(state == 6){
                createView();
                reset();
                loadImage();
                setViewVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the inner gift view changes; before the first createView it is null and nothing
     * happens.
     */
    private void setViewVisibility(int showVisible) {
        Log.e("floatMailTicket", "01showVisible:" + showVisible);
        if (mailTicketGiftView != null) {
            Log.e("floatMailTicket", "02showVisible:" + showVisible);
            mailTicketGiftView.setVisibility(showVisible);
        }
    }

    /**
     * Must run before the image loads or the visibility changes, since both use views created
     * here.
     */
    public View createView() {
        // The previous copy is removed first, so repeated rebuilds never stack badges in the root
        // group.
        if (mailTicketView != null) rootView.removeView(mailTicketView);
        mailTicketView = LayoutInflater.from(context).inflate(R.layout.float_mail_ticket_gift, null);
        mailTicketGiftView = mailTicketView.findViewById(R.id.mailTicketGiftView);
        mailTicketGiftView.setVisibility(View.GONE);
        mailTicketImageView = (ImageView) mailTicketView.findViewById(R.id.mailTicketGiftImageView);
        ViewGroup.LayoutParams params = mailTicketImageView.getLayoutParams();
        params.width = Dimens.mailTicketImageWidth;
        params.height = Dimens.mailTicketImageHeight;
        mailTicketImageView.setLayoutParams(params);
        mailTicketView.findViewById(R.id.mailTicketGiftClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        mailTicketGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A fast second tap on the same view id is dropped; a completed payment closes
                    // the badge.
                    if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                        new PayDialog(context, PayFrom.FROM_MAIL_TICKET_FLOAT, new RechargeCallback() {
                            @Override
                            public void onPayComplete(PayCompleteModel mPayComplete, int type) {
                                super.onPayComplete(mPayComplete, type);
                                close();
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rootView.addView(mailTicketView);
        // This cast needs the gift view's parent in the layout to be a FrameLayout; the margins
        // come from Dimens.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mailTicketGiftView.getLayoutParams();
        lp.setMargins(Dimens.mailTicketMarginLeft, Dimens.mailTicketMarginTop, 0, 0);
        // The height covers the image plus the close button as DisplayUtil.getViewHeight reports
        // it; for example, a 300 px image and a 60 px button give 360 px.
        lp.height = Dimens.mailTicketImageHeight + DisplayUtil.getViewHeight(mailTicketView.findViewById(R.id.mailTicketGiftClose));
        mailTicketGiftView.setLayoutParams(lp);
        return mailTicketView;
    }

    private void reset() {

    }

    /**
     * Reads MailTicketGiftShowModel from PreFile and loads its float picture into the image view.
     * A failed read, such as a null model, is caught and printed.
     */
    private void loadImage() {
        try {
            giftModel = PreFile.readMailTickeGift(context);
            ImageLoader.loadToView(context, giftModel.getFloatPurl(), mailTicketImageView, R.drawable.shape_gray_rect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is cleared first, so later handleState calls are ignored. Once context is null, a
     * second close skips removal; the root group itself is kept.
     */
    public void close() {
        try {
            AppFlags.IS_MAIL_TICKET_GIFT_SHOW = false;
            if (mailTicketView != null && context != null) {
                mailTicketView.setVisibility(View.GONE);
                mailTicketGiftView.setVisibility(View.GONE);
                rootView.removeView(mailTicketView);
                mailTicketView = null;
                mailTicketGiftView = null;
                context = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
