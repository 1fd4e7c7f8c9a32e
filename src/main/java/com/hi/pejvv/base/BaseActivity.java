/*
 * Fixes the start-up order of every screen. onCreate sets the layout and then calls the subclass
 * hooks in a set order, so each hook can rely on the steps before it. Subclasses supply the layout
 * id and the three hooks and do not override onCreate for these steps.
 */
package com.hi.pejvv.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 页面模板：setContentView(getContentView()) → initViews() → initListener() → processLogics()
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, otherwise findViewById in initViews finds
        // nothing.
        setContentView(getContentView());
        initViews();
        initListener();
        // Runs last, after views and listeners exist, so loading data can update the screen at
        // once.
        processLogics(savedInstanceState);
    }

    /**
     * 页面布局
     */
    protected abstract int getContentView();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 设置监听
     */
    protected abstract void initListener();

    /**
     * 业务逻辑（请求数据等）
     */
    protected abstract void processLogics(Bundle savedInstanceState);

    /**
     * Plain alias of findViewById that returns an untyped View.
     */
    public View findView(int id) {
        return findViewById(id);
    }
}
