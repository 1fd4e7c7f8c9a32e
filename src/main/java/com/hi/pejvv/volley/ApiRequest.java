/*
 * Named API calls, each picking a URL from ApiUrls and passing the caller's parameter object and
 * callback to requestWithUrl. requestWithUrl hands everything to the JsonRequestSender singleton.
 * Adding an endpoint means one more such wrapper, and VolleyRequestHelper.openBox also goes
 * through requestWithUrl.
 */
package com.hi.pejvv.volley;

import android.content.Context;

import com.android.volley.Request;
import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.callback.ResponseCallback;

/**
 * 接口请求入口。以 POST 发送，参数放在请求体；非 0 的 mode 让每个结果码都回到 onSuccess。
 */
public class ApiRequest {

    /**
     * 抵扣券列表
     */
    public static void getCouponList(Context context, boolean showProgress, BaseParame param, ResponseCallback callback) {
        requestWithUrl(context, showProgress, ApiUrls.cashTicketListUrl, param, callback);
    }

    /**
     * 收货地址列表
     */
    public static void getAddressList(Context context, boolean showProgress, BaseParame param, ResponseCallback callback) {
        requestWithUrl(context, showProgress, ApiUrls.addressListUrl, param, callback);
    }

    /**
     * 删除收货地址
     */
    public static void deleteAddress(Context context, boolean showProgress, BaseParame param, ResponseCallback callback) {
        requestWithUrl(context, showProgress, ApiUrls.addressDelUrl, param, callback);
    }

    /**
     * 邮寄
     */
    public static void requestMail(Context context, boolean showProgress, BaseParame param, ResponseCallback callback) {
        requestWithUrl(context, showProgress, ApiUrls.mailUrl, param, callback);
    }

    /**
     * 请求 url，url 同时作为回调的 tag
     */
    @SuppressWarnings("unchecked")
    public static void requestWithUrl(Context context, boolean showProgress, String url, BaseParame param, ResponseCallback callback) {
        // Because the tag equals the url, a callback shared by several endpoints can tell the
        // responses apart by comparing tag with the ApiUrls value; the null and false arguments
        // are the same for every call made here.
        JsonRequestSender.getInstance().send(context, Request.Method.POST, url, url, null, showProgress, false, param, callback);
    }
}
