/*
 * Single shared holder for one remaining-time value. The instance is created eagerly when the
 * class loads, and newInstance always returns that same object.
 */
package com.hi.pejvv.model.downTime;

/**
 * 限时优惠剩余时间(毫秒), 全局一份
 */
public class CountDownModel {
    private final static CountDownModel countDownModel = new CountDownModel();
    /**
     * Starts at 0 and changes only through setTime; nothing here counts it down.
     */
    private long time;

    public static CountDownModel newInstance() {
        return countDownModel;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
