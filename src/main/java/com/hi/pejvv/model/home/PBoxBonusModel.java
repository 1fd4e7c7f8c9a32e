/*
 * Bean for a box reward: diamonds gained, resulting balance and a coupon count.
 */
package com.hi.pejvv.model.home;

/**
 * 宝箱奖励
 */
public class PBoxBonusModel {
    private int diamonds;
    /**
     * A long, like AppState.balance, so it can be saved with AppState.saveDiamonds without
     * narrowing.
     */
    private long balance;
    private int couponCode;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public int getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(int couponCode) {
        this.couponCode = couponCode;
    }
}
