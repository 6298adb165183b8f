/*
 * A rewarded video listener for the no-login path that follows the same dialog and show steps as
 * the logged-in listener. Its codes do not depend on the scene: closing always reports 1, and load
 * or play errors report 4004. The reward event writes the shared rewarded flag and reports the
 * showing through unPrintShowInfoJL. No eCPM or sid is involved.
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
 * rewarded is shared with the caller, and changjing is passed only to unPrintShowInfoJL.
 */
class AdUtilBoxCompanionGoADjilinoLoginClosure2(val context: Activity, private val callback: AdUtilBox.Companion.Callback?, private val rewarded: AtomicReference<Boolean?>, private val changjing: String, private val uniqueUUID: UUID) : WMRewardAdListener {
    override fun onVideoAdLoadSuccess(placementId: String) {
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        Log.d("lance", "------onVideoAdLoadSuccess------$placementId")
        val map = HashMap<String, String>()
        map["scene_id"] = ""
        map["scene_desc"] = ""
        // The ad is shown only when the shared instance is ready. Otherwise this path only logs,
        // and no code is sent.
        if (AdUtilBox.windRewardedVideoAd != null && AdUtilBox.windRewardedVideoAd!!.isReady) {
            AdUtilBox.windRewardedVideoAd!!.show(context, map)
        } else {
            Log.d("lance", "------Ad is not Ready------")
        }
    }

    override fun onVideoAdPlayEnd(adInfo: AdInfo) {
        Log.d("lance", "------onVideoAdPlayEnd------" + adInfo.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
    }

    override fun onVideoAdPlayStart(adInfo: AdInfo) {
        Log.d("lance", "------onVideoAdPlayStart------" + adInfo.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
    }

    /**
     * A click only closes the dialog. Unlike the logged-in listener, no 1001 code is sent.
     */
    override fun onVideoAdClicked(adInfo: AdInfo) {
        Log.d("lance", "------onVideoAdClicked------" + adInfo.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
    }

    override fun onVideoAdClosed(adInfo: AdInfo) {
        Log.d("lance", "------onVideoAdClosed------" + adInfo.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        // Code 1 is sent on every close, whether or not a reward happened.
        if (callback != null) {
            callback!!.success(1, "")
        }
    }

    override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo) {
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        Log.d("lance", "------onVideoRewarded------" + rewardInfo.toString() + ":" + adInfo.placementId)
        // The flag is written for the holder of the shared reference. This class does not read it
        // back.
        rewarded.set(rewardInfo.isReward)
        // The report passes an empty string and always true, whatever rewardInfo.isReward says.
        // The caller gets no separate code 0 here.
        AdUtilBox.unPrintShowInfoJL(adInfo, rewardInfo.trans_id, changjing, "", true, "4", uniqueUUID, callback)
    }

    override fun onVideoAdLoadError(error: WindMillError, placementId: String) {
        Log.d("lance", "------onVideoAdLoadError------$error:$placementId")
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        UtilBox.postRecordError(context, error.message)
        // The caller hears 4004 before the fallback getCP runs. getCP runs only when
        // chaping_shortplay is nonzero.
        if (callback != null) {
            callback!!.success(4004, "")
        }
        if (MySelfInfo.getInstance().chaping_shortplay != 0) AdUtilBox.getCP(context)
    }

    override fun onVideoAdPlayError(error: WindMillError, placementId: String) {
        Log.d("lance", "------onVideoAdPlayError------$error:$placementId")
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        // Play errors send the same 4004 code as load errors, so the caller cannot tell the two
        // apart.
        if (callback != null) {
            callback!!.success(4004, "")
        }
    }
}
