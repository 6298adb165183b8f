/*
 * Runs the launch screen: it asks for privacy consent if needed, initializes the app, plays a list
 * of splash ads one after another, then opens MainActivity. Control runs from initData to
 * fetchSplashAds, which observes the ViewModel's configData and starts loadSplashConfig either at
 * once or later from onAppInitFinishedEvent. When the list arrives, onConfigLoaded starts a
 * coroutine that suspends in loadSplashAd for each entry. Each ad's timings are collected in
 * adRecord and posted on the EventBus when that ad closes. Back presses are ignored, so the screen
 * only ends through goToMain or by exiting the app.
 */
package com.meldemex.duanju.features.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.meldemex.hongtang.App
import com.meldemex.duanju.features.main.MainActivity
import com.meldemex.hongbao.databinding.ActivitySplashBinding
import com.meldemex.m_base.BaseActivity
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.splash.IWMSplashEyeAd
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.splash.WMSplashAdListener
import com.windmill.sdk.splash.WMSplashAdRequest
import model.AdBannerData
import common.AppConfig
import event.AppInitEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import config.AdConfigManager
import ad.AdEnableChecker
import report.AdReportData
import route.RouteAnnotation

@RouteAnnotation
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>(), CancelAdapt {

    /**
     * Holds timings for the ad now in progress; each loadSplashAd call replaces it with a fresh
     * AdReportData, so only the latest ad's record is kept.
     */
    private var adRecord: AdReportData? = null

    override fun initView() {
    }

    override fun initData() {
        // Without a dialog, initialization and ad fetching run here; otherwise the same steps run
        // from the dialog's onConfirm.
        if (AdConfigManager.needShowPrivacy()) {
            showPrivacyDialog()
        } else {
            App.getInstance().initialize()
            viewBinding.loadingProgress.visibility = View.VISIBLE
            fetchSplashAds()
        }
    }

    /**
     * Not calling super keeps the back key from finishing the activity while ads play.
     */
    override fun onBackPressed() {
        // 开屏阶段屏蔽返回键
    }

    /**
     * finish removes the splash from the back stack, so leaving MainActivity does not return here.
     */
    private fun goToMain() {
        viewBinding.loadingProgress.visibility = View.GONE
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * @description 加载开屏广告
     */
    suspend fun loadSplashAd(ad: AdBannerData) {
        // Returning without suspending lets the caller move straight on to the next entry or to
        // the main screen.
        if (!AdEnableChecker.isSdkInitialized()) {
            LogUtils.e("SplashAd，广告平台未初始化。")
            return
        }

        adRecord = AdReportData()
        LogUtils.i("开始加载开屏广告，广告位ID: $ad")

        adRecord?.apply {
            setPageName("启动页")
            setAdType(5)
            setAdConfigId(ad.getConfigId()?.toString())
        }

        val splashAdRequest = WMSplashAdRequest(
            ad.getPlacementId(),
            null,
            null,
            true
        )
        // Suspends until the ad fails to load, fails to present, or closes; a successful load
        // alone does not resume, so the wait covers the whole display. If none of these callbacks
        // arrives, the loop in onConfigLoaded stays suspended here.
        suspendCancellableCoroutine<Unit> { continuation ->
            var splashAd: WMSplashAd? = null
            splashAd =
                WMSplashAd(this@SplashActivity, splashAdRequest, object : WMSplashAdListener {
                    override fun onSplashAdSuccessLoad(placementId: String?) {
                        LogUtils.i("开屏广告加载成功, 广告位ID: $placementId, 准备展示...")
                        // Times are kept in whole seconds, e.g. 5250 ms becomes 5.
                        adRecord?.setLoadTime(System.currentTimeMillis() / 1000)
                        // Display starts only here, after the load succeeds.
                        splashAd?.showAd(null)
                    }

                    override fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?) {
                        LogUtils.e("开屏广告加载失败, 广告位ID: $placementId, 错误信息: ${error?.message}")
                        // The isActive check stops a second callback from resuming an already
                        // resumed continuation, which would throw IllegalStateException.
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }

                    override fun onSplashAdSuccessPresent(adInfo: AdInfo) {
                        LogUtils.i("开屏广告展示成功, AdInfo: $adInfo")
                        adRecord?.setShowTime(System.currentTimeMillis() / 1000)
                    }

                    override fun onSplashAdFailToPresent(error: WindMillError?, placementId: String?) {
                        LogUtils.e("开屏广告展示失败, 广告位ID: $placementId, 错误信息: ${error?.message}")
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }

                    override fun onSplashAdClicked(adInfo: AdInfo?) {
                        LogUtils.i("开屏广告被点击, AdInfo: ${adInfo?.toString()}")
                        adRecord?.setClickTime(System.currentTimeMillis() / 1000)
                    }

                    // Only this path posts the report; if loading or showing fails, the record is
                    // never posted and the next ad replaces it.
                    override fun onSplashClosed(adInfo: AdInfo, splashEyeAd: IWMSplashEyeAd?) {
                        LogUtils.i("开屏广告关闭, AdInfo: $adInfo")
                        // 记录广告关闭时间
                        adRecord?.setCloseTime(System.currentTimeMillis() / 1000)
                        // 将 AdInfo 填充到上报数据中
                        adRecord?.fillAdInfo(adInfo)
                        // 发送事件总线上报
                        adRecord?.let { EventBus.getDefault().post(it) }
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }
                })
            LogUtils.i("调用 loadAdOnly() 开始拉取广告素材...")
            splashAd.loadAdOnly()
            // The handler only logs; it does not stop or release the ad object.
            continuation.invokeOnCancellation {
                LogUtils.w("loadSplashAd 协程被取消, 广告位ID: $ad")
            }
        }
    }

    /**
     * Starts the config load when fetchSplashAds ran before the app finished initializing; like
     * fetchSplashAds, it needs a non-null ad config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppInitFinishedEvent(event: AppInitEvent) {
        LogUtils.i("启动页收到初始化完成事件，开始获取开屏广告")
        if (AdConfigManager.getConfig() != null) {
            viewModel.loadSplashConfig()
        } else LogUtils.i("配置为NULL")

    }

    override fun onDestroy() {
        super.onDestroy()
    }


    private fun fetchSplashAds() {
        // 监听配置数据
        viewModel.configData.observe(this) { bannerData ->
            onConfigLoaded(bannerData)
        }

        // If either condition fails, nothing is requested here and the load is left to
        // onAppInitFinishedEvent; a disabled app only shows a toast and stays on this screen.
        if (App.isInitialized() && AdConfigManager.getConfig() != null) {
            LogUtils.i("app已经初始化结束了，获取广告位")
            viewModel.loadSplashConfig()
        } else {
            if (AdConfigManager.isAppDisabled()) {
                ToastUtils.showLong("app被禁用")
            }
        }
    }

    /**
     * 配置加载完成后处理
     */
    private fun onConfigLoaded(bannerData: List<AdBannerData>?) {
        // 配置为 null 时直接进入主界面
        if (bannerData == null) {
            // A failed config request posts null, so all ads are skipped.
            goToMain()
            return
        }

        // Because this runs in lifecycleScope, destroying the activity cancels the sequence before
        // goToMain. An empty list runs no iterations and goes straight to main.
        lifecycleScope.launch {
            val totalAds = bannerData.size
            bannerData.forEachIndexed { index, ad ->
                loadSplashAd(ad)
                LogUtils.i("广告load结束")
                // The pause falls only between ads: three entries give two one-second delays.
                if (index < totalAds - 1) {
                    LogUtils.i("开始延迟")
                    delay(1000L)
                }
            }
            goToMain()
        }
    }

    fun showPrivacyDialog() {
        val dialog = DialogPrivacy()
        dialog.setListener(object : DialogPrivacy.PrivacyListener {
            override fun onConfirm() {
                // 用户同意后保存标记
                AdConfigManager.setNeedShowPrivacy(false)
                App.getInstance().initialize() // 初始化应用
                viewBinding.loadingProgress.visibility = View.VISIBLE
                fetchSplashAds() // 同意后继续拉取广告
            }

            // Declining ends the app instead of continuing without consent.
            override fun onCancel() {
                AppConfig.exitApp()
            }
        })
        dialog.show(supportFragmentManager, "privaty_dialog")
    }

}
