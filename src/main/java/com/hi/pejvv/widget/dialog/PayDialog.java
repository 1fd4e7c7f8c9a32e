/*
 * Recharge dialog driven by three requests whose replies all arrive in onSuccess, told apart by
 * the tag, which is the request URL. On create it fetches the recharge list for from and turns
 * each entry into a clickable row; tapping a row remembers that item and requests an order. A new
 * order goes to BillingService.pay; if that returns true, a RechargeWaitDialog runs and, when it
 * finishes, the order is queried. A PAID result records statistics, calls
 * rechargeCallback.onPayComplete and closes the dialog.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.ui.recharge.help.RechargeCallback;
import com.hi.pejvv.ui.recharge.wait.RechargeWaitDialog;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.RechargeParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.base.SimpleDialog;

import org.json.JSONObject;

import java.util.List;

import standin.billing.BillingService;

/**
 * 充值弹窗：列出 from 对应的充值项，点一项下单并交给支付；支付后等待、查询订单，完成后回调
 */
public class PayDialog extends SimpleDialog implements ResponseCallback {

    /**
     * Kept for the requests, for building rows and for the wait dialog.
     */
    private Context context;
    private int from;
    private RechargeCallback rechargeCallback;
    private LinearLayout payList;
    /**
     * The row tapped last, used only for the purchase statistics; tapping another row before
     * payment completes replaces it.
     */
    private PReChargeModel rechargeModel;

    public PayDialog(Context context, int from, RechargeCallback rechargeCallback) {
        super(context);
        this.context = context;
        this.from = from;
        this.rechargeCallback = rechargeCallback;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_pay;
    }

    @Override
    public void setupViews() {
        payList = (LinearLayout) findViewById(R.id.payList);
        findViewById(R.id.payClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void performCreate(Bundle savedInstanceState) {
        RechargeParame parame = new RechargeParame();
        parame.setFrom(from);
        // The list is requested on create, and the reply fills payList through onSuccess.
        ApiRequest.requestWithUrl(context, true, ApiUrls.rechargeListUrl, parame, this);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
        // Only code 1 is handled; replies with any other code are dropped here without a toast.
        if (code != 1) {
            return;
        }
        if (ApiUrls.rechargeListUrl.equals(tag)) {
            // Entries are read from the list key of data.
            List<PReChargeModel> list = FaseJsonUtils.toJsonList(data.toString(), "list", PReChargeModel.class);
            processRechargeList(list);
        } else if (ApiUrls.rechargeOrderUrl.equals(tag)) {
            String orderId = data.optString("orderId");
            // When pay returns false, the unpaid toast is shown and no query is sent.
            if (BillingService.pay(orderId, data.optDouble("price"))) {
                waitForResult(orderId);
            } else {
                UIUtils.showToast(UIUtils.getString(R.string.pay_unpaid));
            }
        } else if (ApiUrls.rechargeQueryUrl.equals(tag)) {
            PayCompleteModel model = FaseJsonUtils.toJSONBean(data.toString(), PayCompleteModel.class);
            // The status must be exactly PAID; calling equals on the literal sends a null status
            // to the unpaid branch instead of throwing.
            if ("PAID".equals(model.getStatus())) {
                StatisticsUtils.newInstance().payPurchase(context, model.getPrice(), model.getDiamonds(), model.getPayType(), rechargeModel);
                rechargeCallback.onPayComplete(model, from);
                dismiss();
            } else {
                UIUtils.showToast(UIUtils.getString(R.string.pay_unpaid));
            }
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        // Any of the three requests can fail here; the server message is shown and the dialog
        // stays open.
        UIUtils.showToast(message);
    }

    private void processRechargeList(List<PReChargeModel> list) {
        // Cleared first, so a repeated list reply replaces the rows instead of adding to them.
        payList.removeAllViews();
        for (final PReChargeModel model : list) {
            TextView item = new TextView(context);
            // Padding of 20 at top and bottom, in raw pixels rather than dp.
            item.setPadding(0, 20, 0, 20);
            item.setTextColor(0xFF333333);
            // The pay_dialog_item format receives title, price and diamonds, in that order.
            item.setText(String.format(UIUtils.getString(R.string.pay_dialog_item), model.getTitle(), model.getPrice(), model.getDiamonds()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rechargeModel = model;
                    RechargeParame parame = new RechargeParame();
                    parame.setRechargeInfoId(model.getRechargeInfoId());
                    parame.setFrom(from);
                    // PayDialog.this is needed because, inside the anonymous listener, this refers
                    // to the click listener.
                    ApiRequest.requestWithUrl(context, true, ApiUrls.rechargeOrderUrl, parame, PayDialog.this);
                }
            });
            payList.addView(item);
        }
    }

    /**
     * 支付后等待几秒再查询订单结果
     */
    private void waitForResult(final String orderId) {
        // A new wait dialog is made for each order, and its finish callback sends the query with
        // the orderId captured here.
        RechargeWaitDialog waitDialog = new RechargeWaitDialog(context);
        waitDialog.setListener(new RechargeWaitDialog.OnWaitFinishListener() {
            @Override
            public void onWaitFinished() {
                RechargeParame parame = new RechargeParame();
                parame.setOrderId(orderId);
                ApiRequest.requestWithUrl(context, true, ApiUrls.rechargeQueryUrl, parame, PayDialog.this);
            }
        });
        waitDialog.show();
    }
}
