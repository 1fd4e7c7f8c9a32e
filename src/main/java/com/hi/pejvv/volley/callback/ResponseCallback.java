/*
 * Result listener for ApiRequest calls; tag carries the request url set in requestWithUrl.
 */
package com.hi.pejvv.volley.callback;

import org.json.JSONObject;

/**
 * 请求结果回调
 */
public interface ResponseCallback {

    void onSuccess(int code, boolean success, String tag, String message, JSONObject data);

    void onError(int code, boolean success, String tag, String message);
}
