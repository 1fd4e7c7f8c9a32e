/*
 * Adds status-bar coloring and small helpers on top of BaseActivity. The status bar is colored
 * after the base onCreate has run all the subclass hooks, and a release hook runs before the base
 * onDestroy.
 */
package com.hi.pejvv.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.hi.pejvv.R;

/**
 * 普通页面：带状态栏设置和常用方法
 */
public abstract class BaseNormalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the whole BaseActivity sequence, including processLogics,
        // has already finished when the status bar is colored.
        setStatusBar();
    }

    /**
     * The cast is unchecked: T comes from the assignment target, and a wrong type throws
     * ClassCastException where the value is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 状态栏与标题栏同色，子类可覆盖
     */
    public void setStatusBar() {
        // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not draw the status bar
        // background, and setStatusBarColor has no visible effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.common_title_bg));
    }

    /**
     * 释放状态栏设置，页面销毁时调用；标题栏颜色无需释放，子类按需覆盖
     */
    public void releaseStatusBar() {
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the window is still usable when a subclass undoes its
        // status-bar changes.
        releaseStatusBar();
        super.onDestroy();
    }
}
