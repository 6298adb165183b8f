package com.meldemex.hongtang.utils

import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * 穿山甲（CSJ）广告SDK初始化
 */
object CsjAdHolder {

    fun init(siteId: String, application: Application, callback: TTAdSdk.Callback?) {
        TTAdSdk.init(
            application,
            TTAdConfig.Builder()
                .appId(siteId)
                .appName("红糖免费短剧")
                .useMediation(true)
                .build()
        )
        TTAdSdk.start(callback)
    }
}
