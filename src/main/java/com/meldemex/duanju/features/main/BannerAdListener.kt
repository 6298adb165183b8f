package com.meldemex.duanju.features.main

import com.blankj.utilcode.util.LogUtils
import com.windmill.sdk.WindMillError
import com.windmill.sdk.banner.WMBannerAdListener
import com.windmill.sdk.models.AdInfo
import model.AdBannerData
import org.greenrobot.eventbus.EventBus

/**
 * 首页底部 Banner：加载成功后放入 adContainer，并记录上报数据
 */
class BannerAdListener(
    private val adData: AdBannerData, private val activity: MainActivity
) : WMBannerAdListener {

    override fun onAdLoadSuccess(placementId: String?) {
        LogUtils.i("首页Banner加载成功: $placementId")
        activity.bannerReport?.loadTime = System.currentTimeMillis() / 1000
        activity.viewBinding.adContainer.removeAllViews()
        activity.viewBinding.adContainer.addView(activity.bannerView)
    }

    override fun onAdLoadError(error: WindMillError?, placementId: String?) {
        LogUtils.e("首页Banner加载失败: ${error?.message}, ID: $placementId")
    }

    override fun onAdShown(adInfo: AdInfo) {
        LogUtils.i("首页Banner展示 $adInfo")
        activity.bannerReport?.let {
            it.showTime = System.currentTimeMillis() / 1000
            it.fillAdInfo(adInfo)
            EventBus.getDefault().post(it)
        }
    }

    override fun onAdClicked(adInfo: AdInfo?) {
        activity.bannerReport?.clickTime = System.currentTimeMillis() / 1000
    }

    override fun onAdClosed(adInfo: AdInfo?) {
        activity.bannerReport?.closeTime = System.currentTimeMillis() / 1000
        activity.viewBinding.adContainer.removeAllViews()
        activity.bannerView?.destroy()
        activity.bannerView = null
    }

    override fun onAdAutoRefreshed(adInfo: AdInfo?) {
        // 每次刷新是一条新的展示，复制一份上报数据
        activity.bannerReport = activity.bannerReport?.copy()
        activity.bannerReport?.loadTime = System.currentTimeMillis() / 1000
    }

    override fun onAdAutoRefreshFail(error: WindMillError?, placementId: String?) {
        LogUtils.e("首页Banner自动刷新失败: ${error?.message}, ID: $placementId")
    }
}
