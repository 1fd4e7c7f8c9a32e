/*
 * The default does nothing, so callers override onPayComplete only where a recharge result
 * matters.
 */
package com.hi.pejvv.ui.recharge.help;

import com.hi.pejvv.model.PayCompleteModel;

/**
 * 充值完成的回调，需要的地方覆写 onPayComplete
 */
public class RechargeCallback {

    public void onPayComplete(PayCompleteModel payCompleteModel, int from) {
    }
}
