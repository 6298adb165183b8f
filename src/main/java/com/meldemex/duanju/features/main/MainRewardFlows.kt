package com.meldemex.duanju.features.main

import androidx.fragment.app.FragmentActivity
import com.meldemex.m_ad.function.GlobalInterstitialAdManager
import config.AdConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.withContext

/** 激励视频可播放时发出 true */
fun rewardCollector(flow: Flow<Boolean>): Flow<Boolean> = flow.filter { it }

/** 展示一次性的领奖弹窗 */
fun rewardResult(activity: FragmentActivity) {
    if (activity.isFinishing || activity.isDestroyed) return
    ReceiveAdvertisingDialog().show(activity.supportFragmentManager, "receive_advertising")
}

/** 不展示领奖弹窗时，直接开启插屏轮播 */
suspend fun interstitialFallback() {
    val intervalSeconds = AdConfigManager.getConfig()?.loopIntervalSeconds() ?: return
    withContext(Dispatchers.Main) {
        GlobalInterstitialAdManager.setInterstitialLoop(true, intervalSeconds)
    }
}
