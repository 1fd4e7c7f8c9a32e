/*
 * Application subclass that runs once per process start. It publishes itself for static access,
 * fills the global font and version header in AppFlags, loads saved user state into AppState, and
 * then starts the UMGameAgent SDK. It also owns one WindowManager.LayoutParams object that all
 * floating windows share.
 */
package com.hi.pejvv;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.WindowManager;

import com.hi.pejvv.config.AppState;
import com.umeng.analytics.game.UMGameAgent;

/**
 * 应用对象
 */
public class SampleApplicationLike extends Application {
    /**
     * Stays null until onCreate runs, so shareInstance() returns null if it is called before the
     * application object is created.
     */
    private static SampleApplicationLike instance;
    /**
     * 悬浮窗共用的窗口参数，各浮窗添加前填写
     */
    private WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();

    public static SampleApplicationLike shareInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything called later in this method can already reach the application
        // through shareInstance().
        instance = this;
        AppFlags.typeface = Typeface.DEFAULT;
        try {
            // If the package lookup fails, AppFlags.versionCode keeps its default of "1" and
            // startup goes on.
            AppFlags.versionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Loads the saved user id and balances before any screen can call AppState.isLogin or read
        // balance.
        AppState.init(this);
        UMGameAgent.init(this);
    }

    public Application getApplication() {
        return this;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return mywmParams;
    }
}
