package repository

import androidx.fragment.app.FragmentActivity
import api.AdApi
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardAdRequest
import com.windmill.sdk.reward.WMRewardInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import params.AdExtraParams
import report.AdPlaybackEvent
import report.AdReportData

/**
 * 领奖弹窗使用的宝箱激励视频（广告位 408）：预加载，可播放时 [flow] 发出 true
 */
object BoxRewardRepository {
    private const val TAG = "BoxRewardRepository"
    private const val BOX_REWARD_AD_TYPE = 408

    private val ready = MutableStateFlow(false)
    private var rewardAd: WMRewardAd? = null
    private var report: AdReportData? = null
    private var onfail: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null

    /**
     * Preloads only when no ad is held, then mirrors readiness. After a release, ready stays false
     * until a later call to flow() preloads again.
     */
    fun flow(): Flow<Boolean> = flow {
        if (rewardAd == null) {
            preload()
        }
        emitAll(ready)
    }

    private suspend fun preload() {
        // Without a slot nothing loads and ready stays false.
        val placementId = AdApi().fetchBanner(BOX_REWARD_AD_TYPE).getOrNull()?.placementId ?: return
        withContext(Dispatchers.Main) {
            // The ad is built on the main thread against the top activity; with no activity
            // nothing loads.
            val activity = ActivityUtils.getTopActivity() ?: return@withContext
            val options = AdExtraParams.create()
            report = AdReportData().apply {
                scene = "领奖弹窗激励"
                adType = 4
                adUuid = options["aduuid"] as? String
            }
            rewardAd = WMRewardAd(activity, WMRewardAdRequest(placementId, null, options)).apply {
                setRewardedAdListener(RewardListener)
                loadAd()
            }
        }
    }

    fun showRewardAd(activity: FragmentActivity, onfailBlock: () -> Unit, onCloseBlock: () -> Unit) {
        val ad = rewardAd
        // Fails at once unless an ad has finished loading. The callbacks are stored only when a
        // show really starts.
        if (ad == null || !ad.isReady) {
            onfailBlock()
            return
        }
        onfail = onfailBlock
        onClose = onCloseBlock
        ad.show(activity, null)
    }

    private fun release() {
        rewardAd?.destroy()
        rewardAd = null
        ready.value = false
        onfail = null
        onClose = null
    }

    /**
     * A single listener shared by every load, so it works on whichever ad and report are current.
     */
    private object RewardListener : WMRewardAdListener {
        override fun onVideoAdLoadSuccess(placementId: String?) {
            report?.loadTime = System.currentTimeMillis() / 1000
            ready.value = true
        }

        override fun onVideoAdLoadError(error: WindMillError?, placementId: String?) {
            LogUtils.e(TAG, "加载失败: ${error?.message}, placementId: $placementId")
            // ready is not set here, and rewardAd becomes null, so the next flow() call preloads
            // again.
            rewardAd?.destroy()
            rewardAd = null
        }

        override fun onVideoAdPlayStart(adInfo: AdInfo?) {
            report?.playTime = System.currentTimeMillis() / 1000
            EventBus.getDefault().post(AdPlaybackEvent(true))
        }

        override fun onVideoAdPlayEnd(adInfo: AdInfo?) {
        }

        override fun onVideoAdPlayError(error: WindMillError?, placementId: String?) {
            LogUtils.e(TAG, "播放失败: ${error?.message}, placementId: $placementId")
            // Ends the playing state so the interstitial loop can resume.
            EventBus.getDefault().post(AdPlaybackEvent(false))
            // Copied first because release clears it.
            val block = onfail
            release()
            block?.invoke()
        }

        override fun onVideoAdClicked(adInfo: AdInfo?) {
            report?.clickTime = System.currentTimeMillis() / 1000
        }

        override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo?) {
            report?.let {
                it.setReward(adInfo)
                // Posted at reward time; closeTime is set afterwards on the same object.
                EventBus.getDefault().post(it)
            }
        }

        override fun onVideoAdClosed(adInfo: AdInfo?) {
            EventBus.getDefault().post(AdPlaybackEvent(false))
            report?.closeTime = System.currentTimeMillis() / 1000
            val block = onClose
            release()
            block?.invoke()
        }
    }
}
