/*
 * Message shown after a successful recharge, with the current balance and one confirm button.
 * Confirming closes the dialog and then calls the optional RechargeSuccessListener.
 */
package com.hi.pejvv.ui.recharge;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.config.AppState;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.SimpleDialog;

/**
 * 充值成功提示
 */
public class RechargeSuccessDialog extends SimpleDialog {
    private TextView balanceView;
    private Button confirmButton;
    private RechargeSuccessListener rechargeSuccessListener;

    public RechargeSuccessDialog(Context context) {
        super(context);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_recharge_success;
    }

    @Override
    public void setupViews() {
        balanceView = (TextView) findViewById(R.id.recharge_success_balance);
        confirmButton = (Button) findViewById(R.id.recharge_success_confirm_but);
        // The balance is read once, while the parent constructor runs setupViews, so the dialog
        // shows AppState.balance as it was at creation. A dialog built before the balance updates
        // keeps the old value.
        balanceView.setText(UIUtils.getString(R.string.recharge_success_balance) + AppState.balance);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClickNew(View view) {
        // Dismiss comes before the listener, and when no listener is set the click only closes the
        // dialog.
        dismiss();
        if (rechargeSuccessListener != null) {
            rechargeSuccessListener.onConfirm();
        }
    }

    public void setRechargeSuccessListener(RechargeSuccessListener rechargeSuccessListener) {
        this.rechargeSuccessListener = rechargeSuccessListener;
    }

    public interface RechargeSuccessListener {
        void onConfirm();
    }
}
