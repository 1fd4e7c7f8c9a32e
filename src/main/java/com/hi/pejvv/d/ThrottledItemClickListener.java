/*
 * Forwards an adapter item click to onSingleItemClick only if 500 ms have passed since this
 * listener's previous click; each instance keeps its own timestamp.
 */
package com.hi.pejvv.d;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 功能 点击事件节流
 */
public abstract class ThrottledItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private long lastItemClickTime = 0L;
    private int debounceIntervalMillis = 500; // 设置防抖间隔为 500 毫秒

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = System.currentTimeMillis(); // 获取当前时间
        // 检查是否处于防抖间隔内
        if (lastItemClickTime == 0L || currentTime - lastItemClickTime >= debounceIntervalMillis) {
            lastItemClickTime = currentTime; // 更新上次点击时间
            onSingleItemClick(view,position);
        } else {
            // Rejected taps restart the wait, so taps 300 ms apart keep failing after the first.
            lastItemClickTime = currentTime; // 更新上次点击时间
        }
    }

    public abstract void onSingleItemClick(View v,int position);

}
