/*
 * Detects whether the Alipay and WeChat payment SDKs are on the classpath by checking for one
 * known class from each through reflection. detectSdks collects the SDKs found and, if at least
 * one is present, sends each registered observer an event with code 2001 and the list under
 * "sdk_list".
 */
package com.bytedance.sdk.djx.proguard3.i

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.api.detector_api.IAPSdkEvent
import com.bytedance.sdk.commonsdk.api.detector_api.IAPSdkEvent.IAPSdk
import com.bytedance.sdk.commonsdk.api.detector_api.IIAPObserver

class a_2 {
    companion object{
        const val ALIPAY_PAY_CLS_NAME = "com.alipay.sdk.app.OpenAuthTask"
        const val WX_PAY_HANDLER_CLS_NAME = "com.tencent.mm.opensdk.openapi.WXAPIFactory"
    }

    private val observers: MutableList<IIAPObserver> = ArrayList()

    fun detectSdks(): List<IAPSdk> {
        val sdkList: MutableList<IAPSdk> = ArrayList()
        // 2002 remains only when neither SDK is found; then no observer is notified and an empty
        // list is returned.
        var callCode = 2002
        if (isAlipayInstalled()) {
            sdkList.add(IAPSdk.IAP_SDK_ALIPAY)
            callCode = 2001
        }

        if (isWxInstalled()) {
            sdkList.add(IAPSdk.IAP_SDK_WX)
            callCode = 2001
        }

        val map = mapOf("sdk_list" to sdkList)

        if (callCode == 2001) {
            observers.forEach { observer ->
                observer.onIAPSdkDetectedEvent(IAPSdkEvent(callCode, map))
            }
        }
        return sdkList
    }

    private fun isWxInstalled(): Boolean {
        return try {
            hasClass(WX_PAY_HANDLER_CLS_NAME)
        } catch (e: Exception) {
            false
        }
    }

    private fun isAlipayInstalled(): Boolean {
        return try {
            hasClass(ALIPAY_PAY_CLS_NAME)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Only ClassNotFoundException maps to false here; other exceptions reach the callers' catch
     * blocks, which also return false.
     */
    private fun hasClass(className: String): Boolean {
        if (TextUtils.isEmpty(className)) {
            return false
        }
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

}
