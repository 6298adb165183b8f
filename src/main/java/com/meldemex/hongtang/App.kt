/*
 * Starts the app's ad, short-video, analytics and HTTP SDKs and forwards ad revenue reports to the
 * backend. onCreate runs initValue at once only when the stored "firstLaunch" flag is false;
 * otherwise initialize() or a "刷新初始化" event starts it later. initValue chains the SDK starts
 * through callbacks and fetches a system config whose success sets the companion's initialized
 * flag and posts AppInitEvent. Lifecycle callbacks keep weak references to the latest created and
 * latest resumed activity. onAdReport turns each AdReportData event into an encrypted logged-in
 * upload or a plain per-device upload.
 */
package com.meldemex.hongtang

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.multidex.MultiDexApplication

import com.ansen.http.entity.HttpConfig
import com.ansen.http.net.HTTPCaller
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.qq.e.comm.managers.setting.GlobalSetting
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.bus.Bus
import com.meldemex.hongtang.bus.event.DJXStartEvent
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.FirstCloseBeen
import com.meldemex.hongtang.newactivity.bean.SysConfigBean
import com.meldemex.hongtang.util.SharedPreferencesUtils
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UmInitConfig
import com.meldemex.hongtang.util.UtilBox
import com.meldemex.hongtang.utils.CsjAdHolder
import com.meldemex.hongtang.utils.DJXHolder
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import com.meldemex.hongtang.video.utils.DPHolder
import com.ss.android.downloadlib.activity.JumpKllkActivity
import com.ss.android.downloadlib.activity.TTDelegateActivity
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity
import com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity
import com.umeng.commonsdk.UMConfigure
import com.windmill.sdk.WMAdConfig
import com.windmill.sdk.WMCustomController
import com.windmill.sdk.WindMillAd
import com.windmill.sdk.WindMillConsentStatus
import com.windmill.sdk.WindMillUserAgeStatus

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import me.jessyan.autosize.AutoSizeConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.google.gson.Gson
import com.meldemex.hongtang.newactivity.bean.ECPMBean
import com.meldemex.hongtang.newactivity.bean.SendEcpmBean
import com.meldemex.hongtang.newactivity.bean.UnLoginEcpmBean
import com.meldemex.hongtang.newactivity.util.AesUtil
import config.AdConfigManager
import event.AppInitEvent
import java.net.URLEncoder
import java.util.Base64
import report.AdReportData
import session.SessionStore

class App : MultiDexApplication() {
    /**
     * Created in onCreate, so the !! in onCreate cannot fail; it stays null if read earlier.
     */
    var sharedPreferencesUtils: SharedPreferencesUtils? = null
    /**
     * Set at the top of initValue; only initialize() reads it, while onGetMessage calls initValue
     * without checking it.
     */
    @Volatile
    private var initStarted = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        context=this
        Log.e("初始化广告", "开始APP")

        registerActivityLifecycleCallbacks(DemoLife())

        sharedPreferencesUtils = SharedPreferencesUtils(this)
        LocalDataConfigImpl.init(this, "local_data_cache")
        MySelfInfo.getInstance().setmContext(this)
        // The default of true makes a fresh install, with no stored value, skip initValue here and
        // wait for initialize() or the refresh event.
        var firstLaunch =
            sharedPreferencesUtils!!.getParam("firstLaunch", true)
        if (!(firstLaunch as Boolean)){



            initValue()
        }



        // Registers onGetMessage and onAdReport as EventBus subscribers; no event reaches either
        // method before this line.
        EventBus.getDefault().register(this)
    }

    /**
     * Weak references let the Activity be collected after it is destroyed; get() then returns
     * null, because onActivityDestroyed leaves the reference in place.
     */
    class DemoLife : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            weakTopActivity = WeakReference<Activity>(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            weakTopRunningActivity = WeakReference<Activity>(activity)
        }

        override fun onActivityPaused(activity: Activity) {}
    }


    /**
     * Runs initValue again on each matching message, even if it already ran.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: FirstCloseBeen) {
        if (message.message.equals("刷新初始化")){
            initValue()
        }
    }

    /** duanju 启动页在用户同意隐私政策后调用；已初始化过则不再重复 */
    fun initialize() {
        if (!initStarted) initValue()
    }

    /** duanju 端的广告上报：已登录走加密的 eCPM 接口，未登录按设备上报（激励视频走 JL 接口） */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onAdReport(report: AdReportData) {
        // A report without adInfo is dropped silently, so nothing is uploaded.
        val adInfo = report.adInfo ?: return
        val uuid = report.adUuid ?: ""
        val api = RetrofitManager.getInstance().getApiService()
        // Logged-in reports carry user_id, a timestamp and log_id and are sent encrypted; device
        // reports leave these out and are sent as plain fields.
        if (SessionStore.isLoggedIn()) {
            val bean = ECPMBean()
            // The timestamp is in whole seconds, so 12_345 ms becomes "12"; send.time reuses it so
            // the server can pair it with the payload.
            bean.time = (System.currentTimeMillis() / 1000).toString()
            bean.ecpm = adInfo.geteCPM()
            bean.loadEcpm = adInfo.geteCPM()
            bean.trans_id = adInfo.loadId
            bean.prime_rit = adInfo.placementId
            bean.user_id = MySelfInfo.getInstance().uid.toString()
            bean.scene = report.scene ?: ""
            bean.ad_id = adInfo.networkPlacementId
            bean.ad_network = adInfo.networkName
            bean.log_id = report.adConfigId ?: ""
            bean.ad_uuid = uuid
            bean.ad_type = report.adType.toString()
            // 用登录时下发的 vi 密钥 AES 加密，URL 编码后再 Base64
            val vi = LocalDataConfigImpl.getLocalDataConfigImpl().getString("vi", "")
            // The JSON of the bean is AES-CBC encrypted with the decoded vi key, then URL-encoded;
            // Base64 is applied afterwards to the URL-encoded text, not to the raw ciphertext.
            val m = URLEncoder.encode(AesUtil.cbcEncode(AesUtil.decodeString(vi), Gson().toJson(bean)), "UTF-8")
            val send = SendEcpmBean()
            send.time = bean.time
            send.m = Base64.getEncoder().encodeToString(m.toByteArray(Charsets.UTF_8))
            api.postEcpm(send).upload()
        } else {
            val bean = UnLoginEcpmBean()
            bean.ecpm = adInfo.geteCPM()
            bean.prime_rit = adInfo.placementId
            bean.trans_id = adInfo.loadId
            bean.scene = report.scene ?: ""
            bean.ad_id = adInfo.networkPlacementId
            bean.ad_network = adInfo.networkName
            bean.ad_uuid = uuid
            bean.ad_type = report.adType.toString()
            // Rewarded ads go to the JL endpoint and every other ad type to the ordinary device
            // endpoint.
            if (report.isRewarded) api.postunLoginEcpmJL(bean).upload() else api.postunLoginEcpm(bean).upload()
        }
    }

    /**
     * Fire-and-forget: the subscription is never disposed, and only the code and msg of the
     * response are logged. The error callback keeps RxJava from passing failures to its global
     * error handler.
     */
    private fun <T> Observable<ResponseDataBaseBean<T>>.upload() {
        subscribeOn(Schedulers.io()).subscribe(
            { Log.d(TAG, "广告上报: ${it.code} ${it.msg}") },
            { Log.e(TAG, "广告上报失败", it) })
    }

    /**
     * Order of work: the CsjAdHolder start is asynchronous, then the config request is sent, then
     * the HTTP and AutoSize setup runs at once. None of this waits for the first two results.
     */
    fun  initValue(){
        initStarted = true
        CsjAdHolder.init(
            DemoConst.SITE_ID,
            instance,
            object : TTAdSdk.Callback {
                override fun success() {
                   Log.e("初始化广告", "CsjAdHolder init success")

                    // DJXHolder starts only after CsjAdHolder succeeds; if CsjAdHolder fails,
                    // neither DJXHolder nor DPHolder is started in this run.
                    DJXHolder.init(
                        instance
                    ) { success ->
                        if (success) {

                            // Posts a plain String event, so only EventBus subscribers that take a
                            // String receive it.
                            EventBus.getDefault().post("初始化成功")

                        } else {
                            Log.e("初始化广告", "初始化失败")

                        }
                        // DJXStartEvent is sent on both outcomes; listeners read its flag to tell
                        // success from failure.
                        Bus.getInstance()
                            .sendEvent(DJXStartEvent(success))
                    }
                    //短视频SDK
                    DPHolder.init(instance)
                }

                override fun fail(code: Int, msg: String?) {
                    Log.e("初始化广告", "CsjAdHolder init fail: $code, $msg")
                }
            }
        )
        GlobalSetting.setEnableCollectAppInstallStatus(false)
          // The response is observed on the main thread, so the SDK starts and the toast below run
          // on the UI thread.
          RetrofitManager.getInstance().getApiService().getsysConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseDataBaseBean<SysConfigBean>> {
                    override fun onError(e: Throwable) {
                        // A null message is recorded as the text "null", because toString() is
                        // called on the nullable message.
                        UtilBox.postRecordError(context, e.message.toString());

                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: ResponseDataBaseBean<SysConfigBean>) {
                        // Only code 1 counts as success; any other code shows msg as a toast,
                        // records it and leaves initialized false.
                        if (value.code == 1) {
                            AdConfigManager.setConfig(value.data)
                            MySelfInfo.getInstance().init_ad = value.data.init_ad
                            // The WindMillAd SDK is set up and started only when the server sends
                            // init_ad == 1; the stored init_ad lets other code read the same
                            // switch.
                            if (value.data.init_ad == 1){
                                var userData = HashMap<String, String>();
                                userData.put("channel", "vivo");
                                WindMillAd.sharedAds();
                                var windMillAD = WindMillAd.sharedAds();
                                windMillAD.setUserAge(18);
                                windMillAD.setAdult(true);

                                windMillAD.setPersonalizedAdvertisingOn(true);
                                windMillAD.setIsAgeRestrictedUser(WindMillUserAgeStatus.WindAgeRestrictedStatusNO);

                                windMillAD.setUserGDPRConsentStatus(WindMillConsentStatus.ACCEPT);

                                // Starts with the sigmob_appid from the config and a controller
                                // that overrides nothing.
                                windMillAD.startWithAppId(context, value.data.sigmob_appid,
                                    WMAdConfig.Builder().customController(object:WMCustomController(){

                                    }).build()
                                );

                                windMillAD.initCustomMap(userData)
                            }
                            UMConfigure.setLogEnabled(true)
                            // Pre-initialises UMConfigure with the server's youmeng_appkey and a
                            // fixed channel string before UmInitConfig runs the full setup.
                            UMConfigure.preInit(applicationContext, value.data.youmeng_appkey, "vivo")

                            UmInitConfig().UMinit(applicationContext)

                            // Set only here, after the ad config and SDK setup, so isInitialized()
                            // stays false after a network error or a non-1 code.
                            initialized = true
                            EventBus.getDefault().post(AppInitEvent())
                        } else {
                            ToastUtils.showToastLong(context, value.msg)
                            UtilBox.postRecordError(context, value.msg)

                        }
                    }


                })
        // Installed on the HTTPCaller singleton as global settings, so each later HTTPCaller
        // request carries the pf and version_code fields.
        val config: HttpConfig =
            HttpConfig()
        config.agent = true // 是否启用Tag方式进行网络请求打印
        config.isDebug = true //  是否开启Log打印
        config.tagName = "ansen" //  自定义OKHttp的全局Tag名称
        config.addCommonField("pf", "android") // 添加公共请求入参参数
        config.addCommonField("version_code", "1")
        HTTPCaller.getInstance().setHttpConfig(config)


        // Turns off AutoSize scaling for the SDK stub, compliance and download activities, so they
        // are laid out with the system density.
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java).addCancelAdaptOfActivity(
                AppPrivacyPolicyActivity::class.java
            )
            .addCancelAdaptOfActivity(AppDetailInfoActivity::class.java)
            .addCancelAdaptOfActivity(TTDelegateActivity::class.java)
            .addCancelAdaptOfActivity(JumpKllkActivity::class.java).addCancelAdaptOfActivity(
                DownloadTaskDeleteActivity::class.java
            )
            .addCancelAdaptOfActivity(JumpUnknownSourceActivity::class.java)


    }


    companion object {
        private const val TAG = "App"
        /**
         * Assigned first in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException, and getInstance() depends on it.
         */
        @Volatile
        lateinit var instance: Application
        @Volatile
        lateinit var weakTopActivity: WeakReference<Activity>
        @Volatile
        lateinit var weakTopRunningActivity: WeakReference<Activity>

        /**
         * Throws if no activity has been created yet, because weakTopActivity is lateinit with no
         * check; it returns null once that activity has been collected.
         */
        fun getTopActivity(): Activity? {
            return weakTopActivity.get()
        }

        /**
         * Tracks the activity that resumed last, which can differ from the one created last when
         * the user goes back to an older screen.
         */
        val topRunningActivity: Activity?
            get() {
                // Until the first resume, fall back to the last created activity
                if (!::weakTopRunningActivity.isInitialized) {
                    return weakTopActivity.get()
                }
                return weakTopRunningActivity.get()
            }
        @Volatile
        lateinit var context: Context

        @Volatile
        private var initialized = false

        /**
         * Casts the Application stored in instance; it works because onCreate stores this App.
         */
        @JvmStatic
        fun getInstance(): App = instance as App

        /** 系统配置已获取、广告平台已启动 */
        @JvmStatic
        fun isInitialized(): Boolean = initialized
    }
}
