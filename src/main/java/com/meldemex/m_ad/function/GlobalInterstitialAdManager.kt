package com.meldemex.m_ad.function

import android.os.Handler
import android.os.Looper
import api.AdApi
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.windmill.sdk.WindMillError
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.interstitial.WMInterstitialAdRequest
import com.windmill.sdk.models.AdInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import params.AdExtraParams
import report.AdPlaybackEvent
import report.AdReportData

/**
 * 全局插屏广告：单次展示，以及按间隔自动轮播（激励视频播放期间暂停）
 */
object GlobalInterstitialAdManager {
    private const val TAG = "InterstitialManager"

    /** 插屏广告位类型 */
    private const val INTERSTITIAL_AD_TYPE = 300

    private val handler = Handler(Looper.getMainLooper())
    private val scope = MainScope()
    private var loopIntervalMillis = 0L
    private var rewardPlaying = false
    private var showing = false

    /**
     * A turn is skipped and rescheduled while a reward video plays or an interstitial is up. Both
     * outcomes of a show reschedule, so the loop continues after a failure as well as a close.
     */
    private val loopRunnable = object : Runnable {
        override fun run() {
            if (rewardPlaying || showing) {
                scheduleNext()
            } else {
                showInterstitialAd({ scheduleNext() }, { scheduleNext() })
            }
        }
    }

    /**
     * Registered when the object is first used. Playback events posted before then are not seen.
     */
    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdPlaybackEvent(event: AdPlaybackEvent) {
        // Posted by reward players such as BoxRewardRepository; false lets the loop show again.
        rewardPlaying = event.playing
    }

    fun setInterstitialLoop(enabled: Boolean, intervalSeconds: Int) {
        handler.removeCallbacks(loopRunnable)
        // Seconds to milliseconds, so 30 becomes 30000. A disabled loop or an interval of 0 or
        // less stops it.
        loopIntervalMillis = if (enabled && intervalSeconds > 0) intervalSeconds * 1000L else 0L
        LogUtils.i(TAG, "插屏轮播: enabled=$enabled, 间隔 $intervalSeconds 秒")
        scheduleNext()
    }

    private fun scheduleNext() {
        // Only one pending run at a time; any earlier one is dropped.
        handler.removeCallbacks(loopRunnable)
        if (loopIntervalMillis > 0) {
            handler.postDelayed(loopRunnable, loopIntervalMillis)
        }
    }

    fun showInterstitialAd(onfailBlock: () -> Unit, onCloseBlock: () -> Unit) {
        val activity = ActivityUtils.getTopActivity()
        // One interstitial at a time. In this case the fail block runs synchronously, before this
        // call returns.
        if (activity == null || showing || rewardPlaying) {
            onfailBlock()
            return
        }
        // Set before the slot fetch so a call made during the fetch is refused. Every exit below
        // clears it and calls exactly one block.
        showing = true
        scope.launch {
            val placementId = AdApi().fetchBanner(INTERSTITIAL_AD_TYPE).getOrNull()?.placementId
            // The activity may have finished while the slot was being fetched.
            if (placementId.isNullOrEmpty() || activity.isFinishing) {
                LogUtils.w(TAG, "没有可用的插屏广告位")
                showing = false
                onfailBlock()
                return@launch
            }
            val report = AdReportData().apply {
                scene = "插屏广告"
                adType = 3
            }
            val interstitialAd = WMInterstitialAd(activity, WMInterstitialAdRequest(placementId, null, AdExtraParams.create()))
            interstitialAd.setInterstitialAdListener(object : WMInterstitialAdListener {
                override fun onInterstitialAdLoadSuccess(placementId: String?) {
                    report.loadTime = System.currentTimeMillis() / 1000
                    // A reward video may have started during loading, so this ad is dropped rather
                    // than shown over it.
                    if (activity.isFinishing || rewardPlaying) {
                        interstitialAd.destroy()
                        showing = false
                        onfailBlock()
                    } else {
                        interstitialAd.show(activity, HashMap())
                    }
                }

                override fun onInterstitialAdPlayStart(adInfo: AdInfo?) {
                    LogUtils.d(TAG, "插屏广告开始展示")
                    report.showTime = System.currentTimeMillis() / 1000
                    adInfo?.let { report.fillAdInfo(it) }
                    // Posted at play start. Click and close times are set on the same object
                    // later, so a subscriber reading it now does not see them.
                    EventBus.getDefault().post(report)
                }

                override fun onInterstitialAdPlayEnd(adInfo: AdInfo?) {
                }

                override fun onInterstitialAdClicked(adInfo: AdInfo?) {
                    report.clickTime = System.currentTimeMillis() / 1000
                }

                override fun onInterstitialAdClosed(adInfo: AdInfo?) {
                    report.closeTime = System.currentTimeMillis() / 1000
                    interstitialAd.destroy()
                    showing = false
                    onCloseBlock()
                }

                override fun onInterstitialAdLoadError(error: WindMillError?, placementId: String?) {
                    LogUtils.e(TAG, "插屏广告加载失败: ${error?.message}, placementId: $placementId")
                    interstitialAd.destroy()
                    showing = false
                    onfailBlock()
                }

                override fun onInterstitialAdPlayError(error: WindMillError?, placementId: String?) {
                    LogUtils.e(TAG, "插屏广告展示失败: ${error?.message}, placementId: $placementId")
                    interstitialAd.destroy()
                    showing = false
                    onfailBlock()
                }
            })
            interstitialAd.loadAd()
        }
    }
}
