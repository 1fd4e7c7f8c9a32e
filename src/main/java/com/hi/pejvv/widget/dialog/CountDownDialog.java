/*
 * Dialog that shows the remaining time, formatted by TimeUtils.timeStampToMinute, updates it once
 * a second and closes itself when the time runs out. show starts the timer and sets
 * AppFlags.IS_COUNT_DOWN_DIALOG_SHOW. onDismissDialog cancels the timer and clears that flag, so
 * closing by the button and closing at the timer's end both leave the flag false.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.AppFlags;
import com.hi.pejvv.R;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.widget.dialog.base.SimpleDialog;

/**
 * 限时优惠剩余时间（mm:ss，每秒走一次）
 */
public class CountDownDialog extends SimpleDialog {

    private TextView countDownText;
    private CountDownTimer timer;

    public CountDownDialog(Context context, long millis) {
        super(context);
        // The full time is written before the timer starts, so the first frame is never blank.
        countDownText.setText(TimeUtils.timeStampToMinute(millis));
        // Built here but started only in show; the 1000 ms interval gives one tick per second, for
        // example 90000 ms shows 90 updates.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownText.setText(TimeUtils.timeStampToMinute(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_count_down;
    }

    @Override
    public void setupViews() {
        countDownText = (TextView) findViewById(R.id.countDownText);
        findViewById(R.id.countDownClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        AppFlags.IS_COUNT_DOWN_DIALOG_SHOW = true;
        // Started after super.show, so the ticks update a visible dialog.
        timer.start();
    }

    @Override
    public void onDismissDialog(DialogInterface dialogInterface) {
        // Cancelling stops the ticks from writing into a closed dialog; the dismiss in onFinish
        // also ends up here.
        timer.cancel();
        AppFlags.IS_COUNT_DOWN_DIALOG_SHOW = false;
        super.onDismissDialog(dialogInterface);
    }
}
