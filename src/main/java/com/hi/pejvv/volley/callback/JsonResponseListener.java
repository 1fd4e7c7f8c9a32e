/*
 * Acts as both Volley listeners for one request and turns each outcome into a call on the
 * EmptyResponseListener callback, tagged with the stored tag. setCallback must be called before
 * any response arrives.
 */
package com.hi.pejvv.volley.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * JSON返回结果处理
 */
public class JsonResponseListener implements Response.ErrorListener,
        Response.Listener<JSONObject> {

    private EmptyResponseListener callback;
    private String tag;

    public JsonResponseListener() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCallback(EmptyResponseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        boolean success = false;
        // Every Volley error, whether a timeout, no connection or a parse error, is reported as
        // code 404 with the message "404".
        String msg = 404 + "";
        int code = 404;
        callback.onError(code, success, tag, msg);
    }


    @Override
    public void onResponse(JSONObject response) {
        int code = 10;
        boolean success = false;
        JSONObject data = null;
        String message = null;
        try {
            // The org.json opt methods return defaults for missing keys (0, "", false, null)
            // instead of throwing.
            code = response.optInt("code");
            message = response.optString("message");
            success = response.optBoolean("success");
            data = response.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
            //json解析异常
            success = false;
            message = "  code:" + code;
            code = 10;
        } finally {
            // Because this is in finally, onSuccess always runs, even after an exception, which
            // then reports code 10.
            callback.onSuccess(code, success, tag, message, data);
        }
    }
}
