/*
 * Dialog shown after a successful mailing, with a confirm button, a close button and a checkbox.
 * Any click dismisses it first. Then, if a listener is set, the confirm button reports the
 * checkbox state through onAttentionPublicSignal, and any other click calls onClose.
 */
package com.hi.pejvv.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.hi.pejvv.R;
import com.hi.pejvv.widget.dialog.base.SimpleDialog;

/**
 * 邮寄成功提示弹窗
 */
public class SuccessPopWindow extends SimpleDialog {
    private CheckBox attentionCheckBox;
    private Button confirmButton, closeButton;
    private SuccessPopListener successPopListener;

    public SuccessPopWindow(Context context) {
        super(context);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.popwindow_success;
    }

    @Override
    public void setupViews() {
        attentionCheckBox = (CheckBox) findViewById(R.id.success_pop_attention_check);
        confirmButton = (Button) findViewById(R.id.success_pop_confirm_but);
        closeButton = (Button) findViewById(R.id.success_pop_close_but);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClickNew(View view) {
        // Dismissed before the null check, so a dialog with no listener still closes on either
        // button.
        dismiss();
        if (successPopListener == null) {
            return;
        }
        if (view.getId() == R.id.success_pop_confirm_but) {
            successPopListener.onAttentionPublicSignal(attentionCheckBox.isChecked());
        } else {
            successPopListener.onClose();
        }
    }

    /**
     * Optional; without it, clicks only dismiss.
     */
    public void setSuccessPopListener(SuccessPopListener successPopListener) {
        this.successPopListener = successPopListener;
    }

    public interface SuccessPopListener {
        void onClose();

        /**
         * @param autoFollow 是否关注公众号
         */
        void onAttentionPublicSignal(boolean autoFollow);
    }
}
