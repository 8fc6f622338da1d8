/*
 * Turns the system's screen-on, screen-off and unlock broadcasts into calls on a
 * ScreenStateListener. register stores the listener and registers one receiver for all three
 * actions on the given context; unregister removes it. Calls must be paired, since unregistering a
 * receiver that is not registered makes the platform throw IllegalArgumentException. Screen on and
 * off broadcasts reach only receivers registered in code, which is why registerReceiver is used.
 */
package com.example.lsproject.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮起、熄灭和解锁
 */
public class ScreenListener {
    private Context mContext;
    private ScreenStateListener mScreenStateListener;
    /**
     * Created once with the object, so unregister removes the same receiver instance that register
     * added.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // The listener is assigned in register before the receiver is added, so it is set
                // whenever a broadcast arrives.
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    };

    public ScreenListener(Context context) {
        mContext = context;
    }

    //开始监听
    public void register(ScreenStateListener listener) {
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    //停止监听
    public void unregister() {
        mContext.unregisterReceiver(mScreenReceiver);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
