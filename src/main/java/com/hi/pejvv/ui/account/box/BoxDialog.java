/*
 * Reward dialog shown after opening a box. It shows a title, the box grade from PMyBoxOpenModel,
 * and the diamonds and coupon code from PBoxBonusModel. setupViews, run from the parent
 * constructor, binds the views and the close button. The constructor then fills the texts, so
 * openModel and bonus must not be null.
 */
package com.hi.pejvv.ui.account.box;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.model.home.PBoxBonusModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.SimpleDialog;

/**
 * 开宝箱的奖励对话框：钻石、抵扣券和宝箱等级
 */
public class BoxDialog extends SimpleDialog {

    /**
     * These view fields have no initializers, which keeps what setupViews wrote during super().
     * Adding "= null" would clear them again after super() returns.
     */
    private TextView titleText;
    private TextView gradeText;
    private TextView diamondsText;
    private TextView couponText;
    private OnCloseListener closeListener;

    public BoxDialog(Context context, String message, PMyBoxOpenModel openModel, PBoxBonusModel bonus) {
        super(context);
        // A null or empty message keeps the title from the layout.
        if (!TextUtils.isEmpty(message)) {
            titleText.setText(message);
        }
        gradeText.setText(String.format(UIUtils.getString(R.string.box_dialog_grade), openModel.getGradeStatus()));
        diamondsText.setText(String.format(UIUtils.getString(R.string.box_dialog_diamonds), bonus.getDiamonds()));
        couponText.setText(String.format(UIUtils.getString(R.string.box_dialog_coupons), bonus.getCouponCode()));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_box;
    }

    @Override
    public void setupViews() {
        titleText = (TextView) findViewById(R.id.boxTitleText);
        gradeText = (TextView) findViewById(R.id.boxGradeText);
        diamondsText = (TextView) findViewById(R.id.boxDiamondsText);
        couponText = (TextView) findViewById(R.id.boxCouponText);
        findViewById(R.id.boxClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close listener runs before the dialog is dismissed; without a listener the
                // button only closes the dialog.
                if (closeListener != null) {
                    closeListener.onClose();
                }
                dismiss();
            }
        });
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
