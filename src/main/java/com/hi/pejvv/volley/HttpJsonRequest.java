/*
 * Sends one JSON-string request through Volley and turns the reply body into a JSONObject. The
 * constructor creates the header map, so setCookie and the device-header methods must be called
 * before the request is queued, because getHeaders hands Volley that same map. getParams turns
 * jsonParams into the "json" and "sign" form fields. parseNetworkResponse decodes the body, copies
 * any Set-Cookie value into the result under "Cookie" and saves it in preferences, and
 * deliverResponse passes the parsed object to the success listener.
 */
package com.hi.pejvv.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.hi.pejvv.AppFlags;
import com.hi.pejvv.config.AppConfig;
import com.hi.pejvv.common.log.Logger;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.SystemUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.SignUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HttpJsonRequest extends Request<JSONObject> {
    private Context context;
    private Response.Listener<JSONObject> listener;
    private String jsonParams;
    private String extraTag;
    public String cookie;

    @Override
    protected void deliverResponse(JSONObject response) {
        deliverJson(response);
    }

    public HttpJsonRequest(final Context context, int method, String url, String jsonParams,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.context = context;
        this.listener = listener;
        this.jsonParams = jsonParams;
        if (headers != null) {
            headers.clear();
            headers = null;
        }
        // Every header setter writes into this map, so it must exist before setCookie or
        // addDeviceHeaders runs.
        headers = new HashMap<String, String>(1);

    }

    private Map<String, String> headers = null;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> maps = new HashMap<String, String>();
        if (!TextUtils.isEmpty(jsonParams)) {
            maps.put("json", jsonParams);
        }
        //放数据
        maps.put("sign", SignUtils.sign(FaseJsonUtils.toJSONMap(jsonParams)));
        return maps;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Map<String, String> map = response.headers;
            // The log line reads the request's own header map as well, so it depends on the
            // constructor having created it.
            Logger.log("REQ_LOG_URL", "请求url:" + getUrl() + "\n请求参数:" + jsonParams + "\n请求头部："+response.headers.toString()+"\nmap:"+headers.toString()+ "\n返回所有参数：" + jsonString + "\n   ");
            JSONObject orgJsonObject = new JSONObject(jsonString);
            // The pattern runs over the header map's toString text, for example
            // "{Set-Cookie=JSESSIONID=abc; Path=/, ...}". The lazy ".*?;" stops at the first
            // semicolon, so only the first cookie pair is captured, and the match is
            // case-sensitive.
            String regex = "Set-Cookie.*?;";

            Pattern pattern = Pattern.compile(regex);   //编译正则
            Matcher matcher = pattern.matcher(map.toString());  //将需要解析的文本给正则匹配器
            //从文本中查询
            boolean find = matcher.find();

            if (find) {
                //取出Cookie的值
                cookie = matcher.group();
                //Set-Cookie=...Cookie值...;
                //去除双方的干扰，留下真实
                String substring = cookie.substring(11, cookie.length() - 1);
                orgJsonObject.put("Cookie", substring);


                if (!TextUtils.isEmpty(substring)) {
                    //存起来
                    PreTemp.putString(context, "Set-Cookie",substring);
                }
            }

            return Response.success(orgJsonObject,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // A bad charset, invalid JSON or a cookie-handling failure all become a ParseError,
            // and Volley sends that to the error listener.
            return Response.error(new ParseError(e));
        }
    }

    protected void deliverJson(JSONObject response) {
        // The listener given to the constructor must be non-null, or delivery throws.
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }
    public void setCookie(String Cookie) {
        headers.put("Cookie", Cookie);
    }
    public void addDeviceHeaders() {
        headers.put("osType", AppConfig.getInstance(context).getOsType());
        headers.put("appVersionType", AppConfig.getInstance(context).getAppVersionType());
        headers.put("channelId", AppConfig.getInstance(context).getChannelId());

        headers.put("versionCode", AppFlags.versionCode);
        headers.put("phoneModel", SystemUtils.getSystemModel());
        headers.put("phoneSystem", SystemUtils.getSystemVersion());
    }

    /**
     * Matches addDeviceHeaders except that it writes the version-type key as "AppVersionType" with
     * a capital A.
     */
    public void addDeviceInfoHeaders() {
        headers.put("osType", AppConfig.getInstance(context).getOsType());
        headers.put("AppVersionType", AppConfig.getInstance(context).getAppVersionType());
        headers.put("channelId", AppConfig.getInstance(context).getChannelId());
        headers.put("versionCode", AppFlags.versionCode);
        headers.put("phoneModel", SystemUtils.getSystemModel());
        headers.put("phoneSystem", SystemUtils.getSystemVersion());
    }
}
