/*
 * Shows a confirmation dialog for an address action, with a message chosen by actionType: -1 gets
 * the fixed delete text, 2 gets the fixed ID-needed text, and any other value gets the caller's
 * text. The constructor needs the views to be bound already during super(context), because it sets
 * text on them right after that call. A tap on the confirm button reports true and the stored
 * actionType to the listener. Either button then dismisses the dialog.
 */
package com.hi.pejvv.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.widget.dialog.base.SimpleDialog;

/**
 * 地址操作确认弹窗
 * <li>删除 -1
 * <li>邮寄确认 1
 * <li>需要身份信息 2
 */
public class ConfirmPopWindow extends SimpleDialog {
    private TextView messageView;
    private TextView addressView;
    private Button confirmButton, cancelButton;
    /**
     * Stored so that the callback can tell the listener which action was confirmed.
     */
    private int actionType;
    private ConfirmPopListener confirmPopListener;

    public ConfirmPopWindow(Context context, int actionType, PMyAddressModel model, String text) {
        super(context);
        this.actionType = actionType;
        if (actionType == -1) {
            messageView.setText(R.string.address_confirm_delete);
        } else if (actionType == 2) {
            messageView.setText(R.string.address_confirm_need_id);
        } else {
            messageView.setText(text);
        }
        // 删除确认只问一句,地址只在邮寄确认中显示
        if (model != null && actionType != -1) {
            // The address takes two lines: name and phone with two spaces between them, then
            // province, city, district and street joined with no separator.
            addressView.setText(model.getName() + "  " + model.getPhone() + "\n" + model.getProvince()
                    + model.getCity() + model.getDistrict() + model.getAddress());
        } else {
            // Reached for deletion, or when no model is given; for example, actionType 1 with a
            // null model hides the address line.
            addressView.setVisibility(View.GONE);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.popwindow_confirm;
    }

    /**
     * 在父类构造中调用,只绑定控件
     */
    @Override
    public void setupViews() {
        messageView = (TextView) findViewById(R.id.confirm_pop_message);
        addressView = (TextView) findViewById(R.id.confirm_pop_address);
        confirmButton = (Button) findViewById(R.id.confirm_pop_confirm_but);
        cancelButton = (Button) findViewById(R.id.confirm_pop_cancel_but);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClickNew(View view) {
        // Cancel taps skip the listener, so the callback never receives false and isSuccess is
        // always true.
        if (view.getId() == R.id.confirm_pop_confirm_but) {
            if (confirmPopListener != null) {
                confirmPopListener.confirmCallBackListener(true, actionType);
            }
        }
        dismiss();
    }

    /**
     * May be set after construction; while it is null, a confirm tap only dismisses.
     */
    public void setConfirmPopListener(ConfirmPopListener confirmPopListener) {
        this.confirmPopListener = confirmPopListener;
    }

    public interface ConfirmPopListener {
        void confirmCallBackListener(boolean isSuccess, int actionType);
    }
}
