/*
 * Takes the last path segment of a URL, so .../img/a.png gives a.png; the query string is
 * excluded, and a URL with no path gives null.
 */
package com.hi.pejvv.volley.util;

import android.net.Uri;

public class UrlUtils {

    /**
     * 地址的最后一段路径，用作本地文件名
     */
    public static String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }
}
