package com.meldemex.hongtang.utils

import android.app.Application
import android.util.Log
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.meldemex.hongtang.DemoConst

/**
 * 短剧SDK初始化与组件创建
 */
object DJXHolder {
    private const val TAG = "DJXHolder"

    fun init(application: Application, callback: ((Boolean) -> Unit)?) {
        val config = DJXSdkConfig.Builder()
            .router(DJXRouterImpl())
            .build()
        DJXSdk.init(application, DemoConst.SDK_SETTINGS_CONFIG, config)
        DJXSdk.start { isSuccess, message, error ->
            Log.d(TAG, "DJXSdk start: $isSuccess, $message, $error")
            callback?.invoke(isSuccess)
        }
    }

    /**
     * 短剧剧场首页
     */
    fun loadDramaHome(listener: IDJXDramaHomeListener?): IDJXWidget {
        return DJXSdk.factory().createDramaHome(
            DJXWidgetDramaHomeParams.obtain().listener(DefaultDramaHomeListener(listener))
        )
    }

    /**
     * 短剧信息流（沉浸式）
     */
    fun loadDramaDraw(listener: IDJXDrawListener?): IDJXWidget {
        return DJXSdk.factory().createDraw(
            DJXWidgetDrawParams.obtain().listener(listener)
        )
    }
}
