/*
 * Chooses which RequestDispatcher sends a request, either the one passed in or the RequestManager
 * singleton when it is null, and forwards the arguments to its send.
 */
package com.hi.pejvv.volley.callback;

import android.content.Context;

import com.hi.pejvv.volley.util.RequestDispatcher;

/**
 * 请求路由：交给指定的发送器，没有时交给 RequestManager
 */
public class RequestRouter {

    public static void dispatch(Context context, String url, String tag, RequestDispatcher dispatcher,
                                int mode, String json, EmptyResponseListener listener) {
        RequestDispatcher sender = dispatcher != null ? dispatcher : RequestManager.getInstance();
        sender.send(context, mode, url, tag, mode, json, listener);
    }
}
