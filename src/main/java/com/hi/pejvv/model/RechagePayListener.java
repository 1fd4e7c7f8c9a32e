/*
 * Callback that GoActivity.goRechargePopup fires once PayDialog reports a completed payment.
 */
package com.hi.pejvv.model;

/**
 * 充值完成回调: 充值后的余额, 结果, 订单
 */
public interface RechagePayListener {
    void onRecharge(long accountBalance, String result, PayCompleteModel payCompleteModel);
}
