/*
 * Forwards screen-on, screen-off and unlock broadcasts to a listener. requestScreenStateUpdate
 * stores the listener and registers one receiver for the three actions on the given Context, and
 * the receiver picks the listener method by action. stopScreenStateUpdate unregisters that same
 * receiver, so it must follow a register call on the same observer.
 */
package com.hi.pejvv.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 锁屏、亮屏、解锁监听
 */
public class ScreenObserver {

    private Context context;
    private ScreenBroadcastReceiver screenReceiver;
    private ScreenStateListener screenStateListener;

    public ScreenObserver(Context context) {
        this.context = context;
        // One receiver per observer is made up front, so the object that is registered is the same
        // one later unregistered.
        screenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * 开始监听屏幕状态
     */
    public void requestScreenStateUpdate(ScreenStateListener listener) {
        // The listener is set before registering, so the receiver never handles a broadcast before
        // a listener exists.
        screenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * 停止监听屏幕状态
     */
    public void stopScreenStateUpdate() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so each stop must pair with one request.
        context.unregisterReceiver(screenReceiver);
    }

    /**
     * As an inner class, it reads the observer's current listener on every broadcast; actions
     * other than the three are ignored.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                screenStateListener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
