/*
 * Thin wrappers over fastjson, plus one conversion to org.json's JSONObject; PreFile and
 * VolleyRequestHelper use them to store and parse models.
 */
package com.hi.pejvv.volley.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fastjson 转换工具
 */
public class FaseJsonUtils {

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 空字符串得到空 Map
     */
    public static Map<String, Object> toJSONMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<String, Object>();
        }
        // fastjson's parseObject returns its own JSONObject, which is a Map, so it is returned as
        // is.
        return JSON.parseObject(json);
    }

    /**
     * 转成 org.json 的 JSONObject，不是 JSON 时为 null
     */
    public static JSONObject toJSON(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // The exception is only printed and not rethrown, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T toJSONBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * json 中 key 对应的数组转成列表
     */
    public static <T> List<T> toJsonList(String json, String key, Class<T> clazz) {
        // Parses twice: first the whole json to read key as raw text, then that text as an array
        // of clazz.
        return JSON.parseArray(JSON.parseObject(json).getString(key), clazz);
    }
}
