/*
 * Runs the main screen. It builds a two-tab bar, swaps between a drama fragment and a personal
 * fragment, and refreshes the stored login profile from the server. It also requests ad slots
 * (banner, interstitial and rewarded) and can repeat interstitial requests on a timer while the
 * screen is visible. Most network calls go through RetrofitManager, with work on the io scheduler
 * and results delivered on the main thread. Ad display results are reported back to the server:
 * AES-encrypted when a token exists or a stored key is used, and as plain fields for the
 * logged-out path. Several callbacks share mutable fields such as index, currIndex, isDingshi,
 * mDialog and redpack.
 */
package com.meldemex.hongtang

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.czhj.sdk.common.utils.Dips
import com.google.gson.Gson
import com.meldemex.hongtang.bean.Const
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.main.MyDramaDrawFragment
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.NewMyFragment
import com.meldemex.hongtang.newactivity.activity.TeenagersActivity
import com.meldemex.hongtang.newactivity.adapter.TableAdapter
import com.meldemex.hongtang.newactivity.bean.ECPMBean
import com.meldemex.hongtang.newactivity.bean.EcpmInfo
import com.meldemex.hongtang.newactivity.bean.GuangGaoBean
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.newactivity.bean.SendEcpmBean
import com.meldemex.hongtang.newactivity.bean.SysConfigBean
import com.meldemex.hongtang.newactivity.bean.TableBean
import com.meldemex.hongtang.newactivity.bean.UnLoginEcpmBean
import com.meldemex.hongtang.newactivity.util.AesUtil
import com.meldemex.hongtang.newactivity.util.NetworkChangeReceiver
import com.meldemex.hongtang.util.AdUtilBox
import com.meldemex.hongtang.util.AppUsageHelper
import com.meldemex.hongtang.util.AppUtils
import com.meldemex.hongtang.util.CustomProgressDialog
import com.meldemex.hongtang.util.OaidHelper
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UpdateApkHelper
import com.meldemex.hongtang.util.UtilBox
import com.meldemex.hongtang.util.UtilBox.MD5
import com.meldemex.hongtang.util.UtilBox.StringToMD5
import com.meldemex.hongtang.util.UtilBox.divide
import com.meldemex.hongtang.util.UtilBox.postRecordError
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import com.meldemex.hongtang.view.DialogNewRedPack
import com.windmill.sdk.WindMillError
import com.windmill.sdk.banner.WMBannerAdListener
import com.windmill.sdk.banner.WMBannerAdRequest
import com.windmill.sdk.banner.WMBannerView
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.models.AdInfo
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Base64
import java.util.Date
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : FragmentActivity() {

    /**
     * Index of the fragment currently shown; replaces compares it with index and only updates it
     * after the fragment transaction is committed.
     */
    var currIndex = 0
    /**
     * Tab position requested by a click or an event; replaces treats it as an index into both
     * fragments and listBtn, so it must stay below their shared size.
     */
    var index = 0
    internal var adapter: TableAdapter? = null
    private var myFragment = NewMyFragment()

    private var oid = ""

    private var myDramaDrawFragment = MyDramaDrawFragment()
    /**
     * Loading dialog shared by getJiLiGuanggao and getPutong; each error path dismisses it and
     * nulls it so a later call starts with a fresh dialog.
     */
    internal var mDialog: Dialog? = null
    private val mTitles: List<String> = ArrayList()
    private val mRes: List<Pair<Drawable, Drawable>> = ArrayList()

    /**
     * Tab definitions, filled only by initTabs; position N here corresponds to fragments[N]
     * because both lists are built in the same order.
     */
    private val listBtn = arrayListOf<TableBean>()
    private val fragments = arrayListOf<Fragment>()  //定义一个fragment的数组
    private var fragmentManager: FragmentManager? = null   //定义一个fragment管理器的对象

    //广播
    private val networkChangeReceiver = NetworkChangeReceiver()

    /**
     * Date string (yyyy-MM-dd) read from storage in onCreate; fragment compares it with today's
     * formatted date to choose between the immediate and the delayed ad path.
     */
    private var firstTimeBox = ""
    /**
     * Read from storage in onCreate before initTabs runs; replaces prefixes it to the keys for the
     * two stored eCPM values.
     */
    private var userUUID = ""

    /**
     * Reloaded from storage on every tab switch rather than cached, so values written elsewhere
     * between switches are picked up. Zero means no value is stored.
     */
    private var userUUIDEcpm1= 0L
    private var userUUIDEcpm2= 0L


    /**
     * Created fresh in each loadNativeAd call; onDestroy calls destroy on whichever instance is
     * current.
     */
    internal var mBannerView: WMBannerView? = null

    /**
     * Copied from AdUtilBox.redpack by newDia so getPutong and onActivityResult can dismiss the
     * same dialog.
     */
    internal var redpack: DialogNewRedPack? = null


    internal var interstitialAd: WMInterstitialAd? = null

    /**
     * Set to 1 by the rewarded-ad callback in goGuanggaoZJ; once set, every onResume restarts the
     * repeating interstitial timer.
     */
    internal var isDingshi = 0

    /**
     * Re-read from storage in onResume as well as in onCreate, so a change made on another screen
     * takes effect when this screen returns.
     */
    private var isqsn = false

    /**
     * Read only by replaces in this class; values other than 0 and 1 make replaces skip the
     * interstitial entirely.
     */
    internal var chapingStatus = 0  //插屏策略  0直接展示  1按eCPM判断是否展示

    /**
     * Set from the banner slot response in setBanner before loadNativeAd is called with the same
     * id.
     */
    private var guanggaoId = ""

    /**
     * Parses an X.509 certificate from a raw resource; use closes the resource stream even if
     * parsing throws, and the cast fails if the resource is not X.509.
     */
    private fun getCrt(raw: Int): X509Certificate {
        val cff = CertificateFactory.getInstance("X.509")
        return this.resources.openRawResource(raw).use{
            cff.generateCertificate(it) as X509Certificate
        }
    }

    /**
     * Loaded on first access only, so the raw resource is read at most once per activity instance.
     */
    val myCrt: X509Certificate by lazy {
        getCrt(R.raw.keep)
    }

    /**
     * Interval in milliseconds between repeated interstitial requests; 30000 means a new
     * AdUtilBox.getCP call every 30 seconds while the runnable is posted.
     */
    internal var CP_TIME = 30000L

    /**
     * Main-looper handler that owns runnable; onPause and onDestroy remove its callbacks to stop
     * the repetition.
     */
    val handler = Handler()

    /**
     * Requests an interstitial and then reposts itself CP_TIME later, so once posted it repeats
     * until removeCallbacks is called.
     */
    val runnable = object : java.lang.Runnable {
        override fun run() {
            AdUtilBox.getCP(this@MainActivity)
            handler.postDelayed(this, CP_TIME) // 按间隔重复执行
        }
    }




    /**
     * Setup order matters. The content view must be set before any findViewById call in initTabs,
     * and userUUID must be loaded before initTabs so that replaces builds correct storage keys.
     * EventBus registration and receiver registration are undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below Lollipop the window keeps its default status bar; from Lollipop on, the layout
        // extends under a transparent bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            val decorView = window.decorView
            // 设置状态栏字体颜色为黑色，布局延伸到状态栏
            val option: Int = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            //设置 状态栏底色为透明色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.activity_main)
        // Registered before any network work starts, so onMessageEvent can receive network-state
        // messages posted from the receiver registered below.
        EventBus.getDefault().register(this)

        //读取本地青少年是否开启
        isqsn = LocalDataConfigImpl.getLocalDataConfigImpl().getBoolean("isqsn",false)
        //读取上次首页广告入库的日期
        firstTimeBox = LocalDataConfigImpl.getLocalDataConfigImpl().getString("firstTimeBox", "")


        val brand= Build.BRAND//品牌
        val model= Build.MODEL//型号

        // OAID lookup is wrapped in one try block, so a reflection or helper failure only logs and
        // onCreate continues.
        try {
            val finalVersionCode = LocalDataConfigImpl.getLocalDataConfigImpl().getString("versioncode", "")
            val oaidHelper = OaidHelper(object :OaidHelper.AppIdsUpdater{
                override fun OnIdsAvalid(oaid: String?) {
                    //oaid 和版本号一起做MD5后保存到本地
                    var oaidmd5 = ""
                    // Runs only when the helper delivers a non-empty id. The raw id and its hash
                    // are stored together under "oaid" and "oaidmd5".
                    if(!TextUtils.isEmpty(oaid)){
                        oid = oaid!!
                        var oaids = ""
                        // Each hashing step has its own catch, so a failure in StringToMD5 leaves
                        // oaids empty but MD5 still runs and a value is still stored.
                        try {
                            oaids = StringToMD5(oid,finalVersionCode)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        try {
                            oaidmd5 = MD5(oaids,"UTF-8")
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        LocalDataConfigImpl.getLocalDataConfigImpl().setString("oaid", oid)
                        LocalDataConfigImpl.getLocalDataConfigImpl().setString("oaidmd5", oaidmd5)
                    }
                }

            })
            val ret = oaidHelper.CallFromReflect(this)


            Log.d("sigmob", "load oaid return value: $ret")
        }catch (e:Exception){
            e.printStackTrace()
        }


        // Device brand and model are stored for every launch, regardless of whether the OAID
        // lookup succeeded.
        LocalDataConfigImpl.getLocalDataConfigImpl().setString("brand", brand)
        LocalDataConfigImpl.getLocalDataConfigImpl().setString("model", model)

        //版本更新
        if(!LocalDataConfigImpl.getLocalDataConfigImpl().getBoolean("is_update", false)){
            getVersionCheck()
        }

        userUUID = LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid", "")

        //调用个人信息
        setInfo()
        initTabs()

        //注册网络监听广播接收器
        val intentFilter = IntentFilter()
        // This broadcast action fires on connectivity changes; the receiver is expected to drive
        // the network messages handled in onMessageEvent.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE") //网络发生变化触发广播

        //注册广播
        registerReceiver(networkChangeReceiver, intentFilter)

        // The system config request, banner request and GuiYin setup are started independently;
        // nothing in onCreate waits for their results.
        getSys()

        setBanner()

        setGuiYin()



    }


    /**
     * Fetches the system config; the result is handled by MainActivityGetSysClosure on the main
     * thread.
     */
    private fun getSys(){
        RetrofitManager.getInstance().apiService.getsysConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainActivityGetSysClosure(this))
    }
    /**
     * Requests ad slot type "3" and hands the response to MainActivityLoadCPClosure; getCP calls
     * this when no ready interstitial exists.
     */
    internal fun LoadCP(){
        RetrofitManager.getInstance().apiService.getguanggaowei("3", Const.GuanggaoweiC)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainActivityLoadCPClosure(this))
    }

    /**
     * Issues the same system config request as getSys but routes the result to a different
     * closure; it is called from fragment when today matches firstTimeBox.
     */
    internal fun newReward(){
        RetrofitManager.getInstance().apiService.getsysConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainActivityNewRewardClosure(this))
    }


    /**
     * Requests ad slot type "4" for the logged-out rewarded flow. A code of 1 starts the ad with
     * the returned slot id; any other code or error is only recorded.
     */
    internal fun getJiLiGuanggaonoLogin() {
        RetrofitManager.getInstance().apiService.getguanggaowei("4", Const.GuanggaoweiC)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<GuangGaoBean>> {
                override fun onSubscribe(d: Disposable) {

                }
                override fun onNext(value: ResponseDataBaseBean<GuangGaoBean>) {
                    // Only code 1 is treated as success; the response's data is dereferenced only
                    // on this branch.
                    if(value.code==1){
                        goGuanggaoZJ(value.data.guanggaoweiid)
                    }else{
                        postRecordError(this@MainActivity,value.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    postRecordError(this@MainActivity,e.message.toString())
                }

                override fun onComplete() {

                }

            })
    }
    /**
     * Plays the logged-out rewarded ad with the stored user uuid and the scene "shouyejili". The
     * callback code decides whether interstitials follow once or repeat.
     */
    private fun goGuanggaoZJ(guanggaoweiid:String){
        AdUtilBox.goADjilinoLoginShouYe(LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid", ""),this, guanggaoweiid, "shouyejili","", object : AdUtilBox.Companion.Callback{
            override fun success(code:Int,num:String?) {
                // Code 1 marks the timer flag and shows one interstitial now; the repeating timer
                // then starts on the next onResume because isDingshi is 1.
                if (code==1){
                    isDingshi= 1
                    AdUtilBox.getCP(this@MainActivity)
                }else if (code==4004){
                    isDingshi= 1
                    AdUtilBox.getCP(this@MainActivity)
                    handler.postDelayed(runnable, CP_TIME) // 按间隔重复执行
                }
            }
        })
    }

    /**
     * Requests ad slot type "1" for the banner. On code 1 it remembers the slot id and loads the
     * banner; otherwise it shows the server message and records it.
     */
    private fun setBanner(){
        RetrofitManager.getInstance().apiService.getguanggaowei("1", Const.GuanggaoweiC)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<GuangGaoBean>> {
                override fun onSubscribe(d: Disposable) {

                }
                override fun onNext(value: ResponseDataBaseBean<GuangGaoBean>) {
                    if(value.code==1){
                        guanggaoId = value.data.guanggaoweiid

                        Log.d("csj", "------onAdLoadSuccess------" + guanggaoId)
                        loadNativeAd(value.data.guanggaoweiid)
                    }else{
                        ToastUtils.showToastLong(this@MainActivity, value.msg)
                        postRecordError(this@MainActivity,value.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    postRecordError(this@MainActivity,e.message.toString())
                }

                override fun onComplete() {

                }

            })
    }



    /**
     * 横幅广告
     */
    private fun loadNativeAd(guanggaoweiid:String) {
        val screenWidthDips: Int = Dips.screenWidthAsIntDips(this)

        // Extra request options passed to the banner load, with the user id and a fixed 500 by 100
        // size under the SDK's option keys.
        var options: MutableMap<String, Any?> = HashMap()
        options["user_id"] = MySelfInfo.getInstance().uid.toString()
        options["ad_key_height"] = 100
        options["ad_key_width"] = 500
        // A new banner view is built per call and its listener is attached before loadAd, so no
        // load callback can be missed.
        mBannerView = WMBannerView(this)
        mBannerView!!.setAdListener(object : WMBannerAdListener {
            // On success the banner row is made visible and the view is moved into the container.
            override fun onAdLoadSuccess(placementId: String) {
                Log.d("csj", "------onAdLoadSuccess------$placementId")
                Log.d("csj", "------Ad is Ready------" + mBannerView!!.isReady)
                if (mBannerView != null) {
                    findViewById<RelativeLayout>(R.id.bannerrl).visibility =
                            View.VISIBLE
                    if(findViewById<FrameLayout>(R.id.banner_container)!=null){
                        // The container is cleared before adding, so a repeated load leaves only
                        // one banner view in it.
                        findViewById<FrameLayout>(R.id.banner_container)!!.removeAllViews()
                        findViewById<FrameLayout>(R.id.banner_container)!!.addView(mBannerView)
                    }
                }
            }

            override fun onAdLoadError(error: WindMillError, placementId: String) {
                Log.d("csj", "------onAdLoadError------" + error + ":" + placementId)
            }

            override fun onAdShown(adInfo: AdInfo) {
                Log.d("csj", "------onAdShown------" + adInfo.placementId)
                Log.d("csj", "------onAdShown------" + adInfo.loadId)
            }

            override fun onAdClicked(adInfo: AdInfo) {
                Log.d("csj", "------onAdClicked------" + adInfo.placementId)
            }

            // Closing hides the whole banner row and empties the container; onAdLoadSuccess shows
            // the row again on a later load.
            override fun onAdClosed(adInfo: AdInfo) {
                Log.d("csj", "------onAdClosed------" + adInfo.placementId)
                if(findViewById<FrameLayout>(R.id.banner_container)!=null){
                    findViewById<RelativeLayout>(R.id.bannerrl).visibility =
                            View.GONE
                    findViewById<FrameLayout>(R.id.banner_container)!!.removeAllViews()
                }
            }

            override fun onAdAutoRefreshed(info: AdInfo) {
                Log.d("csj", "------onAdAutoRefreshed------" + info.placementId)
            }

            override fun onAdAutoRefreshFail(error: WindMillError, placementId: String) {
                Log.d("csj", "------onAdAutoRefreshFail------" + error + ":" + placementId)
            }
        })
        mBannerView!!.setAutoAnimation(true)
        // The same uid is passed both as the request's user id and inside options.
        mBannerView!!.loadAd(WMBannerAdRequest(guanggaoweiid,
                MySelfInfo.getInstance().uid.toString(), options))
    }


    /**
     * Returns true when usage today since the stored "qsnStartTime" reaches 60 minutes. A stored
     * time of 0 skips the query and yields false.
     */
    private fun selectTime(): Boolean {

        var mTime : Long= 0
        val time = LocalDataConfigImpl.getLocalDataConfigImpl().getLong("qsnStartTime", 0)
        if (time != 0L) {
            // Usage in milliseconds is divided by 60000 using integer division. For example,
            // 3,599,999 ms gives 59 (false) and 3,600,000 ms gives 60 (true).
            mTime = AppUsageHelper.getStatsInfoOfToday(this, time) / (60 * 1000)
            Log.e("AppActiveTime", "开始" + mTime)
            Log.e("AppActiveTime", "开始" + time)

        }


        if (mTime >= 60) {
            return true
        }
        return false
    }

    /**
     * Undoes each registration made in onCreate and stops the interstitial timer before the banner
     * is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        unregisterReceiver(networkChangeReceiver)
        handler.removeCallbacks(runnable)
        mBannerView?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The flag is re-read here rather than trusted from onCreate, so enabling the mode
        // elsewhere is honoured on return.
        isqsn = LocalDataConfigImpl.getLocalDataConfigImpl().getBoolean("isqsn", false)
         if(isqsn){
            // When the usage limit is reached, the teenagers screen is opened and "timeout" is
            // stored as true.
            if(selectTime()){
                startActivity(Intent(this, TeenagersActivity::class.java))
                LocalDataConfigImpl.getLocalDataConfigImpl().setBoolean("timeout", true)
            }
        }

        // Restarts the repeating interstitial timer after each resume once a rewarded ad has
        // completed; onPause removes it again, so it only runs while the screen is in the
        // foreground.
        if(isDingshi==1){
            Log.e("测试OnResume","执行了一次")
            handler.postDelayed(runnable, CP_TIME) // 按间隔重复执行
        }


    }

    /**
     * Stops the interstitial repetition whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(runnable)

    }

    /**
     * Shows the held interstitial only when it reports ready; otherwise, including when none
     * exists, it requests a fresh slot through LoadCP.
     */
    private fun getCP(){
        val options = HashMap<String, String>()

        val windInterstitialAd = interstitialAd
        if (windInterstitialAd != null) {
            if (windInterstitialAd.isReady) {
                windInterstitialAd.show(this, options)
            } else {
              //未加载好则重新加载
                LoadCP()
            }
        } else {
            // 新建插屏实例
            LoadCP()
        }
    }

    /**
     * Entry point for other classes to report a shown ad; it passes all arguments unchanged to
     * logEcpmInfo.
     */
    internal fun printShowInfo(adInfo: AdInfo, transId: String, scene: String, logId: String, loadEcpm: String, reward: Boolean, adtype: String, uniqueUUID: UUID) {
        logEcpmInfo(adInfo, transId, scene, logId, loadEcpm, reward, adtype, uniqueUUID)
    }




    /**
     * Clearing the bundle after super means nothing saved by the framework, including fragment
     * state, reaches a recreated activity. onCreate therefore always builds its fragments from
     * scratch.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()

    }


    /**
     * Reports a shown ad without encryption, using the ad's eCPM, placement ids, network name,
     * scene and the caller's uuid. The id and rewardInfo parameters are not sent.
     */
    internal fun unPrintShowInfo(adInfo: AdInfo, transId: String, kaiping: String, id: String, rewardInfo: Boolean,uniqueUUID: UUID) {


        val body = UnLoginEcpmBean()
        body.ecpm = adInfo.geteCPM()
        body.prime_rit = adInfo.placementId
        body.scene = kaiping
        body.ad_id = adInfo.networkPlacementId
        body.ad_network = adInfo.networkName
        body.ad_uuid = uniqueUUID.toString()
        Log.d("提交奖励", "---------------提交-------------")
        RetrofitManager.getInstance().apiService.postunLoginEcpm(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainActivityUnPrintShowInfoClosure())
    }

    /**
     * Builds an ECPMBean and sends it encrypted. Without a token it uses the "vi" value already
     * stored; with a token it first fetches user info and stores a fresh "vi", then encrypts with
     * it.
     */
    private fun logEcpmInfo(item: AdInfo, transId: String, scene: String, logId: String, loadEcpm: String, reward: Boolean, adtype: String, uniqueUUID: UUID) {
        // The token decides the path, so a logged-in user's report waits for the user-info round
        // trip before postECPM runs.
        val token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "")
        if (token == "") {
            val bean = ECPMBean()
            Log.d("devlog", "------onVideoAdLoadSuccess------" + item.geteCPM())
            bean.ecpm = item.geteCPM()
            bean.prime_rit = item.placementId
            // The time is in whole seconds; for example, 12,345 ms becomes "12". The same string
            // is sent both inside the encrypted JSON and beside it in postECPM.
            bean.time = (System.currentTimeMillis() / 1000).toString()
            bean.trans_id = transId
            bean.user_id = MySelfInfo.getInstance().uid.toString()
            bean.scene = scene
            bean.ad_id = item.networkPlacementId
            bean.ad_network = item.networkName
            bean.log_id = logId.toString()
            bean.loadEcpm = loadEcpm
            bean.isReward = reward
            bean.ad_uuid = uniqueUUID.toString()
            bean.ad_type = adtype
            val json = Gson().toJson(bean)
            //AES加密后 URL编码 再Base64
            val urlencode = URLEncoder.encode(AesUtil.cbcEncode(AesUtil.decodeString(LocalDataConfigImpl.getLocalDataConfigImpl().getString("vi", "")), json), "UTF-8")
            // The encoding order is JSON, then AES-CBC with the decoded "vi", then URL encoding,
            // then UTF-8 bytes encoded as Base64.
            postECPM(Base64.getEncoder().encodeToString(urlencode.toByteArray(StandardCharsets.UTF_8)), bean.time)
        } else {
            // With a token present, the report is built only if the user-info call returns code 1.
            // Any other code or error drops the report and only records the message.
            RetrofitManager.getInstance().apiService.getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>> {

                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(value: ResponseDataBaseBean<NewLoginBean>) {
                        if (value.code == 1) {
                            // The fresh "vi" is written before the read a few lines below, so
                            // encryption uses the value just returned by the server.
                            LocalDataConfigImpl.getLocalDataConfigImpl().setString("vi", value.data!!.userinfo.vi)
                            val bean = ECPMBean()
                            Log.d("devlog", "------onVideoAdLoadSuccess------" + item.geteCPM())
                            bean.ecpm = item.geteCPM()
                            bean.prime_rit = item.placementId
                            bean.time = (System.currentTimeMillis() / 1000).toString()
                            bean.trans_id = transId
                            bean.user_id = MySelfInfo.getInstance().uid.toString()
                            bean.scene = scene
                            bean.ad_id = item.networkPlacementId
                            bean.ad_network = item.networkName
                            bean.log_id = logId.toString()
                            bean.loadEcpm = loadEcpm
                            bean.isReward = reward
                            bean.ad_uuid = uniqueUUID.toString()
                            bean.ad_type = adtype
                            val json = Gson().toJson(bean)
                            val urlencode = URLEncoder.encode(AesUtil.cbcEncode(AesUtil.decodeString(LocalDataConfigImpl.getLocalDataConfigImpl().getString("vi", "")), json), "UTF-8")
                            postECPM(Base64.getEncoder().encodeToString(urlencode.toByteArray(StandardCharsets.UTF_8)), bean.time)
                        } else {
                            ToastUtils.showToastLong(this@MainActivity, value.msg)
                            postRecordError(this@MainActivity, value.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        postRecordError(this@MainActivity, e.message.toString())
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Sends the encoded payload and its timestamp. Only non-success codes and errors are acted on,
     * by showing and recording the message.
     */
    private fun postECPM(cbcEncode: String?, time: String) {
        val bean = SendEcpmBean()
        bean.m = cbcEncode!!
        bean.time = time
        Log.d("提交奖励", "---------------提交-------------")
        RetrofitManager.getInstance().apiService.postEcpm(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<EcpmInfo>> {

                override fun onSubscribe(d: Disposable) {}
                override fun onNext(value: ResponseDataBaseBean<EcpmInfo>) {
                    if (value.code != 1) {
                        ToastUtils.showToastLong(this@MainActivity, value.msg)
                        postRecordError(this@MainActivity, value.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    postRecordError(this@MainActivity, e.message.toString())
                }

                override fun onComplete() {}
            })
    }

    /**
     * Shows a loading dialog, then requests ad slot type "4". The dialog is dismissed here only on
     * failure or error; on success it is left for goGuanggao's closure.
     */
    private  fun getJiLiGuanggao() {
        mDialog = null
        mDialog = CustomProgressDialog.createLoadingDialog(this@MainActivity, "")
        mDialog!!.show()
        RetrofitManager.getInstance().apiService.getguanggaowei("4", Const.GuanggaoweiC)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<GuangGaoBean>> {
                override fun onSubscribe(d: Disposable) {

                }
                override fun onNext(value: ResponseDataBaseBean<GuangGaoBean>) {
                    if(value.code==1){
                        goGuanggao(value.data.guanggaoweiid)
                    }else{
                        // The dialog is cleared only if it is still showing, so an
                        // already-dismissed dialog keeps its reference.
                        mDialog?.run {
                            if (this.isShowing) {
                                this.dismiss()
                                mDialog = null
                            }
                        }
                        ToastUtils.showToastLong( this@MainActivity,  value.msg)
                        postRecordError(this@MainActivity,value.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    mDialog?.run {
                        if (this.isShowing) {
                            this.dismiss()
                            mDialog = null
                        }
                    }
                    postRecordError(this@MainActivity,e.message.toString())
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Fetches user info with the stored token and passes both the result and the slot id to
     * MainActivityGoGuanggaoClosure.
     */
    private fun goGuanggao(guanggaoweiid: String) {
        val token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "")
        RetrofitManager.getInstance().apiService.getUserInfo(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainActivityGoGuanggaoClosure(this, guanggaoweiid))
    }

    /**
     * Shows a loading dialog and calls the xinRen endpoint; the dialog is dismissed before the
     * result is examined, on both success and error.
     */
    private  fun getPutong() {
        mDialog = null
        mDialog = CustomProgressDialog.createLoadingDialog(this@MainActivity, "")
        mDialog!!.show()
        RetrofitManager.getInstance().apiService.xinRen
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<String>> {

                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: ResponseDataBaseBean<String>) {
                    mDialog?.run {
                        if (this.isShowing) {
                            this.dismiss()
                            mDialog = null
                        }
                    }
                    // On code 1 the red-pack dialog saved by newDia is dismissed; any other code
                    // keeps it open and shows the server message.
                    if (result.code== 1) {
                        ToastUtils.showToastLong( this@MainActivity, result.msg)
                            redpack!!.dismiss()
                    } else {
                        ToastUtils.showToastLong( this@MainActivity, result.msg)
                        postRecordError(this@MainActivity,result.msg)
                        Log.e("网络请求", result.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    mDialog?.run {
                        if (this.isShowing) {
                            this.dismiss()
                            mDialog = null
                        }
                    }
                    postRecordError(this@MainActivity,e.message.toString())
                }

                override fun onComplete() {

                }
            })
    }

    //弹窗关闭以后
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 200 with result code 1 is handled. It closes the red-pack dialog
            // and refreshes the user to decide whether to show the dialog again.
            200 -> if (resultCode == 1) {
                redpack!!.dismiss()
                var token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "")
                RetrofitManager.getInstance().apiService.getUserInfo(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>> {

                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(loginBeanResponseDataBaseBean: ResponseDataBaseBean<NewLoginBean>) {
                                if (loginBeanResponseDataBaseBean.code == 1) {
                                    if (loginBeanResponseDataBaseBean.data.userinfo != null) {
                                        // A user whose is_new is "0" gets the dialog again in its
                                        // logged-in form through newDia(true).
                                        if (loginBeanResponseDataBaseBean.data.userinfo.is_new.equals("0")) {
                                            //显示抽奖弹窗 直达抽奖页面
                                            newDia(true)
                                        }
                                    }else{
                                        // A success response without userinfo is handled like code
                                        // 4001: the stored session and token are reset and setInfo
                                        // runs again.
                                        MySelfInfo.getInstance().reset(this@MainActivity)
                                        RetrofitManager.getInstance().resetToken()
                                        Log.e("网络请求", loginBeanResponseDataBaseBean.msg)
                                        setInfo()
                                    }
                                } else if(loginBeanResponseDataBaseBean.code == 4001) {
                                    MySelfInfo.getInstance().reset(this@MainActivity)
                                    RetrofitManager.getInstance().resetToken()
                                    Log.e("网络请求", loginBeanResponseDataBaseBean.msg)
                                    setInfo()
                                }else{
                                    ToastUtils.showToastLong(this@MainActivity, loginBeanResponseDataBaseBean.msg)
                                    postRecordError(this@MainActivity,loginBeanResponseDataBaseBean.msg)
                                    Log.e("网络请求", loginBeanResponseDataBaseBean.msg)
                                }
                            }

                            override fun onError(e: Throwable) {
                                postRecordError(this@MainActivity,e.message.toString())
                            }

                            override fun onComplete() {}
                        })
            }

        }
    }



    /**
     * AdUtilBox builds and shows the dialog; the reference it keeps is copied here so this class
     * can dismiss it later.
     */
    internal fun newDia(islogin:Boolean){
        AdUtilBox.newDia(this, islogin, null)
        redpack = AdUtilBox.redpack
    }





    /**
     * Delivered on the main thread, so the view changes below are made directly. Strings other
     * than the three checked are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        // "去看剧" shows the content area, hides the no-network view and selects tab 0. The adapter
        // is updated before replaces, which returns early if tab 0 is already shown.
        if (msg == "去看剧") {
            findViewById<LinearLayout>(R.id.ll_count).visibility =
                    View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_wwl).visibility =
                    View.GONE
            index = 0
            adapter!!.setIndex(index)
            replaces()
        } else if (msg == "无网络") {
            findViewById<RelativeLayout>(R.id.rl_wwl).visibility =
                    View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_count).visibility =
                    View.GONE
        } else if (msg == "有网络") {
            findViewById<RelativeLayout>(R.id.rl_wwl).visibility =
                    View.GONE
            findViewById<LinearLayout>(R.id.ll_count).visibility =
                    View.VISIBLE
        }
    }


    /**
     * Fetches the system config only to pass its latest version code and download url to
     * UpdateApkHelper; failures only show and record the message.
     */
    private fun getVersionCheck() {
        RetrofitManager.getInstance().apiService.getsysConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<SysConfigBean>> {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(value: ResponseDataBaseBean<SysConfigBean>) {
                    // The version comparison and download are left entirely to UpdateApkHelper.
                    if(value.code==1){
                        //调用APP版本更新的函数  传入 最新版本号   以及 下载地址
                        UpdateApkHelper.getInstance().checkVersion(this@MainActivity, value.data.appversioncode, value.data.android_download_url)

                    }else{
                        ToastUtils.showToastLong( this@MainActivity, value.msg)
                        postRecordError(this@MainActivity,value.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    postRecordError(this@MainActivity,e.message.toString())
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Refreshes the profile only when AppUtils reports a login; the reset branches in getUserInfo
     * and onActivityResult call this again after clearing the session.
     */
    internal fun setInfo() {
        if (AppUtils.isLogin()) {
            getUserInfo()
        }
    }

    /**
     * Loads the user by stored token. On success it stores the returned token and full response
     * JSON and copies each profile field into MySelfInfo, marking it logged in.
     */
    private fun getUserInfo() {
        var token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "")
            RetrofitManager.getInstance().apiService.getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>> {

                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(loginBeanResponseDataBaseBean: ResponseDataBaseBean<NewLoginBean>) {
                        // Code 1 with userinfo updates the session, code 1 without userinfo or
                        // code 4001 clears it, and any other code only reports the message.
                        if (loginBeanResponseDataBaseBean.code == 1) {
                            if (loginBeanResponseDataBaseBean.data.userinfo != null) {
                                // The token from the response replaces the stored one, so later
                                // calls in this class read the refreshed value.
                                LocalDataConfigImpl.getLocalDataConfigImpl().setString("token", loginBeanResponseDataBaseBean.data.userinfo.token)
                                LocalDataConfigImpl.getLocalDataConfigImpl().setString("login_bean", Gson().toJson(loginBeanResponseDataBaseBean))
                                val userInfo = MySelfInfo.getInstance()
                                userInfo.setUid(loginBeanResponseDataBaseBean.data.userinfo.user_id!!)
                                userInfo.setAvatar(loginBeanResponseDataBaseBean.data.userinfo.avatar)
                                userInfo.setId(loginBeanResponseDataBaseBean.data.userinfo.id!!)
                                userInfo.setIs_vip(loginBeanResponseDataBaseBean.data.userinfo.is_vip!!)
                                userInfo.setMobile(loginBeanResponseDataBaseBean.data.userinfo.mobile)
                                userInfo.setMoney(loginBeanResponseDataBaseBean.data.userinfo.money)
                                userInfo.setNickname(loginBeanResponseDataBaseBean.data.userinfo.nickname)
                                userInfo.setUsername(loginBeanResponseDataBaseBean.data.userinfo.username)
                                userInfo.setBind_ali_account(loginBeanResponseDataBaseBean.data.userinfo.bind_ali_account)
                                userInfo.setBind_ali_name(loginBeanResponseDataBaseBean.data.userinfo.bind_ali_name)
                                userInfo.setPlaycount(loginBeanResponseDataBaseBean.data.userinfo.playcount)
                                userInfo.setLogin(true)
                            }else{
                                MySelfInfo.getInstance().reset(this@MainActivity)
                                RetrofitManager.getInstance().resetToken()
                                Log.e("网络请求", loginBeanResponseDataBaseBean.msg)
                                setInfo()

                            }
                        } else if(loginBeanResponseDataBaseBean.code == 4001) {
                            MySelfInfo.getInstance().reset(this@MainActivity)
                            RetrofitManager.getInstance().resetToken()
                            Log.e("网络请求", loginBeanResponseDataBaseBean.msg)
                            setInfo()
                        }else{
                            ToastUtils.showToastLong(this@MainActivity, loginBeanResponseDataBaseBean.msg)
                            postRecordError(this@MainActivity,loginBeanResponseDataBaseBean.msg)
                            Log.e("网络请求", loginBeanResponseDataBaseBean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        postRecordError(this@MainActivity,e.message.toString())
                    }

                    override fun onComplete() {}
                })

    }

    /**
     * Builds the fixed tab list in display order. Both built-in tabs set is_chaping to 0, which is
     * the flag replaces checks before showing an interstitial.
     */
    private fun initTabs() {
        listBtn.clear()

        val table1 = TableBean()
        table1.id = 1
        table1.name =("首页")
        table1.switch = ("1")
        table1.tab_name = ("首页")
        table1.is_chaping = 0
        listBtn.add(table1)
        val table2 = TableBean()
        table2.id = 3
        table2.name =  ("我的")
        table2.switch = ("1")
        table2.tab_name = ("我的")
        table2.is_chaping = 0
        listBtn.add(table2)
        getinitTabs(listBtn)
    }

    private fun getinitTabs(data: ArrayList<TableBean>) {
        run {
            // The span count equals the tab count, so the two tabs each take one column of a
            // single row.
            val layoutManager = GridLayoutManager(this@MainActivity, data.size)
            findViewById<RecyclerView>(R.id.rv_table).layoutManager = layoutManager
            adapter =
                    (TableAdapter(this@MainActivity, data, 0))
            findViewById<RecyclerView>(R.id.rv_table).adapter =
                    adapter
        }
        // A click stores the position, highlights it in the adapter and then switches fragments,
        // so the adapter and the fragment always follow the same index.
        adapter!!.setOnItemClickListener1(object : TableAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                index = position
                adapter!!.setIndex(index)
                replaces()
            }
        })

        // fragment runs after the adapter is set up, so the tab bar exists before any fragment is
        // shown.
        adapter!!.setNewData(data)
        fragment(data)
    }

    /**
     * Creates the fragments in listBtn order and adds only the first one now; replaces adds the
     * others on first selection.
     */
    private fun fragment(data: ArrayList<TableBean>) {
        myDramaDrawFragment =  MyDramaDrawFragment()
        fragments.add(myDramaDrawFragment)
        myFragment = NewMyFragment()
        fragments.add(myFragment)
        fragmentManager = supportFragmentManager
        // Only fragments[0] is committed here, which matches currIndex starting at 0.
        supportFragmentManager.beginTransaction().add(R.id.rl_main,fragments[0]).show(fragments[0]).commit()

        //判断今天是否第一次打开
        val date =  Date(System.currentTimeMillis())
        // Today's date is formatted in the same yyyy-MM-dd pattern as firstTimeBox so the two
        // strings can be compared directly.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val datestr = AtomicReference<String?>(simpleDateFormat.format(date))
        // When today matches firstTimeBox, the interstitial and the reward config run now;
        // otherwise MainActivityFragmentClosure runs after 2000 ms with today's date.
        if(datestr.get() == firstTimeBox ){
            //今天走融合APi
            AdUtilBox.getCP(this)

            newReward()


        }else{
            //今天第一次打开  延迟执行
            Handler().postDelayed(MainActivityFragmentClosure(this, datestr),2000)
        }
    }


    /**
     * Switches the shown fragment from currIndex to index, then decides whether the new tab should
     * trigger an interstitial.
     */
    private fun replaces() {
        // Selecting the tab that is already shown does nothing, so no transaction or ad request
        // happens.
        if (index == currIndex) {
            return
        }
        val ft = fragmentManager!!.beginTransaction()

        // The previous fragment is hidden rather than removed, so its view and state survive a
        // return to that tab.
        ft.hide(fragments[currIndex])

        // A fragment is added to the container on first selection only; adding it twice would
        // throw.
        if (!fragments[index].isAdded) {
            ft.add(R.id.rl_main,fragments[index])
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, instead of throwing.
        ft.show(fragments[index]).commitAllowingStateLoss()
        currIndex = index
        // Keys are userUUID followed by "ecpm1" or "ecpm2"; for a uuid "abc" the keys are
        // "abcecpm1" and "abcecpm2".
        userUUIDEcpm1 = LocalDataConfigImpl.getLocalDataConfigImpl().getLong(userUUID+"ecpm1",0)
        userUUIDEcpm2 = LocalDataConfigImpl.getLocalDataConfigImpl().getLong(userUUID+"ecpm2",0)

        // Only tabs flagged with is_chaping 1 consider an interstitial. Strategy 0 shows it
        // unconditionally; strategy 1 shows it when either stored value is 0.
        if(listBtn[index].is_chaping==1){
            if(chapingStatus==0){
                AdUtilBox.getCP(this)
            }else if(chapingStatus==1){
                if(userUUIDEcpm1 !=0L){
                    if(userUUIDEcpm2 !=0L){
                        // When both stored values are non-zero, their calculateAverage result is
                        // passed to divide with 100000 and a scale of 2. The interstitial is shown
                        // only when that result, as a Double, exceeds 0.05; a result of exactly
                        // 0.05 does not qualify.
                        val bigd = UtilBox. calculateAverage(userUUIDEcpm1, userUUIDEcpm2)
                        val big = divide(bigd,100000L , 2)
                        if (big.toDouble() >0.05){
                            AdUtilBox.getCP(this)
                        }
                    }else{
                        //没有eCPM直接调用融合API
                        AdUtilBox.getCP(this)
                    }
                }else{
                    //没有eCPM直接调用融合API
                    AdUtilBox.getCP(this)
                }
            }

        }



    }

    private fun setGuiYin() {
    }
}
