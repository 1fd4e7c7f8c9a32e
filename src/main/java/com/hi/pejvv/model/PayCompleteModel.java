/*
 * Bean for the result of a recharge order lookup. GoActivity passes its balance and status to
 * RechagePayListener along with the whole object.
 */
package com.hi.pejvv.model;

/**
 * 充值订单查询结果
 */
public class PayCompleteModel {
    private String orderId;
    /**
     * A string, passed to RechagePayListener.onRecharge as its result argument.
     */
    private String status;
    /**
     * Held as a double, unlike the diamond counts, which are whole numbers.
     */
    private double price;
    private long diamonds;
    /**
     * Account balance after the order; GoActivity passes it on as accountBalance.
     */
    private long balance;
    private String payType;
    private int rechargeInfoId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(long diamonds) {
        this.diamonds = diamonds;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getRechargeInfoId() {
        return rechargeInfoId;
    }

    public void setRechargeInfoId(int rechargeInfoId) {
        this.rechargeInfoId = rechargeInfoId;
    }
}
