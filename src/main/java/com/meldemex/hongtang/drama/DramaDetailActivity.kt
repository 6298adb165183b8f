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

        var hongtangouterDrama: DJXDrama? = null
        var hongtangenterFrom: DJXWidgetDramaDetailParams.DJXDramaEnterFrom? = null
    }

    internal var hongtangdrama: DJXDrama? = null
    internal var hongtangwidget: IDJXWidget? = null
    internal var hongtangdetailConfig: DJXDramaDetailConfig? = null
    internal var hongtangcustomView: FrameLayout? = null
    internal var hongtangplayStatus = true
    internal var hongtangindex: Int? = null

    //后台短剧id
    private var hongtangid = ""

    internal var hongtangchaping_shortplay = 0
    internal var hongtangchapingStatus = 0  //插屏策略  0直接展示  1按eCPM判断是否展示
    internal var hongtanguserUUID = ""
    internal var hongtanguserUUIDEcpm1 = 0L
    internal var hongtanguserUUIDEcpm2 = 0L

    internal var hongtangmDialog: Dialog? = null
    internal var hongtangrvcallback: IDJXDramaUnlockListener.CustomAdCallback? = null
    internal var hongtangrvdia: DialogUnlock? = null
    internal var hongtangisRewardArrived = false
    internal val hongtangdisposables = CompositeDisposable()

    private val hongtangdramaDetailListener: IDJXDramaListener by lazy(DramaDetailActivityHongtangdramaDetailListenerClosure2(this))

    //预加载的解锁激励视频：发放奖励时解锁
    private val hongtangdramaAdCallback = object : AdUtilBox.Companion.Callback {
        override fun success(it: Int, num: String?) {
            if (it == 0 || it == 4) {
                hongtangunlock(hongtangrvcallback, hongtangrvdia)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_djx_drama_detail)
        hongtangdrama = hongtangouterDrama
        val drama = hongtangdrama
        if (drama == null) {
            ToastUtils.showToastLong(this, "该剧已下架")
            finish()
            return
        }
        hongtangid = intent.getStringExtra("id") ?: drama.id.toString()
        hongtanguserUUID = LocalDataConfigImpl.getLocalDataConfigImpl().getString("useruuid", "")
        hongtangchaping_shortplay = MySelfInfo.getInstance().chaping_shortplay
        init(drama)
        hongtanggetDetail()
        hongtanggetSys()
        hongtangloadDramaAd()
    }

    private fun init(drama: DJXDrama) {
        val adMode = intent.getSerializableExtra("key_drama_ad_mode") as? DJXDramaUnlockAdMode
            ?: DJXDramaUnlockAdMode.MODE_COMMON
        hongtangdetailConfig = DJXDramaDetailConfig.obtain(adMode, drama.freeSet, this)
            .listener(hongtangdramaDetailListener)
            .hideLikeButton(intent.getBooleanExtra("key_drama_hide_like_button", false))
            .hideFavorButton(intent.getBooleanExtra("key_drama_hide_favor_button", false))
            .hideRewardDialog(intent.getBooleanExtra("key_drama_hide_reward_dialog", false))
            .hideBack(intent.getBooleanExtra("key_drama_hide_back", false)) { finish() }
        val widget = DJXSdk.factory().createDramaDetail(
            DJXWidgetDramaDetailParams.obtain(drama.id, drama.index, hongtangdetailConfig)
                .from(hongtangenterFrom ?: DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT)
        )
        hongtangwidget = widget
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
    private fun hongtanggetDetail() {
        RetrofitManager.getInstance().apiService.getDetail(hongtangid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DramaDetailActivityHongtanggetDetailClosure())
    }

    //插屏策略
    private fun hongtanggetSys() {
        RetrofitManager.getInstance().apiService.getsysConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<SysConfigBean>> {
                override fun onSubscribe(d: Disposable) { hongtangdisposables.add(d) }
                override fun onNext(value: ResponseDataBaseBean<SysConfigBean>) {
                    if (value.code == 1) {
                        hongtangchapingStatus = value.data.chapingstatus
                        hongtangchaping_shortplay = value.data.chaping_shortplay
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
    private fun hongtangloadDramaAd() {
        RetrofitManager.getInstance().apiService.getguanggaowei("9", Const.GuanggaoweiC)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<GuangGaoBean>> {
                override fun onSubscribe(d: Disposable) { hongtangdisposables.add(d) }
                override fun onNext(value: ResponseDataBaseBean<GuangGaoBean>) {
                    if (value.code == 1 && !isFinishing) {
                        AdUtilBox.goDramaADjili(MySelfInfo.getInstance().id, this@DramaDetailActivity,
                            value.data.guanggaoweiid, "jiesuo", "", hongtangdramaAdCallback)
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
    internal fun hongtanggoIncentiveAd() {
        hongtangmDialog = CustomProgressDialog.createLoadingDialog(this, "")
        hongtangmDialog!!.show()
        AdUtilBox.showDramaADjili(this, DramaDetailActivityHongtanggoIncentiveAdClosure(this))
    }

    //未预加载好：直接加载并播放激励视频
    internal fun hongtanggoGuanggao(
        guanggaoweiid: String,
        cb: IDJXDramaUnlockListener.CustomAdCallback?,
        dia: DialogUnlock?
    ) {
        AdUtilBox.goADjili(MySelfInfo.getInstance().id, this, guanggaoweiid, "jiesuo", "",
            object : AdUtilBox.Companion.Callback {
                override fun success(it: Int, num: String?) {
                    if (it == 0 || it == 4) {
                        hongtangunlock(cb, dia)
                    }
                }
            })
    }

    //次数解锁
    private fun hongtangshortplayUnlock(drama: DJXDrama) {
        val bean = ShortPlayUnlockBean()
        bean.shortplay_id = hongtangid
        bean.third_movie_id = drama.id.toString()
        bean.count = "1"
        RetrofitManager.getInstance().apiService.shortplayUnlock(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>> {
                override fun onSubscribe(d: Disposable) { hongtangdisposables.add(d) }
                override fun onNext(value: ResponseDataBaseBean<NewLoginBean>) {
                    if (value.code == 1) {
                        MySelfInfo.getInstance().playcount = value.data.userinfo.playcount
                        hongtangunlock(hongtangrvcallback, hongtangrvdia)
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

    private fun hongtangunlock(cb: IDJXDramaUnlockListener.CustomAdCallback?, dia: DialogUnlock?) {
        if (hongtangisRewardArrived) {
            return
        }
        hongtangisRewardArrived = true
        cb?.onShow("")
        cb?.onRewardVerify(DJXRewardAdResult(true))
        dia?.dismiss()
    }

    override fun unlockFlowStart(
        drama: DJXDrama,
        callback: IDJXDramaUnlockListener.UnlockCallback,
        map: Map<*, *>?
    ) {
        callback.onConfirm(DJXDramaUnlockInfo(drama.id, 1, DJXDramaUnlockMethod.METHOD_AD, false))
    }

    override fun showCustomAd(drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback) {
        hongtangrvcallback = callback
        hongtangisRewardArrived = false
        if (AdUtilBox.flagrv == 0) {
            hongtangloadDramaAd()
        }
        hongtangrvdia = DialogUnlock(this, "", object : DialogUnlock.setOnDialogClickListener {
            override fun onGGClick(v: View?) {
                hongtanggoIncentiveAd()
            }

            override fun onCiShuClick(v: View?) {
                hongtangshortplayUnlock(drama)
            }

            override fun onfinishClick(v: View?) {
                if (!hongtangisRewardArrived) {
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
        hongtangrvdia?.dismiss()
        hongtangrvdia = null
        hongtangmDialog?.dismiss()
        hongtangmDialog = null
        hongtangdisposables.dispose()
        super.onDestroy()
    }
}
