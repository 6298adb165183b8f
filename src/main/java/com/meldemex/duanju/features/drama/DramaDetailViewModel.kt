/*
 * Fetches two ad slots through AdApi in viewModelScope and exposes each result as read-only
 * LiveData. The banner path checks AdEnableChecker first and retries failures after a fixed delay;
 * the detail path fetches once.
 */
package com.meldemex.duanju.features.drama

import api.AdApi
import model.AdBannerData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.meldemex.m_base.BaseViewModel
import kotlinx.coroutines.launch
import coroutine.CoroutineDelay
import ad.AdEnableChecker

class DramaDetailViewModel : BaseViewModel() {
    // 使用 lazy 延迟初始化，在第一次使用时创建 AdApi 实例
    private val adApi by lazy { AdApi() }

    /**
     * This mutable backing field is written only here, while views observe the read-only banner
     * below it.
     */
    private val _banner = MutableLiveData<AdBannerData?>()
    val banner: LiveData<AdBannerData?> = _banner

    private val _detailAd = MutableLiveData<AdBannerData?>()
    val detailAd: LiveData<AdBannerData?> = _detailAd


    /**
     * 加载首页Banner广告，失败时最多重试 3 次
     */
    fun loadBanner(retry :Int = 0) {
        // Each retry calls loadBanner again and so rechecks this flag, which means an
        // uninitialized platform ends the retry chain.
        if (!AdEnableChecker.isInitialized) {
            LogUtils.e("首页banner", "广告平台没有初始化，不获取广告信息")
            return
        }
        viewModelScope.launch {
            val result = adApi.fetchAd(101)
            result.onSuccess {
                _banner.value = it
            }
            result.onFailure { e ->
                LogUtils.e("首页Banner获取失败，失败原因: ${e.message}")
                // retry counts earlier failures, so a call starting at 0 makes at most four
                // fetches (retry 0, 1, 2 and 3), and a failure at 3 only logs.
                if (retry >= 3) {
                    LogUtils.w("首页Banner获取失败，已达到最大重试次数(3次)。")
                } else {
                    val delayMs = 2000L
                    LogUtils.i("将在 ${delayMs}ms 后进行第 ${retry + 1} 次重试...")
                    CoroutineDelay.delay(delayMs)
                    // On failure _banner keeps its previous value, and the retry launches a new
                    // coroutine from inside the failed one.
                    loadBanner(retry + 1)
                }
            }
        }
    }

    /**
     * 加载详情页广告
     */
    fun loadDetailAd() {
        viewModelScope.launch {
            val result = adApi.fetchAd(411)
            result.onSuccess {
                _detailAd.value = it
            }
            // Unlike the banner, a failure posts null, which clears any earlier detail ad for
            // observers.
            result.onFailure {
                _detailAd.value = null
            }
        }
    }
}
