/*
 * Sets up Umeng analytics: the SDK is initialized for a phone device with a fixed key and channel,
 * crash capture is switched off, multi-process events are enabled and automatic page collection is
 * chosen.
 */
package com.meldemex.hongtang.util;

import android.content.Context;
import android.os.Handler;

import com.meldemex.hongtang.App;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmInitConfig {

    private static final String TAG = App.class.getName();
    private Handler handler;

    public final static String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
    public void UMinit(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "vivo",
                UMConfigure.DEVICE_TYPE_PHONE, "");
        // Umeng will not record uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(false);
        // Allows events raised in child processes to be counted.
        UMConfigure.setProcessEvent(true);
        // 选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
