/*
 * Loads and shows WindMill rewarded-video and interstitial ads and reports each shown ad's eCPM to
 * the backend through Retrofit and RxJava. All state lives in the companion object, so every
 * caller shares one interstitial, one general rewarded ad, one drama rewarded ad with its loading
 * flag, one loading dialog and one red-pack dialog, and each new call replaces what the previous
 * call stored. Every network call subscribes on the io scheduler and delivers on the main thread
 * to one of the companion's closure classes, which receives the context and, in most cases, the
 * caller's Callback. goDramaADjili is meant to run before showDramaADjili: the first preloads the
 * drama ad, and the second shows it or reports through the callback code why it cannot. Each
 * reward call creates a fresh UUID and passes it both in the ad request's extra map and to the
 * rewarded-ad listener.
 */
package com.meldemex.hongtang.util

import android.app.Activity
import android.app.Dialog
import android.util.Log
import com.meldemex.hongtang.bean.Const
import com.meldemex.hongtang.drama.DramaDetailActivity
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.SendEcpmBean
import com.meldemex.hongtang.newactivity.bean.UnLoginEcpmBean
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import com.meldemex.hongtang.view.DialogNewRedPack
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds no instance state; every member sits in the companion, so all screens share the same ad
 * objects and dialogs.
 */
class AdUtilBox {
   companion object{
       /**
        * Most recent red-pack dialog built by newDia; goDismiss closes it.
        */
       internal var redpack: DialogNewRedPack? = null
       /**
        * Shared loading dialog; each method that shows a loader overwrites this reference, so an
        * earlier dialog that is still showing is no longer held here.
        */
       internal var mDialog: Dialog? = null

       /**
        * Adds nothing to InitCallback; success(it, num) is the single result channel, and
        * showDramaADjili uses codes 0, 1 and 2 for not loaded, loading and shown.
        */
       interface Callback : InitCallback {
       }

       /**
        * Gate for getCP: while false, getCP returns before showing or loading anything.
        */
       internal var flag = true
       // 1 while a drama reward ad is being loaded, 0 when none is loading
       internal var flagrv = 0
       /**
        * Current interstitial; getCP clears it and reloads through LoadCP when it is missing or
        * not ready.
        */
       internal var windInterstitialAd: WMInterstitialAd? = null
       /**
        * Rewarded ad used by goADjili and both no-login variants; each of these calls drops the
        * previous instance and builds a new one.
        */
       internal var windRewardedVideoAd: WMRewardAd? = null
       /**
        * Kept apart from windRewardedVideoAd, so a drama ad preloaded by goDramaADjili is not
        * replaced by the other reward calls before showDramaADjili shows it.
        */
       private var windRewardedVideoAdDrama: WMRewardAd? = null
       /**
        * Does nothing before the first newDia call.
        */
       fun goDismiss(){
           if (redpack!=null){
              redpack!!.dismiss()
           }
       }
       /**
        * The jili flag starts as false and is shared by the dialog's closure and its dismiss
        * listener, so both see the same value for this one dialog.
        */
       fun newDia(context: Activity, islogin: Boolean,callback: Callback?){
           val jili = AtomicReference<Boolean?>(false)
           redpack= null
           redpack = DialogNewRedPack(context,"",islogin,AdUtilBoxCompanionNewDiaClosure(jili, context, callback))
           if (redpack!=null){
               redpack!!.setOnDismissListener(AdUtilBoxCompanionNewDiaClosure2(jili, context))
           }
       }
       /**
        * Shows the loading dialog before requesting placement data with the literal "4" and
        * Const.GuanggaoweiC, so the loader is visible while the request is running.
        */
       internal fun getJiLiGuanggao(
           context: Activity,
           callback: Callback?
       ) {
           mDialog = null
           mDialog = CustomProgressDialog.createLoadingDialog(context, "")
           mDialog!!.show()
           RetrofitManager.getInstance().getApiService().getguanggaowei("4", Const.GuanggaoweiC)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(AdUtilBoxCompanionGetJiLiGuanggaoClosure(context, callback))
       }
       /**
        * Same loader-then-request pattern as getJiLiGuanggao, but calls getXinRen with no
        * arguments.
        */
       internal fun getPutong(context: Activity, callback: Callback?) {
           mDialog = null
           mDialog = CustomProgressDialog.createLoadingDialog(context, "")
           mDialog!!.show()
           RetrofitManager.getInstance().getApiService().getXinRen()
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(AdUtilBoxCompanionGetPutongClosure(context, callback))
       }

       /**
        * Fetches user info with the token stored in LocalDataConfigImpl and passes guanggaoweiid,
        * context and callback to the closure; unlike its siblings, it shows no loading dialog.
        */
       internal fun goGuanggao(guanggaoweiid: String, context: Activity, callback: Callback?) {
           val token: String = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token","")
           RetrofitManager.getInstance().getApiService().getUserInfo(token)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(AdUtilBoxCompanionGoGuanggaoClosure(context, guanggaoweiid, callback))
       }

       /**
        * Requests placement data with the literal "3"; getCP calls this when no ready interstitial
        * exists, passing its own closure as the callback.
        */
       fun LoadCP(context: Activity, callback: Callback) {
           RetrofitManager.getInstance().getApiService().getguanggaowei("3", Const.GuanggaoweiC)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(AdUtilBoxCompanionLoadCPClosure(context, callback))
       }

       /**
        * Example: when windInterstitialAd is null, the else branch logs and starts a load; a later
        * call that finds isReady() true shows the ad at once with an empty extra map.
        */
       fun getCP(context: Activity, callback: Callback? = null) {
           if (!flag) {
               return
           }
           val map = HashMap<String, String>()
           if (windInterstitialAd != null && windInterstitialAd!!.isReady()) {
               windInterstitialAd!!.show(context, map)
               Log.d("lance", "------show------直接显示")
           } else {
               Log.d("lance", "------show------没准备好，重新加载")
               // Cleared before reloading so the next getCP call cannot show the unready instance.
               windInterstitialAd = null
               LoadCP(context, AdUtilBoxCompanionGetCPClosure(context, map))
           }
       }

       /**
        * Preloads the drama reward ad without showing it and without a loading dialog; the caller
        * later shows it with showDramaADjili.
        */
       fun goDramaADjili(id: Int?, context: Activity, guanggaoId: String, changjing: String, sid: String, callback: Callback) {
           val rewarded = AtomicReference<Boolean?>(false)
           val uniqueUUID = UUID.randomUUID()
           val pid = AtomicReference<String?>("")
           windRewardedVideoAdDrama = null
           val map: MutableMap<String, Any> = HashMap()
           // Sign input is id's text followed by the stored "vi" value, e.g. id 12 and "abc" give
           // MD5 of "12abc"; a null id contributes the text "null".
           val sign = id.toString() + LocalDataConfigImpl.getLocalDataConfigImpl().getString("vi","")
           map["sign"] = UtilBox.MD5(sign, "UTF-8")
           map["channelid"] = "vivo"
           map["ad_uuid"] = uniqueUUID.toString()
           // Set before loadAd so that a showDramaADjili call made during loading reports code 1.
           flagrv = 1
           // The request's user id comes from MySelfInfo's uid, and the map travels with the
           // request as its extra options.
           windRewardedVideoAdDrama = WMRewardAd(context, WMRewardAdRequest(guanggaoId, MySelfInfo.getInstance().uid.toString(), map))
           windRewardedVideoAdDrama!!.setAdSourceStatusListener(AdUtilBoxCompanionGoDramaADjiliClosure(pid))
           // The listener gets the shared rewarded flag and the same UUID placed in the map, so
           // later reports can be matched to this request.
           windRewardedVideoAdDrama!!.setRewardedAdListener(AdUtilBoxCompanionGoDramaADjiliClosure2(callback,changjing,rewarded,context,uniqueUUID))
           windRewardedVideoAdDrama!!.loadAd()
       }

       /**
        * Builds an UnLoginEcpmBean from the ad's eCPM, placement ids and network name plus scene,
        * UUID and ad type, then posts it through postunLoginEcpm; the closure takes no arguments,
        * so no caller is notified.
        */
       internal fun unPrintShowInfo(
           adInfo: AdInfo,
           placementId: String?,
           kaiping: String,
           extra: String,
           reward: Boolean,
           adtype: String,
           uniqueUUID: UUID
       ) {
           val bean = UnLoginEcpmBean()
           bean.ecpm = adInfo.geteCPM()
           bean.prime_rit = adInfo.getPlacementId()
           bean.scene = kaiping
           bean.ad_id = adInfo.getNetworkPlacementId()
           bean.ad_network = adInfo.getNetworkName()
           bean.ad_uuid = uniqueUUID.toString()
           bean.ad_type = adtype
           Log.d("提交奖励","---------------提交-------------")
           RetrofitManager.getInstance().getApiService().postunLoginEcpm(bean)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(AdUtilBoxCompanionUnPrintShowInfoClosure())
       }
       /**
        * Deprecated with an empty message, yet still the base of Callback, which every method here
        * uses.
        */
       @Deprecated("")
       interface InitCallback {
           fun success(it: Int, num: String?)
       }

       /**
        * Checks in order: a ready drama ad is shown and code 2 is sent at once, before the ad
        * closes; otherwise flagrv selects 1 for loading or 0 for not loaded, and any other value
        * sends no callback.
        */
       fun showDramaADjili(context: DramaDetailActivity, param: Callback) {
           val map = HashMap<String, String>()
           // Both scene fields are sent empty with the show call.
           map["scene_id"] = ""
           map["scene_desc"] = ""
           if (windRewardedVideoAdDrama != null && windRewardedVideoAdDrama!!.isReady) {
               windRewardedVideoAdDrama!!.show(context, map)
               param.success(2, "")
           } else if (flagrv == 1) {
               param.success(1, "") //正在加载
           } else if (flagrv == 0) {
               param.success(0, "") //未加载
           }
       }

       /**
        * Same request setup as goDramaADjili, but with a loading dialog, on the shared
        * windRewardedVideoAd and without touching flagrv; its listener also receives sid and pid.
        */
       fun goADjili(id: Int?, context: Activity, guanggaoId: String, changjing: String, sid: String, callback: Callback) {
           val rewarded = AtomicReference<Boolean?>(false)
           mDialog = null
           mDialog = CustomProgressDialog.createLoadingDialog(context, "")
           mDialog!!.show()
           val uniqueUUID = UUID.randomUUID()
           val pid = AtomicReference<String?>("")
           windRewardedVideoAd = null
           val map: MutableMap<String, Any> = HashMap()
           val sign = id.toString() + LocalDataConfigImpl.getLocalDataConfigImpl().getString("vi","")
           // Same sign rule as goDramaADjili: MD5 of id's text followed by the stored "vi" value.
           map["sign"] = UtilBox.MD5(sign, "UTF-8")
           map["channelid"] = "vivo"
           map["ad_uuid"] = uniqueUUID.toString()
           windRewardedVideoAd = WMRewardAd(context, WMRewardAdRequest(guanggaoId, MySelfInfo.getInstance().uid.toString(), map))
           windRewardedVideoAd!!.setAdSourceStatusListener(AdUtilBoxCompanionGoADjiliClosure(pid))
           windRewardedVideoAd!!.setRewardedAdListener(AdUtilBoxCompanionGoADjiliClosure2(context,callback,changjing,rewarded,sid,pid,uniqueUUID))
           windRewardedVideoAd!!.loadAd()
       }


       /**
        * Forwards every argument unchanged to logEcpmInfo.
        */
       fun printShowInfo(
           adInfo: AdInfo,
           transId: String,
           scene: String,
           logId: String,
           loadEcpm: String,
           reward: Boolean,
           uniqueUUID: UUID,
           context: Activity,
           adtype: String,
           callback: Callback?
       ) {
            logEcpmInfo(adInfo, transId, scene, logId, loadEcpm, reward, uniqueUUID, context, adtype, callback)
       }


       /**
        * Builds no report itself: it fetches user info with the stored token, then hands the
        * response and all ad details to the closure.
        */
       fun logEcpmInfo(
           item: AdInfo,
           transId: String,
           scene: String,
           logId: String,
           loadEcpm: String,
           reward: Boolean,
           uniqueUUID: UUID,
           context: Activity,
           adtype: String,
           callback: Callback?
       ) {
           val token: String = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token","")
           RetrofitManager.getInstance().getApiService().getUserInfo(token)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(AdUtilBoxCompanionLogEcpmInfoClosure(item, transId, scene, logId, loadEcpm, reward, uniqueUUID, adtype, context, callback))
       }

       /**
        * cbcEncode must be non-null, because the !! throws NullPointerException before any request
        * is made; the bean carries that string and the time, and the closure receives callback and
        * context.
        */
       internal fun postECPM(
           cbcEncode: String?,
           time: String,
           context: Activity,
           callback: Callback?
       ) {
           val bean = SendEcpmBean()
           bean.m = cbcEncode!!
           bean.time = time
           Log.d("提交奖励","---------------提交-------------")
           RetrofitManager.getInstance().getApiService().postEcpm(bean)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(AdUtilBoxCompanionPostECPMClosure(callback, context))
       }

       /**
        * No-login variant: no sign is computed, the caller's id serves as both the request user id
        * and user_uuid, and no loading dialog is shown. A null id throws when the map is built,
        * before any ad is created.
        */
       fun goADjilinoLoginShouYe(id: String?, context: Activity, guanggaoId: String, changjing: String, sid: String, callback: Callback) {
           val rewarded = AtomicReference<Boolean?>(false)
           val uniqueUUID = UUID.randomUUID()
           val pid = AtomicReference<String?>("")
           windRewardedVideoAd = null
           val map: MutableMap<String, Any> = HashMap()
           map["channelid"] = "vivo"
           map["ad_uuid"] = uniqueUUID.toString()
           map["user_uuid"] = id!!
           windRewardedVideoAd = WMRewardAd(context, WMRewardAdRequest(guanggaoId,id,map))
           windRewardedVideoAd!!.setAdSourceStatusListener(AdUtilBoxCompanionGoADjilinoLoginShouYeClosure(pid))
           windRewardedVideoAd!!.setRewardedAdListener(AdUtilBoxCompanionGoADjilinoLoginShouYeClosure2(context, callback, rewarded, changjing, uniqueUUID))

           windRewardedVideoAd!!.loadAd()
       }
       /**
        * Same as goADjilinoLoginShouYe except that it first shows the shared loading dialog and
        * uses its own pair of listener closures.
        */
       fun goADjilinoLogin(id : String? ,
                           context: Activity,
                           guanggaoId: String,
                           changjing: String,
                           sid : String,
                           callback: Callback
       ) {
           val rewarded = AtomicReference<Boolean?>(false)
           mDialog = null
           mDialog = CustomProgressDialog.createLoadingDialog(context, "")
           mDialog!!.show()
           val uniqueUUID = UUID.randomUUID()
           val pid = AtomicReference<String?>("")
           windRewardedVideoAd = null
           val map: MutableMap<String, Any> = HashMap()
           map["channelid"] = "vivo"
           map["ad_uuid"] = uniqueUUID.toString()
           map["user_uuid"] = id!!
           windRewardedVideoAd = WMRewardAd(context, WMRewardAdRequest(guanggaoId,id,map))
           windRewardedVideoAd!!.setAdSourceStatusListener(AdUtilBoxCompanionGoADjilinoLoginClosure(pid))
           windRewardedVideoAd!!.setRewardedAdListener(AdUtilBoxCompanionGoADjilinoLoginClosure2(context, callback, rewarded, changjing, uniqueUUID))

           windRewardedVideoAd!!.loadAd()
       }
       /**
        * Like unPrintShowInfo, but it also sends trans_id, replaced by an empty string when null,
        * posts through postunLoginEcpmJL and gives the scene and callback to the closure.
        */
       internal fun unPrintShowInfoJL(
           adInfo: AdInfo,
           trans_id: String?,
           kaiping: String,
           extra: String,
           reward: Boolean,
           adtype: String,
           uniqueUUID: UUID,
           callback: Callback?
       ) {
           val bean = UnLoginEcpmBean()
           bean.ecpm = adInfo.geteCPM()
           bean.prime_rit = adInfo.getPlacementId()
           bean.scene = kaiping
           bean.trans_id = trans_id ?: ""
           bean.ad_id = adInfo.getNetworkPlacementId()
           bean.ad_network = adInfo.getNetworkName()
           bean.ad_uuid = uniqueUUID.toString()
           bean.ad_type = adtype
           Log.d("提交奖励","---------------提交-------------")
           RetrofitManager.getInstance().getApiService().postunLoginEcpmJL(bean)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(AdUtilBoxCompanionUnPrintShowInfoJLClosure(kaiping, callback))
       }

   }



}
