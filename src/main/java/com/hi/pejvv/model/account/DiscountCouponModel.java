/*
 * Bean for one discount coupon, which MyCouponAdapter renders as a list row.
 */
package com.hi.pejvv.model.account;

/**
 * 抵扣券
 */
public class DiscountCouponModel {
    private int id;
    private String name;
    private int amount;
    private int conditionAmount;
    /**
     * A long timestamp, passed to DateUtil.getMillon for display.
     */
    private long expireTime;
    /**
     * Used by MyCouponAdapter as an index into coupon_status_names; values outside the array are
     * shown as the bare number.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getConditionAmount() {
        return conditionAmount;
    }

    public void setConditionAmount(int conditionAmount) {
        this.conditionAmount = conditionAmount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
