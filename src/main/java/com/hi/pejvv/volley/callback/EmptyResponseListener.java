/*
 * Provides do-nothing callbacks, so subclasses such as ResponseDispatcher override only what they
 * need, and RequestManager accepts this type as its listener.
 */
package com.hi.pejvv.volley.callback;

import org.json.JSONObject;

/**
 * Title: 空响应分派监听器<br></br>
 * Description: 回调方法为空实现<br></br>
 */
public class EmptyResponseListener implements ResponseCallback {

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
    }
}
