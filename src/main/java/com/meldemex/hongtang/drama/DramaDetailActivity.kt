package com.meldemex.hongtang.drama

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.meldemex.hongtang.R
import com.meldemex.hongtang.bean.Const
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.GuangGaoBean
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.newactivity.bean.ShortPlayUnlockBean
import com.meldemex.hongtang.newactivity.bean.SysConfigBean
import com.meldemex.hongtang.newactivity.util.DialogUnlock
import com.meldemex.hongtang.util.AdUtilBox
import com.meldemex.hongtang.util.CustomProgressDialog
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox
import com.meldemex.hongtang.utils.LocalDataConfigImpl

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 短剧播放页：短剧SDK的剧集组件 + 自定义浮层 + 广告解锁 / 次数解锁
 */
class DramaDetailActivity : FragmentActivity(), IDJXDramaUnlockListener {

    companion object {
        private const val TAG = "DramaDetailActivity"

        /**
         * Static hand-off: onCreate copies outerDrama into currentDrama, and if it is null at that
         * point the page closes with a toast.
         */
        var outerDrama: DJXDrama? = null
        var enterFrom: DJXWidgetDramaDetailParams.DJXDramaEnterFrom? = null
    }

    internal var currentDrama: DJXDrama? = null
    internal var djxWidget: IDJXWidget? = null
    internal var detailConfig: DJXDramaDetailConfig? = null
    internal var customView: FrameLayout? = null
    internal var playStatus = true
    /**
     * Current episode number, set on every page change; null until the first change.
     */
    internal var index: Int? = null

    //后台短剧id
    private var id = ""

    internal var chaping_shortplay = 0
    internal var chapingStatus = 0  //插屏策略  0直接展示  1按eCPM判断是否展示
    internal var userUUID = ""
    internal var userUUIDEcpm1 = 0L
    internal var userUUIDEcpm2 = 0L

    internal var mDialog: Dialog? = null
    internal var rvcallback: IDJXDramaUnlockListener.CustomAdCallback? = null
    internal var rvdia: DialogUnlock? = null
    /**
     * Guards unlock() so the reward reaches the SDK at most once per showCustomAd call, which
     * resets it.
     */
    internal var isRewardArrived = false
    internal val disposables = CompositeDisposable()

    /**
     * Built on first access, inside init(), when the activity fields it reads already exist.
     */
    private val dramaDetailListener: IDJXDramaListener by lazy(DramaDetailActivityDramaDetailListenerClosure2(this))

    //预加载的解锁激励视频：发放奖励时解锁
    private val dramaAdCallback = object : AdUtilBox.Companion.Callback {
        override fun success(it: Int, num: String?) {
            // Codes 0 and 4 count as reward granted; any other code leaves the episode locked.
            if (it == 0 || it == 4) {
                unlock(rvcallback, rvdia)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_djx_drama_detail)
        currentDrama = outerDrama
        val drama = currentDrama
        // With no drama there is nothing to play. Returning here means no widget is created and no
        // request is sent.
        if (drama == null) {
            ToastUtils.showToastLong(this, "该剧已下架")
            finish()
            return
        }
        id = intent.getStringExtra("id") ?: drama.id.toString()
        userUUID = LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid", "")
        // Cached value used until getSys() replaces it; chapingStatus stays 0 until then.
        chaping_shortplay = MySelfInfo.getInstance().chaping_shortplay
        init(drama)
        getDetail()
        getSys()
        loadDramaAd()
    }

    private fun init(drama: DJXDrama) {
        val adMode = intent.getSerializableExtra("key_drama_ad_mode") as? DJXDramaUnlockAdMode
            ?: DJXDramaUnlockAdMode.MODE_COMMON
        // Episodes up to drama.freeSet are free; this activity is the unlock listener for the
        // rest.
        detailConfig = DJXDramaDetailConfig.obtain(adMode, drama.freeSet, this)
            .listener(dramaDetailListener)
            .hideLikeButton(intent.getBooleanExtra("key_drama_hide_like_button", false))
            .hideFavorButton(intent.getBooleanExtra("key_drama_hide_favor_button", false))
            .hideRewardDialog(intent.getBooleanExtra("key_drama_hide_reward_dialog", false))
            .hideBack(intent.getBooleanExtra("key_drama_hide_back", false)) { finish() }
        val widget = DJXSdk.factory().createDramaDetail(
            DJXWidgetDramaDetailParams.obtain(drama.id, drama.index, detailConfig)
                .from(enterFrom ?: DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT)
        )
        djxWidget = widget
        widget?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_drama_container, it.fragment)
                .commitNowAllowingStateLoss()
            val index = DramaDetailActivityInitInlinedLetLambda1(it, this)
            findViewById<EditText>(R.id.et_drama_index).setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && v.text.isNotEmpty()) index.onClick(v)
                false
            }
            val msec = DramaDetailActivityInitInlinedLetLambda2(it, this)
            findViewById<EditText>(R.id.et_drama_msec).setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && v.text.isNotEmpty()) msec.onClick(v)
                false
            }
            findViewById<Button>(R.id.btn_drama_gallery).setOnClickListener(DramaDetailActivityInitClosure1x4(it))
        }
    }

    //请求剧详情（记录观看）
    private fun getDetail() {
        RetrofitManager.getInstance().apiService.getDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DramaDetailActivityGetDetailClosure())
    }

    //插屏策略
    private fun getSys() {
        RetrofitManager.getInstance().apiService.getsysConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<SysConfigBean>> {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }
                override fun onNext(value: ResponseDataBaseBean<SysConfigBean>) {
                    // Code 1 means success in every response handled here.
                    if (value.code == 1) {
                        chapingStatus = value.data.chapingstatus
                        chaping_shortplay = value.data.chaping_shortplay
                    } else {
                        UtilBox.postRecordError(this@DramaDetailActivity, value.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    UtilBox.postRecordError(this@DramaDetailActivity, e.message.toString())
                }

                override fun onComplete() {}
            })
    }

    //预加载解锁激励视频（广告位类型 9）
    private fun loadDramaAd() {
        RetrofitManager.getInstance().apiService.getguanggaowei("9", Const.GuanggaoweiC)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<GuangGaoBean>> {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }
                override fun onNext(value: ResponseDataBaseBean<GuangGaoBean>) {
                    // No ad is loaded once the activity is finishing; failure codes are still
                    // reported.
                    if (value.code == 1 && !isFinishing) {
                        AdUtilBox.goDramaADjili(MySelfInfo.getInstance().id, this@DramaDetailActivity,
                            value.data.guanggaoweiid, "jiesuo", "", dramaAdCallback)
                    } else if (value.code != 1) {
                        UtilBox.postRecordError(this@DramaDetailActivity, value.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    UtilBox.postRecordError(this@DramaDetailActivity, e.message.toString())
                }

                override fun onComplete() {}
            })
    }

    internal fun goChaPing() {
        AdUtilBox.getCP(this)
    }

    //广告解锁
    internal fun goIncentiveAd() {
        // Kept in a field so onDestroy can dismiss it if the page closes first.
        mDialog = CustomProgressDialog.createLoadingDialog(this, "")
        mDialog!!.show()
        AdUtilBox.showDramaADjili(this, DramaDetailActivityGoIncentiveAdClosure(this))
    }

    //未预加载好：直接加载并播放激励视频
    internal fun goGuanggao(
        guanggaoweiid: String,
        cb: IDJXDramaUnlockListener.CustomAdCallback?,
        dia: DialogUnlock?
    ) {
        AdUtilBox.goADjili(MySelfInfo.getInstance().id, this, guanggaoweiid, "jiesuo", "",
            object : AdUtilBox.Companion.Callback {
                override fun success(it: Int, num: String?) {
                    if (it == 0 || it == 4) {
                        unlock(cb, dia)
                    }
                }
            })
    }

    //次数解锁
    private fun shortplayUnlock(drama: DJXDrama) {
        val bean = ShortPlayUnlockBean()
        bean.shortplay_id = id
        bean.third_movie_id = drama.id.toString()
        // Each request unlocks one episode; on success the server's playcount replaces the local
        // one.
        bean.count = "1"
        RetrofitManager.getInstance().apiService.shortplayUnlock(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>> {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }
                override fun onNext(value: ResponseDataBaseBean<NewLoginBean>) {
                    if (value.code == 1) {
                        MySelfInfo.getInstance().playcount = value.data.userinfo.playcount
                        unlock(rvcallback, rvdia)
                    } else {
                        ToastUtils.showToastLong(this@DramaDetailActivity, value.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    UtilBox.postRecordError(this@DramaDetailActivity, e.message.toString())
                }

                override fun onComplete() {}
            })
    }

    private fun unlock(cb: IDJXDramaUnlockListener.CustomAdCallback?, dia: DialogUnlock?) {
        // The preloaded ad, the direct ad and the count unlock all end here; the flag makes any
        // repeat callback a no-op.
        if (isRewardArrived) {
            return
        }
        isRewardArrived = true
        // Reported as a shown ad followed by a verified reward, the same as a real ad.
        cb?.onShow("")
        cb?.onRewardVerify(DJXRewardAdResult(true))
        dia?.dismiss()
    }

    override fun unlockFlowStart(
        drama: DJXDrama,
        callback: IDJXDramaUnlockListener.UnlockCallback,
        map: Map<*, *>?
    ) {
        // Every unlock request is confirmed as one episode, unlocked by ad.
        callback.onConfirm(DJXDramaUnlockInfo(drama.id, 1, DJXDramaUnlockMethod.METHOD_AD, false))
    }

    override fun showCustomAd(drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback) {
        // Stored so that the preloaded ad callback and the count unlock can finish this request.
        rvcallback = callback
        isRewardArrived = false
        // The unlock ad is requested again when AdUtilBox.flagrv is 0.
        if (AdUtilBox.flagrv == 0) {
            loadDramaAd()
        }
        rvdia = DialogUnlock(this, "", object : DialogUnlock.setOnDialogClickListener {
            override fun onGGClick(v: View?) {
                goIncentiveAd()
            }

            override fun onCiShuClick(v: View?) {
                shortplayUnlock(drama)
            }

            override fun onfinishClick(v: View?) {
                // Closing without a reward reports an error to the SDK; after a reward, closing
                // does nothing.
                if (!isRewardArrived) {
                    callback.onError()
                }
            }
        })
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        errorStatus: IDJXDramaUnlockListener.UnlockErrorStatus?,
        map: Map<*, *>?
    ) {
        Log.d(TAG, "unlockFlowEnd: ${drama.id}, $errorStatus")
    }

    override fun onDestroy() {
        // Dialogs are dismissed before super. Disposing keeps tracked responses from reaching a
        // destroyed activity.
        rvdia?.dismiss()
        rvdia = null
        mDialog?.dismiss()
        mDialog = null
        disposables.dispose()
        super.onDestroy()
    }
}
