/*
 * Serializes a caller's request object to a JSON string and hands it to a new ResponseDispatcher
 * on each call, so no state is shared between requests. The shared singleton only forwards work.
 * The short overload fills in GET and webCacheFirst = true.
 */
package com.hi.pejvv.volley;

import android.content.Context;

import com.android.volley.Request;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.callback.ResponseDispatcher;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.RequestDispatcher;

public class JsonRequestSender<T> {
    private JsonRequestSender() {
    }

    private static final JsonRequestSender instance = new JsonRequestSender<>();

    public static JsonRequestSender getInstance() {
        return instance;
    }

    public void send(Context context, int mode, String webConstantUrl, String tag, RequestDispatcher dispatcher, boolean cache, boolean webCacheFirst, T request, ResponseCallback listener) {

        // The whole request object becomes the JSON string that later goes out as the "json" form
        // field.
        String webRequest = FaseJsonUtils.toJSONString(request);
        ResponseDispatcher responseDispatcher = new ResponseDispatcher();
        // Here the cache flag lands in the position ResponseDispatcher.execute reads as
        // showProgress.
        responseDispatcher.execute(context, webConstantUrl, tag, dispatcher, mode, cache, webCacheFirst, webRequest, listener);
    }

    public void send(Context context, String webConstantUrl, String tag, RequestDispatcher dispatcher, boolean cache, T request, ResponseCallback listener) {
        this.send(context, Request.Method.GET, webConstantUrl, tag, dispatcher, cache, true, request, listener);
    }
}
