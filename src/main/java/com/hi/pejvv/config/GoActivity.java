/*
 * Starts screens and the recharge dialog from any Context through one shared instance that holds
 * no state. Every launch goes through start, which adds the new-task flag when the context is not
 * an Activity. goRechargePopup adapts PayDialog's completion callback to RechagePayListener by
 * pulling the balance and status out of the order.
 */
package com.hi.pejvv.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.StoreListActivity;
import com.hi.pejvv.ui.recharge.help.RechargeCallback;
import com.hi.pejvv.widget.dialog.PayDialog;

/**
 * 页面跳转
 */
public class GoActivity {
    private static GoActivity instance;

    /**
     * Lazily creates the single instance on the first call; the object holds no fields, so any
     * instance behaves the same.
     */
    public static GoActivity newInstance() {
        if (instance == null) {
            instance = new GoActivity();
        }
        return instance;
    }

    /**
     * 打开网页
     */
    public void goWebView(Context context, String title, String url) {
        Logger.debug("GoActivity", "goWebView title:" + title + "\turl:" + url);
        // Hands the URL to whatever app handles ACTION_VIEW; title is only logged.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * @param from 从哪里打开（2 积分悬浮窗，4 广告页：先进入首页，从网页返回时回到首页）
     */
    public void goWebView(Context context, String title, String url, int from) {
        Logger.debug("GoActivity", "goWebView from:" + from);
        // For from 4 the home screen is started first and the web page second, so the web page is
        // on top; for other values only the web page opens.
        if (from == 4) {
            goTourist(context);
        }
        goWebView(context, title, url);
    }

    /**
     * 商城列表
     */
    public void goStoreList(Context context, int from) {
        Logger.debug("GoActivity", "goStoreList from:" + from);
        // from is only logged; every caller gets the same store list screen.
        start(context, new Intent(context, StoreListActivity.class));
    }

    /**
     * 游客进入首页
     */
    public void goTourist(Context context) {
        start(context, new Intent(context, MainActivity.class));
    }

    /**
     * 充值弹窗，支付完成后回调余额和订单状态
     */
    public void goRechargePopup(Context context, int from, final RechagePayListener listener) {
        // listener must be non-null, since it is called without a check when payment completes.
        // The balance and status are passed on with the whole order model.
        new PayDialog(context, from, new RechargeCallback() {
            @Override
            public void onPayComplete(PayCompleteModel model, int type) {
                listener.onRecharge(model.getBalance(), model.getStatus(), model);
            }
        }).show();
    }

    private void start(Context context, Intent intent) {
        // A context that is not an Activity has no task to start into, so without
        // FLAG_ACTIVITY_NEW_TASK startActivity throws an AndroidRuntimeException.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
