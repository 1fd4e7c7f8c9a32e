/*
 * Shows a dialog that counts down a short wait, writing the remaining whole seconds into a text
 * view on each tick, then closes itself and tells an optional listener the wait is over.
 */
package com.hi.pejvv.ui.recharge.wait;

import android.content.Context;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.util.CountDownTimer;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.SimpleDialog;

public class RechargeWaitDialog extends SimpleDialog {
    private OnWaitFinishListener listener;
    private TextView waitText;
    private CountDownTimer timer;

    public RechargeWaitDialog(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        waitText= (TextView) findViewById(R.id.waitText);
        timer=new CountDownTimer(4*1000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 3500 ms remaining shows as 3.
                waitText.setText(String.format(UIUtils.getString(R.string.rechage_wait_inquere), millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                // The dialog is dismissed before the listener runs; the listener is skipped if
                // none was set.
                dismiss();
                if (listener!=null){
                    listener.onWaitFinished();
                }
            }
        };
        timer.start();

    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_rechage_wait_inquere;
    }
    /**
     * The field is read only when the countdown finishes, so a listener set at any time before
     * then is notified.
     */
    public void setListener(OnWaitFinishListener listener){
        this.listener=listener;
    }
    public interface OnWaitFinishListener{
        void onWaitFinished();
    }
}
