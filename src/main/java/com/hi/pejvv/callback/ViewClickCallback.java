/*
 * Callback for a view click plus a separate untyped result, left to the implementer to interpret.
 */
package com.hi.pejvv.callback;

import android.view.View;

/**
 * Describe : 点击和结果回调
 */
public interface ViewClickCallback {

    void onClick(View view);

    void onCallback(Object object);
}
