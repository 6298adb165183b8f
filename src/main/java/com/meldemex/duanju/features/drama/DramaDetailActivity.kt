/*
 * Shows a short drama in the DJX SDK's detail player and makes viewers watch WindMill rewarded
 * videos to unlock episodes, with a WindMill banner at the bottom. initView builds the player
 * widget with this activity as the unlock listener. When the SDK asks for a custom ad,
 * showCustomAd either grants the reward at once (free watch) or stores the SDK callback and asks
 * the view model for ad data. The detailAd observer then hands that data to loadRewardAd, whose
 * listener drives the stored callback through onShow, onRewardVerify or onError. The nested
 * listeners read and write the activity's ad, banner and report fields directly, and onDestroy
 * releases the ads.
 */
package com.meldemex.duanju.features.drama

import model.AdBannerData
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.hongbao.databinding.ActivityDramaDetailBinding
import com.meldemex.m_base.BaseActivity
import com.windmill.sdk.WindMillError
import com.windmill.sdk.banner.WMBannerAdListener
import com.windmill.sdk.banner.WMBannerAdRequest
import com.windmill.sdk.banner.WMBannerView
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardAdRequest
import com.windmill.sdk.reward.WMRewardInfo
import listener.GalleryAction
import listener.UnlockListenerAdapter
import me.jessyan.autosize.internal.CancelAdapt
import config.AdConfigManager
import cache.DramaCache
import params.AdExtraParams
import ad.AdEnableChecker
import report.AdPlaybackEvent
import report.AdReportData
import java.util.HashMap

/**
 * Implements IDJXDramaUnlockListener so the SDK routes unlock requests here, and CancelAdapt so
 * AutoSize skips screen adaptation for this activity.
 */
class DramaDetailActivity : BaseActivity<ActivityDramaDetailBinding, DramaDetailViewModel>(),
    IDJXDramaUnlockListener, CancelAdapt {

    private var detailWidget: IDJXWidget? = null
    /**
     * Set only by the paid branch of showCustomAd and held until a reward listener reports success
     * or failure on it. loadRewardAd clears it only when the placement ID is missing.
     */
    private var unlockCallback: IDJXDramaUnlockListener.CustomAdCallback? = null
    /**
     * Lazy, so the exception fires on first use in initView when the activity was started without
     * the extra that start() puts in.
     */
    private val dramaInfoData: DramaInfoData by lazy {
        // 使用 intent.getParcelableExtra 直接获取数据对象
        intent.getParcelableExtra<DramaInfoData>("drama_detail_data")
            ?: throw RuntimeException("dramaInfoData is null")
    }

    // 配置值不为 "0" 时免费观看，隐藏解锁弹窗
    private val freeWatch by lazy {
        // The comparison is on strings, so a null config or a null flag also counts as free watch;
        // only the exact value "0" requires ads.
        val adConfig = AdConfigManager.getAdConfig()
        adConfig?.freeWatchFlag != "0"
    }

    override fun initData() {
        // Both observers are registered before their loads start, so a result posted by the view
        // model reaches loadBanner or loadRewardAd.
        viewModel.banner.observe(this) {
            loadBanner(it)
        }
        viewModel.loadBanner()

        // A null detail ad ends the attempt with a toast and closes the loading dialog opened in
        // showCustomAd.
        viewModel.detailAd.observe(this) {
            if (it != null){
                loadRewardAd(it)
            }else{
                ToastUtils.showShort("无法获取奖励，稍后再试。")
                hideLoadingDialog()
            }
        }
    }

    override fun initView() {
        LogUtils.i(dramaInfoData)
        // Specific unlock mode sends unlock decisions to this activity; the same count 3 is
        // confirmed again in unlockFlowStart.
        val detailConfig = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_SPECIFIC, 3, this
        )

        // The gallery action is passed to UnlockListenerAdapter and opens the widget's episode
        // gallery, if the widget was created.
        val startGalleryRunnable = GalleryAction {
            detailWidget?.openDramaGallery()
        }
        detailConfig.hideBack(false) {
            LogUtils.i("返回点击")
            finish()
        }
        detailConfig.hideMore(true)
        detailConfig.hideTopInfo(false)
        detailConfig.hideBottomInfo(true)
        detailConfig.hideLikeButton(true)
        detailConfig.hideFavorButton(true)
        // Free watch hides the SDK's reward dialog, matching the instant grant in showCustomAd.
        detailConfig.hideRewardDialog(freeWatch)
        detailConfig.listener(UnlockListenerAdapter(startGalleryRunnable))

        // Playback resumes at the stored episode index and position taken from DramaInfoData.
        val params = DJXWidgetDramaDetailParams.obtain(
            dramaInfoData.id, dramaInfoData.index, detailConfig
        ).currentDuration(dramaInfoData.currentDuration)
            .from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT)
        detailWidget = DJXSdk.factory().createDramaDetail(params)
        // If the factory returns null, no fragment is added and the container stays empty.
        detailWidget?.let {
            FragmentUtils.add(
                supportFragmentManager, it.fragment, viewBinding.fragmentContainer.id
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerView?.destroy()
        bannerView = null

        // Release the reward ad as well as the banner, so neither outlives the activity.
        rewardAd?.destroy()
        rewardAd = null
    }

    /**
     * 自定义显示广告内容
     */
    override fun showCustomAd(
        drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback
    ) {
        LogUtils.i("自定义显示广告内容")
        // Free watch skips the ad entirely: onShow gets an empty eCPM string and onRewardVerify is
        // called at once with a successful result.
        if (freeWatch) {
            callback.onShow("")
            callback.onRewardVerify(DJXRewardAdResult(true))
            ToastUtils.showShort("新用户免费观看")
        } else {
            // The callback is kept so the reward listener can answer the SDK later; the answer
            // arrives only after viewModel.detailAd emits.
            unlockCallback = callback
            showLoadingDialog()
            viewModel.loadDetailAd()
        }
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        errCode: IDJXDramaUnlockListener.UnlockErrorStatus?,
        map: Map<*, *>?
    ) {
        LogUtils.i("用户解锁完成", drama.id, errCode, map)
    }

    override fun unlockFlowStart(
        drama: DJXDrama, callback: IDJXDramaUnlockListener.UnlockCallback, map: Map<*, *>?
    ) {
        LogUtils.i("需要用户解锁才能继续观看:", drama.id, map)
        // Confirms the ad unlock straight away, without asking the user.
        callback.onConfirm(
            DJXDramaUnlockInfo(
                drama.id, 3, DJXDramaUnlockMethod.METHOD_AD, false
            )
        )
    }

    //******************************************************************************************
    private var rewardAd: WMRewardAd? = null
    private fun loadRewardAd(adData: AdBannerData) {
        // Without a placement ID no request can be built, so the SDK is told of the error and the
        // stored callback is dropped.
        if (adData.placementId == null) {
            ToastUtils.showShort("广告位ID为空，无法加载广告。")
            hideLoadingDialog()
            unlockCallback?.onError()
            unlockCallback = null
            return
        }
        //创建透传参数
        val options = AdExtraParams.createOptions()
        // 创建 AdReportData 对象
        val reportData = AdReportData().apply {
            position = "剧集解锁激励"  // 位置
            adType = 4        // 广告类型，4 激励
            adId = "${adData.adId}"  // 广告ID
            // The uuid comes from the same options map sent with the request, so the report and
            // the ad share it; a missing or non-string value becomes null.
            adUuid = options.getOrDefault("aduuid", null) as? String // 从 map 中获取 aduuid
        }
        val request: WMRewardAdRequest =
            WMRewardAdRequest(adData.placementId, null, options)

        // Any earlier reward ad is destroyed before a new one replaces it.
        rewardAd?.destroy()
        rewardAd = WMRewardAd(this, request)
        rewardAd?.setRewardedAdListener(RewardAdListener(reportData, this@DramaDetailActivity))
        LogUtils.d("激励广告: 开始加载广告，广告位ID: ${adData.placementId}")
        rewardAd?.loadAd()
    }

    /**
     * A new listener is made for each load, so rewarded starts false for every ad shown.
     */
    class RewardAdListener(
        private val report: AdReportData,
        private val activity: DramaDetailActivity
    ) : WMRewardAdListener {
        private var rewarded = false
        override fun onVideoAdClosed(adInfo: AdInfo?) {
            LogUtils.d("解锁广告", "已关闭。")
            org.greenrobot.eventbus.EventBus.getDefault().post(AdPlaybackEvent(false))
            // 记录关闭时间
            report.closeTime = System.currentTimeMillis() / 1000
            // 在回调结束后销毁广告实例
            activity.rewardAd?.destroy()
            activity.rewardAd = null
            // Closing before onVideoRewarded has fired counts as a failed unlock, and the SDK gets
            // onError.
            if (!rewarded){
                ToastUtils.showShort("广告异常，无法获得奖励")
                activity.unlockCallback?.onError()
            }
        }

        /**
         * A load failure reports onError to the SDK and closes the loading dialog, since nothing
         * will be shown.
         */
        override fun onVideoAdLoadError(error: WindMillError?, placementId: String?) {
            ToastUtils.showShort("广告加载失败了~")
            LogUtils.e("解锁广告", "加载失败: ${error?.message ?: "未知错误"}, placementId: $placementId")
            activity.unlockCallback?.onError()
            activity.hideLoadingDialog()
        }

        override fun onVideoAdLoadSuccess(placementId: String?) {
            LogUtils.d("激励广告: 广告加载成功，准备播放")
            // 记录广告加载成功的时间
            report.loadTime = System.currentTimeMillis() / 1000
            // The ad is shown as soon as it loads; the loading dialog from showCustomAd closes
            // here.
            activity.hideLoadingDialog()
            activity.rewardAd?.show(activity, null)
        }

        override fun onVideoAdPlayEnd(adInfo: AdInfo?) {
            LogUtils.i("解锁广告", "播放结束。")
        }

        override fun onVideoAdPlayError(
            error: WindMillError?, placementId: String?
        ) {
            LogUtils.i("解锁广告", "播放失败。 $error --- $placementId")
            org.greenrobot.eventbus.EventBus.getDefault().post(AdPlaybackEvent(false))
            activity.unlockCallback?.onError()
            ToastUtils.showShort("广告播放异常，无法获得奖励.")
        }

        override fun onVideoAdPlayStart(adInfo: AdInfo?) {
            LogUtils.d("解锁广告", "开始播放。")
            // The SDK gets the ad's eCPM, or an empty string when no ad info is given.
            activity.unlockCallback?.onShow(adInfo?.geteCPM() ?: "")
            org.greenrobot.eventbus.EventBus.getDefault().post(AdPlaybackEvent(true))
            // 广告开始展示，记录播放开始时间
            report.showTime = System.currentTimeMillis() / 1000

        }

        override fun onVideoAdClicked(adInfo: AdInfo?) {
            LogUtils.i("解锁广告", "被点击。")
            report.clickTime = System.currentTimeMillis() / 1000
        }

        /**
         * The only path that grants the unlock; the filled report is posted on EventBus, and all
         * its times are Unix seconds.
         */
        override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo?) {
            LogUtils.d("解锁广告", "获得奖励！${rewardInfo.toString()}")
            rewarded = true
            // 广告完整播完，回调奖励
            activity.unlockCallback?.onRewardVerify(DJXRewardAdResult(true))
            report.fillAdInfo(adInfo)
            org.greenrobot.eventbus.EventBus.getDefault().post(report)
        }
    }

    //******************************************************************************************
    private var bannerView: WMBannerView? = null
    private var reportData: AdReportData? = null
    /**
     * Returns silently for null data, a null placement ID, or when ads are disabled.
     */
    private fun loadBanner(adData: AdBannerData?) {
        if (adData == null) return
        if (adData.placementId == null) return
        if (!AdEnableChecker.isAdEnabled()) {
            return
        }
        // Each call starts a fresh report, which the banner listener then updates in place.
        reportData = AdReportData().apply {
            position = "视频页底部Banner"  // 位置
            adType = 1        // 广告类型，1 横幅
            adId = adData.adId?.toString()  // 广告ID
        }

        bannerView = WMBannerView(this)
        bannerView?.setAutoAnimation(true)
        bannerView?.setAdListener(BannerAdListener(adData, this@DramaDetailActivity))

        val options: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        // Requests a banner as wide as the screen, converted from pixels to dp.
        options["ad_key_width"] = ConvertUtils.px2dp(ScreenUtils.getScreenWidth().toFloat())
        options["ad_key_height"] = 75
        val bannerAdRequest = WMBannerAdRequest(adData.placementId, null, options)
        bannerView?.loadAd(bannerAdRequest)
    }

    /**
     * Holds the ad data only to fill in adId when an auto refresh arrives with no report present.
     */
    class BannerAdListener(
        private val adData: AdBannerData?, private val activity: DramaDetailActivity
    ) : WMBannerAdListener {
        /**
         * A closed banner is destroyed and dropped, so later callbacks on the activity's
         * bannerView do nothing.
         */
        override fun onAdClosed(adInfo: AdInfo?) {
            LogUtils.i("Banner广告关闭")
            activity.reportData?.closeTime = System.currentTimeMillis() / 1000
            activity.bannerView?.destroy()
            activity.bannerView = null
        }

        override fun onAdAutoRefreshed(adinfo: AdInfo?) {
            LogUtils.i("Banner广告自动刷新成功")
            // With a report present, a copy replaces it, so the loadTime below lands on a new
            // object rather than on the one onAdShown may already have posted.
            val current = activity.reportData
            if (current != null) {
                // 已有上报数据时复制一份新的对象
                activity.reportData = current.copy()
            } else {
                // 之前为空时创建新的上报数据
                activity.reportData = AdReportData().apply {
                    position = "首页底部Banner"  // 位置
                    adType = 1          // 广告类型，1代表Banner
                    adId = adData?.adId?.toString()  // 广告ID
                }
            }

            // 记录广告加载成功的时间
            activity.reportData?.loadTime = System.currentTimeMillis() / 1000
        }

        override fun onAdAutoRefreshFail(error: WindMillError?, placementId: String?) {
            LogUtils.e("Banner广告自动刷新失败: ${error?.message}, ID: $placementId")
        }

        override fun onAdClicked(adinfo: AdInfo?) {
            LogUtils.i("Banner广告被点击")
            activity.reportData?.clickTime = System.currentTimeMillis() / 1000
        }

        override fun onAdLoadError(error: WindMillError?, placementId: String?) {
            LogUtils.e("Banner广告加载失败: ${error?.message ?: "Unknown error"}, ID: $placementId")
        }

        /**
         * The banner view joins the layout only after it loads; clearing the container first
         * leaves at most one banner there.
         */
        override fun onAdLoadSuccess(placementId: String?) {
            LogUtils.i("Banner广告加载成功: $placementId")
            // 记录广告加载成功的时间
            activity.reportData?.loadTime = System.currentTimeMillis() / 1000
            activity.viewBinding.adContainer.removeAllViews()
            activity.viewBinding.adContainer.addView(activity.bannerView)
        }

        /**
         * Posts the report on EventBus each time a banner is shown, including after auto
         * refreshes.
         */
        override fun onAdShown(adInfo: AdInfo) {
            LogUtils.i("Banner广告成功展示 $adInfo")
            activity.reportData?.showTime = System.currentTimeMillis() / 1000
            activity.reportData?.fillAdInfo(adInfo)
            activity.reportData?.let {
                org.greenrobot.eventbus.EventBus.getDefault().post(it)
            }
        }
    }

    companion object {
        /**
         * When DramaCache already holds this ID, the cached object is sent instead of data. For
         * example, if id 12 is cached, its stored index and duration are used and those in the
         * passed data are ignored.
         */
        fun start(
            context: Activity, data: DramaInfoData
        ) {
            // 构造 DramaDetailActivity 启动 Intent
            val intent = Intent(context, DramaDetailActivity::class.java)

            // 如果缓存未命中，立即放入缓存
            val cachedData = DramaCache.getDrama("${data.id}") ?: run {
                DramaCache.putDrama(data)
                data
            }

            // 使用 putExtra 将实现了 Parcelable 的 DramaInfoData 对象直接放入 Intent
            intent.putExtra("drama_detail_data", cachedData)

            // 启动 Activity
            context.startActivity(intent)
        }
    }
}
