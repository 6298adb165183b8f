/*
 * Fetches two home-screen ad images through AdApi and publishes them as LiveData. loadBanner
 * requests slot 102 into bannerData and retries after a failure. loadTreasureBox requests slot 408
 * into treasureData and posts null when it fails. Both return at once, without a request, when
 * AdEnableChecker reports ads are not enabled. Each fetch runs in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
package com.meldemex.duanju.features.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.meldemex.m_base.BaseViewModel
import api.AdApi
import model.AdBannerData
import kotlinx.coroutines.launch
import coroutine.CoroutineDelay
import ad.AdEnableChecker

class MainViewModel : BaseViewModel() {
    /**
     * Built on first use, so a call that stops at the enabled check never creates AdApi.
     */
    private val adService by lazy { AdApi() }

    private val bannerLiveData = MutableLiveData<AdBannerData>()
    val bannerData: LiveData<AdBannerData> = bannerLiveData

    /**
     * Observers get null after a failed fetch, so an earlier image is cleared, while bannerData
     * keeps its last value on failure.
     */
    private val treasureLiveData = MutableLiveData<AdBannerData?>() //首页宝箱广告图
    val treasureData: LiveData<AdBannerData?> = treasureLiveData


    // retryCount 为已重试次数，默认为 0
    fun loadBanner(retryCount: Int = 0) {
        if (!AdEnableChecker.isEnabled()) {
            LogUtils.e("首页banner", "广告平台没有初始化，不获取广告信息")
            return
        }

        viewModelScope.launch {
            val result = adService.fetchBanner(102)

            if (result.isSuccess) {
                // 泛型由 result 的类型自动推断为 AdBannerData
                bannerLiveData.value = result.getOrThrow()
            }

            val exception = result.exceptionOrNull()
            if (exception != null) {
                LogUtils.e("首页Banner获取失败，失败原因: ${exception.message}")

                // 失败时，检查次数并重试
                if (retryCount >= 3) {
                    LogUtils.w("首页Banner获取失败，已达到最大重试次数(3次)。")
                } else {
                    val delayMillis = 2000L
                    LogUtils.i("将在 ${delayMillis}ms 后进行第 ${retryCount + 1} 次重试...")
                    // The delay suspends this coroutine, and the recursive call starts a new one
                    // that checks AdEnableChecker again.
                    CoroutineDelay.delay(delayMillis)
                    loadBanner(retryCount + 1) // 递归调用，次数+1
                }
            }
        }
    }

    public fun loadTreasureBox() {

        if (!AdEnableChecker.isEnabled()) {
            LogUtils.e("宝箱", "广告平台没有初始化，不获取广告信息")
            return
        }

        viewModelScope.launch {
            val result = adService.fetchBanner(408)
            if (result.isSuccess) {
                treasureLiveData.value = result.getOrThrow()
            }

            val exception = result.exceptionOrNull()
            if (exception != null) {
                treasureLiveData.value = null
                LogUtils.i("没有获取到首页宝箱广告信息")
            }
        }
    }

}
