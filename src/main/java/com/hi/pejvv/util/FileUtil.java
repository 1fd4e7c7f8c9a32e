/*
 * Returns a folder inside the app's private files directory, creating it and any missing parents,
 * so nested names such as "a/b" also work.
 */
package com.hi.pejvv.util;

import java.io.File;

/**
 * Describe : 文件工具类
 */
public class FileUtil {

    /**
     * 应用文件目录下的folder文件夹，不存在时创建
     */
    public static File create(String folder) {
        File file = new File(UIUtils.getContext().getFilesDir(), folder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
