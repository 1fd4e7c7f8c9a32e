/*
 * One-method sending contract; RequestRouter uses it to swap the sender and falls back to
 * RequestManager.
 */
package com.hi.pejvv.volley.util;

import android.content.Context;

import com.hi.pejvv.volley.callback.EmptyResponseListener;

/**
 * 发送一个请求
 */
public interface RequestDispatcher {

    void send(Context context, int mode, String url, String tag, int method, String json, EmptyResponseListener listener);
}
