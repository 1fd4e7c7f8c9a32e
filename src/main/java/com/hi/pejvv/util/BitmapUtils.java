/*
 * Decodes a local image file at full size; BitmapFactory returns null when the file cannot be
 * decoded.
 */
package com.hi.pejvv.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Describe : 图片工具类
 */
public class BitmapUtils {

    /**
     * 读取本地图片文件
     */
    public static Bitmap filtToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
