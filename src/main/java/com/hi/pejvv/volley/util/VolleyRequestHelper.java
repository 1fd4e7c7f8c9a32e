/*
 * The only instance is built eagerly, and every call goes through it. openBox reuses ApiRequest
 * with a BoxOpenParame. Each float-window method posts an empty BaseParame to its own URL through
 * send and passes state through unchanged to the matching FloatShowUtils method. The server's
 * enable value is read by isEnable, which accepts both a boolean and 1. Only request shows a
 * loading dialog, and only request overrides onError.
 */
package com.hi.pejvv.volley.util;

import android.content.Context;

import com.android.volley.Request;
import com.hi.pejvv.AppFlags;
import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.model.IntergralModel;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.model.downTime.CountDownModel;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.BoxOpenParame;
import com.hi.pejvv.volley.callback.EmptyResponseListener;
import com.hi.pejvv.volley.callback.RequestManager;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.widget.LoadingDialog;

import org.json.JSONObject;

/**
 * 宝箱与首页各浮窗的数据请求。浮窗请求经 RequestManager 以 EmptyResponseListener 发送，
 * 应用 context 下也能收到结果；结果码为 1 时保存数据、设置浮窗开关，再交给 FloatShowUtils。
 */
public class VolleyRequestHelper {
    /**
     * Created eagerly, so newInstance always returns this one object without any lazy check.
     */
    private static final VolleyRequestHelper instance = new VolleyRequestHelper();

    private VolleyRequestHelper() {
    }

    public static VolleyRequestHelper newInstance() {
        return instance;
    }

    /**
     * 宝箱：type 0 读取，1 开启一个
     */
    public void openBox(Context context, boolean showProgress, int type, ResponseCallback callback) {
        BoxOpenParame param = new BoxOpenParame();
        param.setType(type);
        ApiRequest.requestWithUrl(context, showProgress, ApiUrls.boxUserOpenUrl, param, callback);
    }

    /**
     * 积分大奖浮窗
     */
    public void request(final Context context, final boolean showProgress, final int state) {
        // The dialog opens before sending and is dismissed in both onSuccess and onError, so a
        // failed request does not leave it on screen.
        if (showProgress) {
            LoadingDialog.show(context);
        }
        send(context, ApiUrls.grandPrixEnableUrl, new EmptyResponseListener() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
                // Dismissed before the code check, so it closes for every result code, not only
                // for 1.
                if (showProgress) {
                    LoadingDialog.dismiss(context);
                }
                // Other codes or missing data change nothing: the flag keeps its earlier value and
                // no window is shown.
                if (code == 1 && data != null) {
                    // The flag is set before showIntegral runs, so any read of it there sees the
                    // new value.
                    AppFlags.IS_INTEGRAL_SHOW = isEnable(data);
                    // data goes back to text and is parsed by fastjson into IntergralModel, which
                    // PreFile then stores as JSON.
                    PreFile.saveIntergral(context, FaseJsonUtils.toJSONBean(data.toString(), IntergralModel.class));
                    FloatShowUtils.newInstance().showIntegral(context, state);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                if (showProgress) {
                    LoadingDialog.dismiss(context);
                }
            }
        });
    }

    /**
     * 问卷调查浮窗：图片地址、链接、标题以 DiffrentString 连接保存
     */
    public void requestQuestionnaire(final Context context, final int state) {
        // Only onSuccess is overridden here, and no progress dialog is used.
        send(context, ApiUrls.questionnaireEnableUrl, new EmptyResponseListener() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
                if (code == 1 && data != null) {
                    AppFlags.IS_QUESTIONNAIRE_SHOW = isEnable(data);
                    // Stored as imgUrl, DiffrentString, linkUrl, DiffrentString, title in that
                    // order; optString still gives a part for a missing field, so there are always
                    // two separators and a reader splitting on them gets three parts.
                    PreTemp.putString(context, "questionnaireText", data.optString("imgUrl")
                            + "DiffrentString" + data.optString("linkUrl")
                            + "DiffrentString" + data.optString("title"));
                    FloatShowUtils.newInstance().showQuestionnaire(context, state);
                }
            }
        });
    }

    /**
     * 邮票礼包浮窗
     */
    public void requestMailTicketGift(final Context context, final int state) {
        send(context, ApiUrls.mailTicketGiftShowUrl, new EmptyResponseListener() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
                if (code == 1 && data != null) {
                    AppFlags.IS_MAIL_TICKET_GIFT_SHOW = isEnable(data);
                    // Same round trip as the integral payload: JSONObject to text, to
                    // MailTicketGiftShowModel, to PreFile.
                    PreFile.saveMailTicketGift(context, FaseJsonUtils.toJSONBean(data.toString(), MailTicketGiftShowModel.class));
                    FloatShowUtils.newInstance().showMailTicketGift(context, state);
                }
            }
        });
    }

    /**
     * 商城浮窗
     */
    public void requestStore(final Context context, final int state) {
        send(context, ApiUrls.shoppingMallEnableUrl, new EmptyResponseListener() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
                // The store window has no payload to keep, so only the switch changes before
                // showStore.
                if (code == 1 && data != null) {
                    AppFlags.IS_STORE_SHOW = isEnable(data);
                    FloatShowUtils.newInstance().showStore(context, state);
                }
            }
        });
    }

    /**
     * 限时优惠浮窗：剩余毫秒存入 CountDownModel
     */
    public void requestLimitedTime(final Context context, final int state) {
        send(context, ApiUrls.cheapenIsShowUrl, new EmptyResponseListener() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
                if (code == 1 && data != null) {
                    AppFlags.IS_LIMITED = isEnable(data);
                    // optLong gives 0 when time is missing, so the countdown is set to zero rather
                    // than left unchanged.
                    CountDownModel.newInstance().setTime(data.optLong("time"));
                    // Also written through PreFile, so the switch survives beyond the in-memory
                    // AppFlags value.
                    PreFile.saveTimeTemp(context, AppFlags.IS_LIMITED);
                    FloatShowUtils.newInstance().showLimitedTime(context, state);
                }
            }
        });
    }

    private void send(Context context, String url, EmptyResponseListener listener) {
        // The first and fifth arguments are both POST, url serves as both address and tag, and the
        // json argument is an empty BaseParame, so these endpoints get no fields.
        RequestManager.getInstance().send(context, Request.Method.POST, url, url, Request.Method.POST,
                FaseJsonUtils.toJSONString(new BaseParame()), listener);
    }

    /**
     * enable 为 true 或 1
     */
    private boolean isEnable(JSONObject data) {
        // Accepts boolean true or the number 1: optBoolean is false for 1 and optInt is 0 for
        // true, so each check covers the other's case, and a missing enable gives false.
        return data.optBoolean("enable") || data.optInt("enable") == 1;
    }
}
