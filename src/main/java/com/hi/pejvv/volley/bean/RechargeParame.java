/*
 * Parameters shared by the recharge calls; every field is a boxed type or a String, so a field
 * left alone stays null.
 */
package com.hi.pejvv.volley.bean;

/**
 * 充值接口的参数：列表 {from}，下单 {rechargeInfoId, from}，查询 {orderId}（没设的字段不发送）
 */
public class RechargeParame extends BaseParame {

    /**
     * Integer instead of int lets a list or query request leave this null rather than 0.
     */
    private Integer rechargeInfoId;
    private Integer from;
    private String orderId;

    public Integer getRechargeInfoId() {
        return rechargeInfoId;
    }

    public void setRechargeInfoId(Integer rechargeInfoId) {
        this.rechargeInfoId = rechargeInfoId;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
