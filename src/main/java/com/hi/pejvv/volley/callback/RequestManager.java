/*
 * Owns one lazily created Volley queue and turns each send into an HttpJsonRequest with the saved
 * cookie, device headers, a 10-second timeout and no retries. Each send first replaces the shared
 * responseListener, and the new request captures that listener when it is constructed.
 * clearSession wipes the saved cookie and the queue cache.
 */
package com.hi.pejvv.volley.callback;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hi.pejvv.AppFlags;
import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.HttpJsonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.RequestDispatcher;
import com.hi.pejvv.volley.util.SignUtils;

/**
 * 请求发送器
 */
public class RequestManager implements RequestDispatcher {
    private static final RequestManager INSTANCE = new RequestManager();
    private JsonResponseListener responseListener;
    private RequestQueue requestQueue;
    /**
     * Timeout in milliseconds for a single attempt.
     */
    public static final int DEFAULT_TIMEOUT = 10000;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    //清除会话
    public void clearSession(Context context){
        if(requestQueue!=null){
            // Storing an empty string makes enqueue skip the Cookie header on later requests. This
            // runs only once the queue exists.
            PreTemp.putString(context,"Set-Cookie","");
            requestQueue.getCache().clear();
        }
    }

    public RequestQueue getRequestQueue(Context context) {
        if (requestQueue != null) {
            return requestQueue;
        }
        // Created on first use and reused afterwards, the same as the lazy creation in send.
        return requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * 创建网络链接并提交数据
     */
    public void send(Context context, int mode, String webConstantUrl, String tag, int method, String jsonArgument, EmptyResponseListener listener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        prepareListener(tag, listener);
        String url = webConstantUrl;

        // 替换默认域名为配置的服务地址
        if (!AppFlags.useLocalServer) {
            String replacedUrl = webConstantUrl.replace(ApiUrls.ServiceRootUrl, ApiUrls.serviceBaseUrlOverride);
            if (replacedUrl.startsWith("http")) {
                url = replacedUrl;
            } else {
                url = "http://" + webConstantUrl.replace(ApiUrls.ServiceRootUrl, ApiUrls.serviceBaseUrlOverride);
            }
        }
        // mode is what enqueue receives as the HTTP method.
        enqueue(context, mode, url, jsonArgument);
    }

    private void enqueue(Context context, int method, String url, String jsonArgument) {
        // One JsonResponseListener serves as both the success listener and the error listener.
        HttpJsonRequest request = new HttpJsonRequest(context, method, url, jsonArgument, responseListener, responseListener);
        request.setShouldCache(false);
        //添加cookie
        String cookie = PreTemp.getString(context, "Set-Cookie", null);
        // A null or empty value, for example after clearSession, means no Cookie header is sent.
        if (!TextUtils.isEmpty(cookie)) {
            request.setCookie(cookie);
        }
        request.addDeviceHeaders();
        setRetryPolicy(request);

        if (requestQueue != null) {
            requestQueue.add(request);
        }

    }


    /**
     * 配置重试机制
     */
    private void setRetryPolicy(HttpJsonRequest request) {
        // Zero retries with a backoff of 1.0 means one attempt that fails after DEFAULT_TIMEOUT
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT,
                0,
                1.0f
        ));
    }


    /**
     * 准备请求侦听器
     */
    private void prepareListener(String tag,
                                 EmptyResponseListener listener) {
        // A new listener per call keeps this request's tag and callback apart from earlier
        // requests that are still in flight.
        responseListener = new JsonResponseListener();
        responseListener.setTag(tag);
        responseListener.setCallback(listener);
    }

    /**
     * 创建带签名的URL
     */
    private String buildSignedUrl(String requestUrl, String jsonArgument) {
        if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(jsonArgument)) {
            return requestUrl;
        }
        requestUrl = requestUrl + "?json=" + jsonArgument
                + "&sign=" + SignUtils.sign(FaseJsonUtils.toJSONMap(jsonArgument));
        return requestUrl;
    }


}
