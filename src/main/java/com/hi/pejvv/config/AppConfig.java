/*
 * Lazily loads three request-header values from the application's manifest meta-data into one
 * process-wide object. The first caller's context does the lookup, and the values then stay fixed
 * for the life of the process.
 */
package com.hi.pejvv.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 清单 meta-data 中的请求头配置
 */
public class AppConfig {
    private static AppConfig instance;
    private String osType;
    private String appVersionType;
    private String channelId;

    private AppConfig(Context context) {
        try {
            // GET_META_DATA is required; without it the returned ApplicationInfo has no metaData
            // bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // String.valueOf turns a missing key into the text "null", not a null reference.
            osType = String.valueOf(metaData.get("OS_TYPE"));
            appVersionType = String.valueOf(metaData.get("APP_VERSION_TYPE"));
            channelId = String.valueOf(metaData.get("CHANNEL_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, all three fields stay null.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so concurrent first calls create a single instance. Only the first context is
     * used; contexts passed later are ignored.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public String getOsType() {
        return osType;
    }

    public String getAppVersionType() {
        return appVersionType;
    }

    public String getChannelId() {
        return channelId;
    }
}
