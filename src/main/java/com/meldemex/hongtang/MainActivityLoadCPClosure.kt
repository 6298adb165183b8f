/*
 * Handles the interstitial placement response for MainActivity. With code 1 it builds local
 * parameters for this request, reuses or creates the activity's WMInterstitialAd, attaches a
 * listener and starts loading. Each listener callback, and both failure paths, dismiss and clear
 * activity.mDialog, so the loading dialog is closed whatever the ad reports. When playback starts,
 * the show is reported through printShowInfo for logged-in users or unPrintShowInfo otherwise,
 * both tagged with a fresh UUID. Load errors, request errors and non-1 codes go to
 * UtilBox.postRecordError.
 */
package com.meldemex.hongtang

import android.util.Log

import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.newactivity.bean.GuangGaoBean
import com.meldemex.hongtang.util.AppUtils
import com.meldemex.hongtang.util.UtilBox
import com.windmill.sdk.WindMillError
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.interstitial.WMInterstitialAdRequest
import com.windmill.sdk.models.AdInfo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.UUID

//插屏监听
class MainActivityLoadCPClosure(private val activity: MainActivity) :
    Observer<ResponseDataBaseBean<GuangGaoBean>> {
    override fun onError(e: Throwable) {
        if (activity.mDialog != null && activity.mDialog!!.isShowing) {
            activity.mDialog!!.dismiss()
            activity.mDialog = null
        }
        UtilBox.postRecordError(activity,e.message.toString())
    }

    override fun onSubscribe(d: Disposable) {}
    override fun onNext(value: ResponseDataBaseBean<GuangGaoBean>) {
        if (value.code == 1) {
            // One UUID per response links the ad_uuid sent with a new request to the "chaping_" id
            // and the uuid argument in the show report.
            val uuid = UUID.randomUUID()
            val localParams: MutableMap<String, Any?> = HashMap()
            localParams["user_id"] = MySelfInfo.getInstance().uid.toString()
            localParams["ad_uuid"] = uuid.toString()
            //已就绪的插屏直接复用，否则重新创建
            if (activity.interstitialAd == null ||
                !activity.interstitialAd!!.isReady
            ) {
                // An ad is built only when there is none or the current one is not ready. A ready
                // ad is reused without the localParams built above, so its ad_uuid comes from the
                // earlier request while the show report below uses this response's uuid.
                activity.interstitialAd = WMInterstitialAd(
                    activity, WMInterstitialAdRequest(
                        value.data.guanggaoweiid,
                        MySelfInfo.getInstance().uid.toString(),
                        localParams as MutableMap<String, Any>
                    )
                )
            }
            // The listener is attached on every response, including to a reused ad, so the
            // callbacks close over this response's uuid.
            activity.interstitialAd!!.setInterstitialAdListener(object :
                WMInterstitialAdListener {
                // A load success only closes the dialog, and nothing in this listener shows the
                // ad.
                override fun onInterstitialAdLoadSuccess(placementId: String?) {
                    Log.d("lance", "------onInterstitialAdLoadSuccess------" + placementId)
                    if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                        activity.mDialog!!.dismiss()
                        activity.mDialog = null
                    }
                }

                override fun onInterstitialAdPlayStart(adInfo: AdInfo?) {
                    if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                        activity.mDialog!!.dismiss()
                        activity.mDialog = null
                    }
                    // AppUtils.isLogin chooses the report. Logged-in shows carry the id
                    // "chaping_"+uuid and the "3" argument, and anonymous ones have neither.
                    if (AppUtils.isLogin()) {
                        activity.printShowInfo(
                            adInfo!!,
                            "chaping_" + uuid,
                            "chaping",
                            "",
                            "",
                            true,
                            "3",
                            uuid
                        )
                    } else {
                        activity.unPrintShowInfo(adInfo!!, "", "chaping", "", true, uuid)
                    }
                }

                override fun onInterstitialAdPlayEnd(adInfo: AdInfo?) {
                    Log.d("lance", "------onInterstitialAdPlayEnd------" + adInfo!!.placementId)
                    if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                        activity.mDialog!!.dismiss()
                        activity.mDialog = null
                    }
                }

                override fun onInterstitialAdClicked(adInfo: AdInfo?) {
                    Log.d("lance", "------onInterstitialAdClicked------" + adInfo!!.placementId)
                    if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                        activity.mDialog!!.dismiss()
                        activity.mDialog = null
                    }
                }

                override fun onInterstitialAdClosed(adInfo: AdInfo?) {
                    Log.d("lance", "------onInterstitialAdClosed------" + adInfo!!.placementId)
                    if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                        activity.mDialog!!.dismiss()
                        activity.mDialog = null
                    }
                }

                override fun onInterstitialAdLoadError(
                    error: WindMillError?,
                    placementId: String?
                ) {
                    Log.d(
                        "lance",
                        "------onInterstitialAdLoadError------$error:$placementId"
                    )
                    if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                        activity.mDialog!!.dismiss()
                        activity.mDialog = null
                    }
                    UtilBox.postRecordError(activity, error!!.message)


                }

                // Unlike a load error, a play error is neither logged nor reported, and only the
                // dialog is closed.
                override fun onInterstitialAdPlayError(
                    error: WindMillError?,
                    placementId: String?
                ) {
                    if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                        activity.mDialog!!.dismiss()
                        activity.mDialog = null
                    }


                }
            })
            // Loading starts only after the listener is attached, so load results reach the
            // callbacks above.
            activity.interstitialAd!!.loadAd()
        } else {
            // A non-1 code skips creating the ad, so interstitialAd is left as it was, and only
            // the dialog is closed and the message reported.
            if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                activity.mDialog!!.dismiss()
                activity.mDialog = null
            }
            UtilBox.postRecordError(activity,value.msg)
        }
    }

    override fun onComplete() {}
}
