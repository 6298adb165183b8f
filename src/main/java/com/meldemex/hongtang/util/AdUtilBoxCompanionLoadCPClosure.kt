/*
 * Handles the ad-slot API response for an interstitial ad and drives the Windmill interstitial
 * load from it. When the response code is 1, it builds a request carrying the user id and a fresh
 * random uuid. It reuses or creates the shared AdUtilBox.windInterstitialAd, attaches a new
 * listener and starts loading. The listener reports load success or failure through the caller's
 * callback, stores eCPM values locally and reports each show. Any other response code, and any
 * stream error, reports 4002. Most paths first dismiss the shared AdUtilBox.mDialog if it is
 * showing, then set it to null.
 */
package com.meldemex.hongtang.util

import android.app.Activity
import android.util.Log
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.newactivity.bean.GuangGaoBean
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import com.windmill.sdk.WindMillError
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.interstitial.WMInterstitialAdRequest
import com.windmill.sdk.models.AdInfo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.UUID

class AdUtilBoxCompanionLoadCPClosure(
    private val context: Activity,
    private val callback: AdUtilBox.Companion.Callback
) : Observer<ResponseDataBaseBean<GuangGaoBean>> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(value: ResponseDataBaseBean<GuangGaoBean>) {
        if (value.code == 1) {
            //有广告展示
            val uniquekey = UUID.randomUUID()
            val NAME_LOCAL_DATA_INDEX = "chapingIndex"
            val options = HashMap<String, Any>()
            options["user_id"] = MySelfInfo.getInstance().getUid().toString()
            options["ad_uuid"] = uniquekey.toString()
            AdUtilBox.flag = false
            // The request is built only when no shared ad object exists yet. After that, the
            // existing object keeps its first request, so a different guanggaoweiid or uuid in a
            // later response is not put into its request.
            if (AdUtilBox.windInterstitialAd == null) {
                val request = WMInterstitialAdRequest(value.data.guanggaoweiid,MySelfInfo.getInstance().getUid().toString(),options)
                AdUtilBox.windInterstitialAd = WMInterstitialAd(context, request)
            }
            // The listener is replaced on every call, so its callbacks use this call's uniquekey,
            // context and callback.
            AdUtilBox.windInterstitialAd!!.setInterstitialAdListener(object : WMInterstitialAdListener {
                override fun onInterstitialAdLoadSuccess(placementId: String?) {

                    // The dialog is set to null after dismissing, so later callbacks skip it
                    // instead of dismissing it a second time.
                    if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
                        AdUtilBox.mDialog!!.dismiss()
                        AdUtilBox.mDialog = null
                    }
                    // The load error path below also passes 2002; only the message tells the two
                    // apart.
                    callback.success(2002, "chenggong")
                    Log.d("lance", "------onInterstitialAdLoadSuccess------$placementId")

                }
                override fun onInterstitialAdPlayStart(adInfo: AdInfo?) {
                    if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
                        AdUtilBox.mDialog!!.dismiss()
                        AdUtilBox.mDialog = null
                    }
                    // The index alternates between two slots. It defaults to 1, which writes
                    // key+"ecpm1" and moves the index to 2; then 2 writes key+"ecpm2" and moves it
                    // back to 1. An eCPM of "12.7" becomes 12.7 and then 12 when stored as a long.
                    // Any other stored index writes nothing and leaves the index as it is.
                    var index = LocalDataConfigImpl.getLocalDataConfigImpl().getInt(NAME_LOCAL_DATA_INDEX, 1)
                    val key = LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid", "")
                    if (index == 1) {
                        LocalDataConfigImpl.getLocalDataConfigImpl().setLong(key + "ecpm1", adInfo!!.geteCPM().toDouble().toLong())
                        LocalDataConfigImpl.getLocalDataConfigImpl().setInt(NAME_LOCAL_DATA_INDEX, 2)

                    } else if (index == 2) {
                        LocalDataConfigImpl.getLocalDataConfigImpl().setLong(key + "ecpm2", adInfo!!.geteCPM().toDouble().toLong())
                        LocalDataConfigImpl.getLocalDataConfigImpl().setInt(NAME_LOCAL_DATA_INDEX, 1)
                    }
                    // Logged-in users get printShowInfo with a "chaping_"+uuid tag and the
                    // context; other users get unPrintShowInfo without them.
                    if (AppUtils.isLogin()) {
                        AdUtilBox.printShowInfo(adInfo!!, "chaping_"+uniquekey, "chaping", "",
                            "", true, uniquekey, context,"3",null)
                    } else {
                        AdUtilBox.unPrintShowInfo(adInfo!!, "", "chaping", "", true,"3",uniquekey)
                    }
                    // adInfo can be used without !! here because the earlier !! already narrowed
                    // it to non-null.
                    Log.d("lance", "------onInterstitialAdPlayStart------" + adInfo.placementId)
                }

                override fun onInterstitialAdPlayEnd(adInfo: AdInfo?) {
                    if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
                        AdUtilBox.mDialog!!.dismiss()
                        AdUtilBox.mDialog = null
                    }
                    Log.d("lance", "------onInterstitialAdPlayEnd------" + adInfo!!.placementId)

                }

                override fun onInterstitialAdClicked(adInfo: AdInfo?) {
                    if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
                        AdUtilBox.mDialog!!.dismiss()
                        AdUtilBox.mDialog = null
                    }
                    Log.d("lance", "------onInterstitialAdClicked------" + adInfo!!.placementId)
                }

                override fun onInterstitialAdClosed(adInfo: AdInfo?) {
                    if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
                        AdUtilBox.mDialog!!.dismiss()
                        AdUtilBox.mDialog = null
                    }
                    Log.d("lance", "------onInterstitialAdClosed------" + adInfo!!.placementId)
                }

                override fun onInterstitialAdLoadError(error: WindMillError?, placementId: String?) {
                    if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
                        AdUtilBox.mDialog!!.dismiss()
                        AdUtilBox.mDialog = null
                    }
                    // The failure is recorded with its placement id and SDK message before the
                    // caller is told.
                    UtilBox.postRecordError(context, "插屏/" + placementId + "/" + error!!.message)
                    callback.success(2002,"加载失败")
                    Log.d("lance", "------onInterstitialAdLoadError------$error:$placementId")
                }

                // A play error only dismisses the dialog; it does not log or call the callback.
                override fun onInterstitialAdPlayError(error: WindMillError?, placementId: String?) {
                    if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
                        AdUtilBox.mDialog!!.dismiss()
                        AdUtilBox.mDialog = null
                    }
                }


            })
            AdUtilBox.windInterstitialAd!!.loadAd()
        } else {
            // Any code other than 1 means no slot is available; the server's msg is recorded as
            // the error.
            if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
                AdUtilBox.mDialog!!.dismiss()
                AdUtilBox.mDialog = null
            }
            callback.success(4002, "没有可用广告位")
            UtilBox.postRecordError(context, value.msg)
        }
    }

    /**
     * A request or parse failure gives the caller the same 4002 result as a response without a
     * slot.
     */
    override fun onError(e: Throwable) {
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        Log.e("启动测试", "插屏接口出错")
        UtilBox.postRecordError(context, e.message.toString())
        callback.success(4002, "没有可用广告位")
    }

    override fun onComplete() {}
}
