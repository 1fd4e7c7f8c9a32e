/*
 * Adds nothing to the platform timer; both constructor arguments are in milliseconds and pass
 * straight through.
 */
package com.hi.pejvv.util;

/**
 * Describe : 倒计时，子类实现 onTick 和 onFinish
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
