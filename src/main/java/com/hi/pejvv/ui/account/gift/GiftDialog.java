/*
 * Prompt shown when diamonds are short, with a go button and a close button. Views are bound in
 * setupViews during the parent constructor, so the constructor can set the message right after
 * super(). Each click closes the dialog and then tells GiftDialogListener which button was
 * pressed.
 */
package com.hi.pejvv.ui.account.gift;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.ui.account.mail.help.MailConfirmDialogHelp;
import com.hi.pejvv.widget.dialog.base.SimpleDialog;

/**
 * 礼物包提示框(钻石不足时引导去获取钻石)
 */
public class GiftDialog extends SimpleDialog {
    private TextView messageView;
    private Button goButton, closeButton;
    private GiftDialogListener giftDialogListener;

    /**
     * @param style 样式,见 {@link MailConfirmDialogHelp}
     */
    public GiftDialog(Context context, int style) {
        super(context);
        // Only NoGold replaces the message; any other style keeps the layout's text.
        if (style == MailConfirmDialogHelp.NoGold) {
            messageView.setText(R.string.gift_dialog_no_gold);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_gift;
    }

    @Override
    public void setupViews() {
        messageView = (TextView) findViewById(R.id.gift_dialog_message);
        goButton = (Button) findViewById(R.id.gift_dialog_go_but);
        closeButton = (Button) findViewById(R.id.gift_dialog_close_but);
        goButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClickNew(View view) {
        // The dialog is dismissed first, even when no listener is set, so the listener always runs
        // after dismiss has been called.
        dismiss();
        if (giftDialogListener == null) {
            return;
        }
        if (view.getId() == R.id.gift_dialog_go_but) {
            giftDialogListener.onGoOpenBox();
        } else {
            giftDialogListener.onClose();
        }
    }

    public void setGiftDialogListener(GiftDialogListener giftDialogListener) {
        this.giftDialogListener = giftDialogListener;
    }

    public interface GiftDialogListener {
        void onGoOpenBox();

        void onClose();
    }
}
