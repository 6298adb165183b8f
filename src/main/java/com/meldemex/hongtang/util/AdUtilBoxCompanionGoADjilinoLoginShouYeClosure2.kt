/*
 * A reward-video listener that shows the ad as soon as it has loaded and reports outcomes to an
 * optional callback as numeric codes. On load success it shows the shared
 * AdUtilBox.windRewardedVideoAd, but only when that ad reports ready. On a reward it stores
 * isReward in the shared AtomicReference and forwards the transaction id, changjing and uniqueUUID
 * to AdUtilBox.unPrintShowInfoJL. Closing reports 1 and load or play errors report 4004. A load
 * error also records the error and calls AdUtilBox.getCP when MySelfInfo's chaping_shortplay is
 * nonzero.
 */
package com.meldemex.hongtang.util

import android.app.Activity
import android.util.Log

import com.meldemex.hongtang.model.MySelfInfo
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardInfo

import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class AdUtilBoxCompanionGoADjilinoLoginShouYeClosure2(
        private val context: Activity,
        private val callback: AdUtilBox.Companion.Callback?,
        private val rewarded: AtomicReference<Boolean?>,
        private val changjing: String,
        private val uniqueUUID: UUID) : WMRewardAdListener {
    // 激励视频加载成功后，广告就绪即展示
    override fun onVideoAdLoadSuccess(placementId: String) {
        Log.d("mira", "------onVideoAdLoadSuccess------$placementId")
        val opt = HashMap<String, String>()
        opt["scene_id"] = "" // 场景id
        opt["scene_desc"] = "" // 场景描述
        // The null and isReady guard keeps show from being called on an ad that is absent or not
        // ready. In that case only a log line results and no callback code is sent.
        if (AdUtilBox.windRewardedVideoAd != null && AdUtilBox.windRewardedVideoAd!!.isReady) {
            AdUtilBox.windRewardedVideoAd!!.show(context, opt)
        } else {
            Log.d("mira", "------Ad is not Ready------")
        }
    }

    // 激励视频播放结束回调
    override fun onVideoAdPlayEnd(adInfo: AdInfo) {
        Log.d("mira", "------onVideoAdPlayEnd------" + adInfo.placementId)
    }

    // 激励视频播放开始回调
    override fun onVideoAdPlayStart(adInfo: AdInfo) {
        Log.d("mira", "------onVideoAdPlayStart------" + adInfo.placementId)
    }

    // 广告被点击回调
    override fun onVideoAdClicked(adInfo: AdInfo) {
        Log.d("mira", "------onVideoAdClicked------" + adInfo.placementId)
    }

    // 激励视频关闭回调
    override fun onVideoAdClosed(adInfo: AdInfo) {
        Log.d("mira", "------onVideoAdClosed------" + adInfo.placementId)
        if (callback != null) {
            // Code 1 is sent on every close, whatever value the rewarded reference holds.
            callback.success(1, "")
        }
    }

    // 激励视频奖励回调，记录是否获得奖励并上报展示信息
    override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo) {
        Log.d("mira", "------onVideoRewarded------" + rewardInfo.toString() + ":" + adInfo.placementId)
        // Overwrites any earlier value in the reference passed in by the creator with the SDK's
        // isReward flag.
        rewarded.set(rewardInfo.isReward)
        AdUtilBox.unPrintShowInfoJL(adInfo, rewardInfo.trans_id, changjing, "", true, "4", uniqueUUID, callback)

    }

    // 激励视频加载失败
    override fun onVideoAdLoadError(error: WindMillError, placementId: String) {
        Log.d("mira", "------onVideoAdLoadError------$error:$placementId")

        UtilBox.postRecordError(context, error.message)
        if (callback != null) {
            callback.success(4004, "")
        }
        // A zero value skips getCP; any other value calls it after code 4004 has been sent.
        if (MySelfInfo.getInstance().chaping_shortplay != 0) {
            AdUtilBox.getCP(context)
        }
    }

    // 激励视频播放出错
    override fun onVideoAdPlayError(error: WindMillError, placementId: String) {
        Log.d("mira", "------onVideoAdPlayError------$error:$placementId")
        if (callback != null) {
            callback.success(4004, "")
        }

    }


}
