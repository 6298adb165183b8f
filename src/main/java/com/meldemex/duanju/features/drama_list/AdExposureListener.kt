/*
 * Turns a native ad's exposure callback into a report event. It fills the item's reportInfo with
 * time, scene, ad type, drama id and the SDK's AdInfo, then posts it on the default EventBus.
 */
package com.meldemex.duanju.features.drama_list

import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.meldemex.duanju.data.DramaInfoData
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdData

import nativead.NativeAdItem

/**
 * 原生广告交互监听，曝光时填充上报数据并发送上报事件。
 *
 * @param ad 原生广告及其上报数据。
 * @param data 广告所在的短剧列表项数据。
 */
class AdExposureListener(
    private val ad: NativeAdItem,
    private val data: DramaInfoData
) : WMNativeAdData.NativeAdInteractionListener {

    override fun onADExposed(adInfo: AdInfo) {
        LogUtils.d("上报ecpm: ${adInfo.geteCPM()}")
        // The time is stored in whole seconds, so 12,345 ms becomes 12 by integer division.
        ad.reportInfo.setReportTime( System.currentTimeMillis()/1000)
        ad.reportInfo.setScene( "首页列表" )
        ad.reportInfo.setAdType( 2 )
        ad.reportInfo.setDramaId( data.id )
        ad.reportInfo.setAdInfo( adInfo )
        // Each exposure mutates and posts the same reportInfo object, so a subscriber holding it
        // sees later overwrites.
        org.greenrobot.eventbus.EventBus.getDefault().post(ad.reportInfo)
    }

    /**
     * Clicks, errors and render results send no report.
     */
    override fun onADClicked(info: AdInfo?) {
    }

    override fun onADError(info: AdInfo?, error: WindMillError?) {
    }

    override fun onADRenderSuccess(info: AdInfo?, adView: View?, adWidth: Float, adHeight: Float) {
    }
}
