/*
 * Hosts the main screen: a three-page ViewPager2 kept in step with a bottom navigation bar, a
 * bottom banner ad, and a draggable treasure box that plays a reward video. initData registers
 * LiveData observers and then asks the view model for banner and treasure configs; each delivered
 * config drives showBottomBanner or loadRewardAd. The box click handler and the reward ad listener
 * share rewardAd and isBoxAdSuccessShow. A click before the ad is ready sets the flag and shows a
 * loading dialog, and a later load callback either plays the ad or clears the dialog. Closing the
 * ad destroys it and requests a new treasure config, which restarts preloading, while onDestroy
 * releases both ad objects.
 */
package com.meldemex.duanju.features.main

import common.DoubleBackExitHelper
import common.DpUnitUtils
import common.ScreenUtils
import config.AdConfigManager
import session.SessionStore
import org.greenrobot.eventbus.EventBus
import magnet.MagnetViewListener
import model.AdBannerData
import navigation.BottomTabItem
import navigation.MenuChangeListener
import navigation.TabIconResPair
import params.AdExtraParams
import report.AdPlaybackEvent
import report.AdReportData
import repository.BoxRewardRepository
import ad.AdEnableChecker
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.meldemex.duanju.features.card_flow.CardDramaFlowFragment
import com.meldemex.duanju.features.home.HomeFragment
import com.meldemex.duanju.features.user.UserFragment
import com.meldemex.duanju.widget.CommonPageAdapter
import com.meldemex.duanju.widget.FloatingMagnetView
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ActivityMainBinding
import com.meldemex.m_base.BaseActivity
import com.meldemex.m_base.BaseFragment
import com.meldemex.m_base.widget.bottomnavigation.CompatMenuView
import com.windmill.sdk.WindMillError
import com.windmill.sdk.banner.WMBannerAdRequest
import com.windmill.sdk.banner.WMBannerView
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardAdRequest
import com.windmill.sdk.reward.WMRewardInfo
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Replaced on every showBottomBanner call and destroyed in onDestroy; it is public, so other
     * code can reach it.
     */
    var bannerView: WMBannerView? = null
    var bannerReport: AdReportData? = null

    private var rewardAd: WMRewardAd? = null

    /**
     * True while a user has tapped the box and is waiting behind the loading dialog. Every path
     * that ends the wait (load success, load error, config without a placement) resets it and
     * hides the dialog.
     */
    private var isBoxAdSuccessShow = false
    /**
     * Rebuilt on each loadRewardAd, filled with Unix-second timestamps by the listener, and posted
     * on EventBus once a reward is granted.
     */
    private var boxReport: AdReportData? = null


    /**
     * showInterstitialFallback must run before collectRewardFlow, because collectRewardFlow clears
     * the pending flag that the fallback checks; swapping them would make the fallback fire even
     * when a reward dialog is about to show.
     */
    override fun initData() {
        setupObservers()

        viewModel.loadBanner()
        viewModel.loadTreasureBox()

        showInterstitialFallback()

        collectRewardFlow()

        showTeenModeDialog()
    }

    private fun setupObservers() {
        viewModel.bannerData.observe(this) { bannerConfig ->
            showBottomBanner(bannerConfig)
        }
        lifecycleScope.launch {
            viewModel.treasureData.observe(this@MainActivity) { treasureConfig ->
                // The floating treasure box is only shown while a treasure config with a placement is available
                viewBinding.floatingView.visibility =
                    if (treasureConfig?.placementId == null) View.GONE else View.VISIBLE
                // This resolves a pending tap when a reload brings no usable placement, such as a
                // retry from the click handler that returns an empty config.
                if (treasureConfig == null || treasureConfig.placementId == null) {
                    if (isBoxAdSuccessShow) {
                        isBoxAdSuccessShow = false
                        hideLoadingDialog()
                    }
                } else {
                    loadRewardAd(treasureConfig)
                }
            }
        }
    }

    override fun initView() {
        // Load background image
        Glide.with(this)
            .load(R.mipmap.bg_main)
            .into(viewBinding.ivBg)

        Glide.with(this)
            .asGif()
            .load(R.mipmap.ic_box_floating)
            .into(viewBinding.ivBoxFloating)


        // Initialize ViewPager2
        viewBinding.viewPager.adapter = CommonPageAdapter(
            listOf(
                ::createHomeFragment,
                ::createCardDramaFragment,
                ::createUserFragment
            ),
            supportFragmentManager,
            lifecycle
        )

        // Page swipes move the bar, and bar taps move the pager; both use setCurrentItem with
        // false, so the switch has no smooth-scroll animation.
        viewBinding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Sync with bottom navigation position
                viewBinding.bottomNavigationBar.setCurrentItem(position, false)
            }
        })
        // Setup bottom navigation
        viewBinding.bottomNavigationBar.menuChangeListener = object : MenuChangeListener {
            override fun onMenuChanged(position: Int, menuView: CompatMenuView) {
                viewBinding.viewPager.setCurrentItem(position, false)
            }
        }

        viewBinding.bottomNavigationBar.setItems(
            BottomTabItem("首页", TabIconResPair(R.mipmap.ic_tab_home_selected, R.mipmap.ic_tab_home)),
            BottomTabItem("剧场", TabIconResPair(R.mipmap.ic_tab_theater_selected, R.mipmap.ic_tab_theater)),
            BottomTabItem("我的", TabIconResPair(R.mipmap.ic_tab_mine_selected, R.mipmap.ic_tab_mine)),
        )

        // 24dp converted to pixels, used for both icon width and height.
        val iconSize = DpUnitUtils.dpToPx(24f)
        viewBinding.bottomNavigationBar.setItemMargins(12f, 12f)
        viewBinding.bottomNavigationBar.setIconSize(iconSize, iconSize)

        // Handle floating magnet view click to show reward ad

        viewBinding.floatingView.setMagnetViewListener(object : MagnetViewListener {
            override fun onMagnetClick(floatingMagnetView: FloatingMagnetView) {

                // There are three cases. If the ad is ready, it plays now. If there are
                // load-failure messages, the flag and dialog are set and a new treasure config is
                // requested, which leads to a fresh loadRewardAd. Otherwise the ad is still
                // loading, and onVideoAdLoadSuccess will play it once the flag is set.
                if (rewardAd != null && rewardAd!!.isReady) {
                    rewardAd?.show(this@MainActivity, null)
                } else {
                    if (rewardAd?.loadFailMessages != null) {
                        LogUtils.i("广告有问题", rewardAd?.loadFailMessages)
                        LogUtils.i("尝试重新请求广告数据")
                        isBoxAdSuccessShow = true
                        showLoadingDialog()
                        viewModel.loadTreasureBox()
                    } else {
                        LogUtils.i("广告还没准备好，等待一会")
                        isBoxAdSuccessShow = true
                        showLoadingDialog()
                    }
                }
            }
        })

    }

    private fun createHomeFragment(): BaseFragment<*, *> = HomeFragment()
    private fun createCardDramaFragment(): BaseFragment<*, *> = CardDramaFlowFragment()
    private fun createUserFragment(): BaseFragment<*, *> = UserFragment()

    private fun showBottomBanner(bannerConfig: AdBannerData?) {
        // Nothing is requested when there is no config, no placement, or ads are turned off.
        if (bannerConfig == null || bannerConfig.placementId == null) return
        if (!AdEnableChecker.isEnabled()) return

        bannerReport = AdReportData().apply {
            scene = "首页底部Banner"
            // Banner reports use adType 1, and treasure-box reports use 4.
            adType = 1  // banner
            positionId = bannerConfig.rank?.toString()
        }

        bannerView = WMBannerView(this)
        bannerView?.setAutoAnimation(true)
        bannerView?.setAdListener(BannerAdListener(bannerConfig,this))
        val options: MutableMap<String, Any> = HashMap()
        // The width is the screen width converted from px to dp, and the height is a fixed 75.
        options["ad_key_width"] =
            DpUnitUtils.pxToDp(ScreenUtils.getScreenWidth()) // Fullscreen Width
        options["ad_key_height"] = 75 // Banner Height
        val bannerAdRequest = WMBannerAdRequest(bannerConfig.placementId, null, options)
        bannerView?.loadAd(bannerAdRequest)

    }

    /**
     * Preloads the treasure-box reward ad.
     */
    fun loadRewardAd(treasureConfig: AdBannerData) {
        LogUtils.i("宝箱广告", "开始预加载... 广告位ID: ${treasureConfig.placementId}")
        // The same options map goes into the request, and its "aduuid" entry is copied into the
        // report, which is null when that entry is missing or not a String.
        val options: MutableMap<String, Any> = AdExtraParams.create()

        boxReport = AdReportData().apply {
            scene = "宝箱奖励"
            adType = 4
            positionId = treasureConfig.rank?.toString()
            adUuid = options["aduuid"] as? String
        }
        LogUtils.i("宝箱广告", "上报数据已初始化: scene=${boxReport?.scene}, adType=${boxReport?.adType}")

        // The observer only calls this with a non-null placementId; a caller passing null would
        // get a NullPointerException here.
        val request =
            WMRewardAdRequest(treasureConfig.placementId!!, null, options)

        // The previous instance is destroyed before it is replaced, so only one reward ad is live
        // at a time.
        rewardAd?.destroy()
        rewardAd = null

        rewardAd = WMRewardAd(this, request)
        LogUtils.i("宝箱广告", "WMRewardAd 实例已创建。")

        rewardAd?.setRewardedAdListener(object : WMRewardAdListener {
            override fun onVideoAdClicked(adInfo: AdInfo?) {
                LogUtils.i("宝箱广告", "被点击。")
                // Milliseconds divided by 1000 give whole seconds; for example, 1700000000999
                // becomes 1700000000.
                boxReport?.clickTime = System.currentTimeMillis() / 1000
            }

            override fun onVideoAdClosed(adInfo: AdInfo?) {
                LogUtils.d("宝箱广告", "已关闭。")
                // AdPlaybackEvent(false) is posted on close and on play error, and true on play
                // start, so subscribers can track whether a video is on screen.
                EventBus.getDefault().post(AdPlaybackEvent(false))
                boxReport?.closeTime = System.currentTimeMillis() / 1000

                // Dropping the finished ad and reloading the config leads to a new loadRewardAd,
                // so the next box tap finds a preloaded ad.
                rewardAd?.destroy()
                rewardAd = null
                LogUtils.i("宝箱广告", "实例已销毁，准备下一次加载。")
                viewModel.loadTreasureBox()
            }

            override fun onVideoAdLoadError(error: WindMillError?, placementId: String?) {
                ToastUtils.showShort("宝箱加载失败了~")

                val errorMessage = error?.message ?: "未知错误"
                LogUtils.e("宝箱广告", "加载失败: $errorMessage, placementId: $placementId")
                // A load error only ends the waiting state; the next tap goes through the
                // readiness checks in the click handler again.
                if (isBoxAdSuccessShow) {
                    isBoxAdSuccessShow = false
                    hideLoadingDialog()
                }
            }

            override fun onVideoAdLoadSuccess(placementId: String?) {
                LogUtils.d("宝箱广告", "加载成功。placementId: $placementId")
                boxReport?.loadTime = System.currentTimeMillis() / 1000

                // The flag means the user already tapped and is waiting, so the ad plays as soon
                // as it loads instead of waiting for another tap.
                if (isBoxAdSuccessShow) {
                    isBoxAdSuccessShow = false
                    hideLoadingDialog()
                    LogUtils.i("宝箱广告", "isBoxAdSuccessShow 为 true，将立即展示广告。")
                    rewardAd?.show(this@MainActivity, null)
                } else {
                    LogUtils.i("宝箱广告", "isBoxAdSuccessShow 为 false，广告已预加载，等待用户点击触发。")
                }
            }

            override fun onVideoAdPlayEnd(adInfo: AdInfo?) {
                LogUtils.d("宝箱广告", "播放结束。")
            }

            override fun onVideoAdPlayError(error: WindMillError?, placementId: String?) {
                val errorMessage = error?.message ?: "未知错误"
                LogUtils.e("宝箱广告", "播放失败: $errorMessage, placementId: $placementId")
                EventBus.getDefault().post(AdPlaybackEvent(false))
            }

            override fun onVideoAdPlayStart(adInfo: AdInfo?) {
                LogUtils.d("宝箱广告", "开始播放。")
                EventBus.getDefault().post(AdPlaybackEvent(true))
                boxReport?.playTime = System.currentTimeMillis() / 1000
            }

            override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo?) {
                LogUtils.d("宝箱广告", "获得奖励！$rewardInfo")
                // setReward fills the report from adInfo before the whole report object is posted.
                boxReport?.setReward(adInfo)
                boxReport?.let {
                    LogUtils.i("宝箱广告", "通过EventBus上报奖励数据。")
                    EventBus.getDefault().post(it)
                }
            }
        })
        LogUtils.i("宝箱广告", "调用 loadAd() 方法...")
        rewardAd?.loadAd()
    }

    /**
     * This runs at most once per pending flag, because the flag is cleared before the coroutine
     * starts. It waits on IO for the first value that rewardCollector yields from the repository
     * flow, then calls rewardResult on the main thread.
     */
    fun collectRewardFlow() {
        if (!AdEnableChecker.isEnabled()) return
        if (!AdConfigManager.isRewardDialogPending()) return
        AdConfigManager.setRewardDialogPending(false)

        lifecycleScope.launch(Dispatchers.IO) {
            rewardCollector(BoxRewardRepository.flow()).first()
            withContext(Dispatchers.Main) { rewardResult(this@MainActivity) }
        }

    }

    fun showTeenModeDialog() {
        if (SessionStore.isTeenMode()) {
            ActivityUtils.startActivity(TeenModeDialogActivity::class.java)
        }
    }

    fun showInterstitialFallback() {
        // The carousel interstitial runs only when no reward dialog is due: either the reward
        // dialog is disabled or it is no longer pending.
        if (!AdConfigManager.isRewardDialogEnabled() || !AdConfigManager.isRewardDialogPending()) {
            LogUtils.i("InterstitialManager", "奖励弹窗已经展示了，这里就直接自动展示轮播插屏")
            lifecycleScope.launch {
                interstitialFallback()
            }
        }
    }

    /**
     * super is not called, so the back press never closes the activity directly;
     * DoubleBackExitHelper handles it.
     */
    override fun onBackPressed() {
        DoubleBackExitHelper.handleBackPress("双击退出")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both ad objects are destroyed and their references cleared so they are not held past the
        // activity.
        bannerView?.destroy()
        bannerView = null
        rewardAd?.destroy()
        rewardAd = null
    }
}
