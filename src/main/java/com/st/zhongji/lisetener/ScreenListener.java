/*
 * Reports screen on, off and unlock events to a single ScreenStateListener callback. begin stores
 * the callback, registers a receiver on the context for the three screen actions, and then reports
 * the current on or off state from PowerManager, so the caller starts with a known state. Events
 * that arrive while the app is in the background are dropped. unregisterListener removes the same
 * receiver from the same context to stop delivery.
 */
package com.st.zhongji.lisetener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.tb.framelibrary.util.SystemBarUtil;

public class ScreenListener {

    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;
    private LocalBroadcastManager localBroadcastManager;

    public ScreenListener(Context context) {
        mContext = context;
        // Created once, so register and unregister act on the same receiver instance, which
        // unregisterReceiver needs in order to find it.
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * screen状态广播接收者
     *
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Background check comes first, so no callback runs while the app is not in the
            // foreground.
            if (SystemBarUtil.isBackground(context)) {
                // 应用在后台时不处理
                return;
            }
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }

        }

    }
    /**
     * 开始监听screen状态
     */
    public void begin(ScreenStateListener listener) {
        this.mScreenStateListener = listener;
        registerListener();
        // Registering before querying means a screen change right after the query is still
        // delivered as an event.
        getScreenState();
    }

    /**
     * 获取screen状态
     */
    private void getScreenState() {
        PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // The initial report is only on or off; onUserPresent fires only from an
        // ACTION_USER_PRESENT broadcast.
        if (manager.isScreenOn()) {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOn();
            }
        } else {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    /**
     * 解除监听
     */
    public void unregisterListener() {
        mContext.unregisterReceiver(mScreenReceiver);
    }

    /**
     * 添加订阅者
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // ACTION_USER_PRESENT is sent after the user unlocks, separately from ACTION_SCREEN_ON, so
        // both callbacks can fire in turn.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public interface ScreenStateListener {// 返回给调用者屏幕状态信息
        void onScreenOn();     //表示屏幕亮的时候响应

        void onScreenOff();     //表示屏幕暗的时候响应

        void onUserPresent();   //表示屏幕解锁的时候响应
    }

}
