/*
 * Plain holder for one recharge option: its id, a title, a price kept as a double and the number
 * of diamonds it grants as a long. Values are stored as given, with no range or null checks.
 */
package com.hi.pejvv.model.recharge;

/**
 * 充值选项
 */
public class PReChargeModel {
    private int rechargeInfoId;
    private String title;
    private double price;
    private long diamonds;

    public int getRechargeInfoId() {
        return rechargeInfoId;
    }

    public void setRechargeInfoId(int rechargeInfoId) {
        this.rechargeInfoId = rechargeInfoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
