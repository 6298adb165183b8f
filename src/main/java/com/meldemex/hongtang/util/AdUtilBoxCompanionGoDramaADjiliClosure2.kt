/*
 * A reward-video listener that never calls show itself; on load success it only sets
 * AdUtilBox.flagrv to 2 and dismisses the shared AdUtilBox.mDialog. flagrv is reset to 0 on close,
 * load error and play error. onVideoRewarded stores isReward in the shared AtomicReference and
 * reports code 0. onVideoAdClosed then maps changjing plus that stored flag to result codes and
 * resets the flag to false, so a reward counts at close only if it arrived before the close. Load
 * errors record the error and may call AdUtilBox.getCP.
 */
package com.meldemex.hongtang.util

import android.app.Activity
import android.util.Log

import com.meldemex.hongtang.model.MySelfInfo
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardInfo

import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class AdUtilBoxCompanionGoDramaADjiliClosure2(private val callback: AdUtilBox.Companion.Callback?,
                            private val changjing: String,
                            private val rewarded: AtomicReference<Boolean?>,
                            private val context: Activity,
                            private val uniqueUUID: UUID) : WMRewardAdListener {
    override fun onVideoAdLoadSuccess(placementId: String) {
        // Each callback repeats this check, dismiss and null sequence. The dialog is closed by
        // whichever event comes first, and later events find it null and skip the step.
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        // Value 2 marks the ad as loaded; nothing in this listener shows it.
        AdUtilBox.flagrv = 2
    }

    override fun onVideoAdPlayEnd(adInfo: AdInfo) {
        Log.d("mira", "------onVideoAdPlayEnd------" + adInfo.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
    }

    override fun onVideoAdPlayStart(adInfo: AdInfo) {
        Log.d("mira", "------onVideoAdPlayStart------" + adInfo.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
    }

    override fun onVideoAdClicked(adInfo: AdInfo) {
        Log.d("mira", "------onVideoAdClicked------" + adInfo.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        if (callback != null) {
            // A click reports code 1001 with the message "dianji". It changes neither flagrv nor
            // rewarded.
            callback.success(1001, "dianji")
        }
    }

    override fun onVideoAdClosed(adInfo: AdInfo) {
        Log.d("mira", "------onVideoAdClosed------" + adInfo.placementId)
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        AdUtilBox.flagrv = 0
        // The first branch handles "zhuijuhongbao": it sends 4 if rewarded holds true and 2002
        // otherwise. Every other scene calls getCP instead when chaping_shortplay is nonzero. A
        // null in rewarded counts as not rewarded, because the check is == true.
        if (changjing == "zhuijuhongbao") {
            if (rewarded.get() == true) {
                if (callback != null) {
                    callback.success(4, "")
                }
            } else {
                if (callback != null) {
                    callback.success(2002, "")
                }
            }
        } else {
            if (MySelfInfo.getInstance().chaping_shortplay != 0) {
                AdUtilBox.getCP(context)
            }
        }
        // The second chain picks a code per scene. "fuli" gives 3 only when rewarded, "jiesuo"
        // gives 4 or 2002, "xinrenfuli" gives 5 only when rewarded, and any scene outside these
        // four gives 1. Example: "jiesuo" with no reward calls getCP (if chaping_shortplay is
        // nonzero) and then sends 2002.
        if (changjing == "fuli") {
            if (rewarded.get() == true) {
                if (callback != null) {
                    callback.success(3, "")
                }
            }
        } else if (changjing == "jiesuo") {
            if (rewarded.get() == true) {
                if (callback != null) {
                    callback.success(4, "")
                }
            } else {
                if (callback != null) {
                    callback.success(2002, "")
                }
            }
        } else if (changjing == "xinrenfuli") {
            if (rewarded.get() == true) {
                if (callback != null) {
                    callback.success(5, "")
                }
            }
        } else if (changjing != "zhuijuhongbao") {
            if (callback != null) {
                callback.success(1, "")
            }
        }
        // After this reset, a later close with no fresh onVideoRewarded on the same reference is
        // reported as unrewarded.
        rewarded.set(false)
    }

    override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo) {
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        Log.d("mira", "------onVideoRewarded------" + rewardInfo.toString() + ":" + adInfo.placementId)
        rewarded.set(rewardInfo.isReward)
        // Code 0 is sent at once on reward, separately from the code sent at close.
        // unPrintShowInfoJL then receives the same callback object.
        if (callback != null) {
            callback.success(0, "")
        }
        AdUtilBox.unPrintShowInfoJL(adInfo, rewardInfo.trans_id, changjing, "", true, "4", uniqueUUID, callback)
    }

    override fun onVideoAdLoadError(error: WindMillError, placementId: String) {
        Log.d("mira", "------onVideoAdLoadError------$error:$placementId")
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        AdUtilBox.flagrv = 0
        UtilBox.postRecordError(context, error.message)

        // A load failure sends no callback code. With chaping_shortplay at 0 it stops after
        // recording the error; otherwise it calls getCP.
        if (MySelfInfo.getInstance().chaping_shortplay == 0) {
            return
        }
        AdUtilBox.getCP(context)
    }

    override fun onVideoAdPlayError(error: WindMillError, placementId: String) {
        Log.d("mira", "------onVideoAdPlayError------$error:$placementId")
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        // A play error only dismisses the dialog and resets flagrv. No callback code is sent and
        // rewarded keeps its value.
        AdUtilBox.flagrv = 0
    }
}
