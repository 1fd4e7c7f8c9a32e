/*
 * Builds a request signature from a parameter map.
 */
package com.hi.pejvv.volley.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数签名：按键排序的 key=value 用 & 连接后取 MD5（十六进制小写）
 */
public class SignUtils {

    public static String sign(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        // A null map signs the empty string.
        if (params != null) {
            // The TreeMap copy sorts keys, so the same map always gives the same text: {b=2, a=1}
            // becomes a=1&b=2, and null values print as null.
            for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so -1 prints as ff, and %02x pads 0x0a
                // to 0a; the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path should not occur.
            throw new IllegalStateException(e);
        }
    }
}
