/*
 * Listens to one rewarded video ad and reports its outcome to the caller's callback as numeric
 * codes. Every event first closes the shared loading dialog held in AdUtilBox. A successful load
 * immediately shows the shared ad instance. The reward event writes the shared rewarded flag and
 * reports the showing through AdUtilBox.printShowInfo. The close event then reads that flag to
 * choose a code for the scene named by changjing, so the reward event has to arrive before the
 * close event.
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

/**
 * changjing chooses which close code is sent and whether getCP runs. rewarded carries the reward
 * result from onVideoRewarded to onVideoAdClosed. sid, loadEcpm and uniqueUUID are only passed on
 * to printShowInfo.
 */
class AdUtilBoxCompanionGoADjiliClosure2(val context: Activity, private val callback: AdUtilBox.Companion.Callback?, val changjing: String, private val rewarded: AtomicReference<Boolean?>, val sid: String, val loadEcpm: AtomicReference<String?>, val uniqueUUID: UUID) : WMRewardAdListener {
    /**
     * 视频广告加载成功回调
     *
     * @param placementId 广告位id
     */
    override fun onVideoAdLoadSuccess(placementId: String) {
        // The static reference is cleared after dismissing, so later callbacks skip the dismiss.
        // The other callbacks repeat this same step.
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        Log.d("lance", "------onVideoAdLoadSuccess------$placementId")
        // The show extras always carry both scene keys, each with an empty value.
        val map = HashMap<String, String>()
        map["scene_id"] = ""
        map["scene_desc"] = ""
        // The ad is shown only if the shared instance exists and reports ready. Otherwise this
        // path only logs, and the caller gets no callback.
        if (AdUtilBox.windRewardedVideoAd != null && AdUtilBox.windRewardedVideoAd!!.isReady) {
            AdUtilBox.windRewardedVideoAd!!.show(context, map)
        } else {
            Log.d("lance", "------Ad is not Ready------")
        }
    }

    /**
     * 视频广告播放结束回调
     *
     * @param info 当前广告相关信息
     */
    override fun onVideoAdPlayEnd(info: AdInfo) {
        Log.d("lance", "------onVideoAdPlayEnd------" + info.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
    }

    /**
     * 视频广告播放开始回调
     *
     * @param info 当前广告相关信息
     */
    override fun onVideoAdPlayStart(info: AdInfo) {
        Log.d("lance", "------onVideoAdPlayStart------" + info.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
    }

    /**
     * 视频广告被点击回调
     *
     * @param info 当前广告相关信息
     */
    override fun onVideoAdClicked(info: AdInfo) {
        Log.d("lance", "------onVideoAdClicked------" + info.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        // A click reports 1001 with "dianji". This is separate from the close code that comes
        // later.
        if (callback != null) {
            callback!!.success(1001, "dianji")
        }
    }

    /**
     * 视频广告关闭回调
     *
     * @param info 当前广告相关信息
     */
    override fun onVideoAdClosed(info: AdInfo) {
        Log.d("lance", "------onVideoAdClosed------" + info.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        // For every scene except "zhuijuhongbao", closing calls getCP, but only when
        // chaping_shortplay is nonzero.
        if ("zhuijuhongbao" != changjing) {
            if (MySelfInfo.getInstance().chaping_shortplay != 0) {
                AdUtilBox.getCP(context)
            }
        }
        // Scenes "fuli", "jiesuo" and "xinrenfuli" report 3, 4 and 5, and only when rewarded holds
        // true. For example, if a "jiesuo" ad is closed before the reward, rewarded is still null
        // or false, so nothing is sent. Any other scene always gets 1.
        if ("fuli" == changjing) {
            if (rewarded.get() == true && callback != null) {
                callback!!.success(3, "")
            }
        } else if ("jiesuo" == changjing) {
            if (rewarded.get() == true && callback != null) {
                callback!!.success(4, "")
            }
        } else if ("xinrenfuli" == changjing) {
            if (rewarded.get() == true && callback != null) {
                callback!!.success(5, "")
            }
        } else {
            if (callback != null) {
                callback!!.success(1, "")
            }
        }
    }

    /**
     * 视频广告播放完成，达到奖励条件回调
     *
     * @param info 当前广告相关信息
     * @param rewardInfo 视频广告奖励信息
     */
    override fun onVideoRewarded(info: AdInfo, rewardInfo: WMRewardInfo) {
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        Log.d("lance", "------onVideoRewarded------" + rewardInfo.toString() + ":" + info.placementId)
        // The stored value is the SDK's own flag, so it may be false even though this callback
        // fired.
        rewarded.set(rewardInfo.isReward)
        if (callback != null) {
            // Code 0 is sent on every reward event, whatever isReward says, and before the showing
            // is reported.
            callback!!.success(0, "")
        }
        // The cast needs loadEcpm to be filled by now. A null value makes it throw.
        AdUtilBox.printShowInfo(info, rewardInfo.trans_id, changjing, sid, loadEcpm.get() as String, rewardInfo.isReward, uniqueUUID, context, "4", callback)
    }

    /**
     * 视频广告加载失败回调
     *
     * @param error       广告失败错误信息
     * @param placementId 广告位id
     */
    override fun onVideoAdLoadError(error: WindMillError, placementId: String) {
        Log.d("lance", "------onVideoAdLoadError------$error:$placementId")
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        // A load failure records the error message and may fall back to getCP. Unlike the no-login
        // listener, it sends no callback code here.
        UtilBox.postRecordError(context, error.message)
        if (MySelfInfo.getInstance().chaping_shortplay == 0) return
        AdUtilBox.getCP(context)
    }

    /**
     * 视频广告播放错误回调
     *
     * @param error       广告失败错误信息
     * @param placementId 广告位id
     */
    override fun onVideoAdPlayError(error: WindMillError, placementId: String) {
        // A play error only closes the dialog. The caller is not notified.
        Log.d("lance", "------onVideoAdPlayError------$error:$placementId")
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
    }
}
