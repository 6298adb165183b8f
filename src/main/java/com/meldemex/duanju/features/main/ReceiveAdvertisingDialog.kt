/*
 * Shows a dialog with a transparent window and two buttons: the close button plays a global
 * interstitial ad, and the ad button plays a rewarded video through BoxRewardRepository. Neither
 * button dismisses the dialog itself. Each failure or close callback from either ad goes to
 * applyAdLoopAndDismiss. That method turns on interstitial looping when the config gives an
 * interval, then dismisses the dialog.
 */
package com.meldemex.duanju.features.main

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.LogUtils
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.DialogReceiveAdvertisingBinding
import com.meldemex.m_ad.function.GlobalInterstitialAdManager
import config.AdConfigManager
import repository.BoxRewardRepository

class ReceiveAdvertisingDialog : DialogFragment(
    R.layout.dialog_receive_advertising
) {

    private val tag: String = "ReceiveAdvertisingDialog"


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Removes the default window background so that only the layout's own drawing shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        LogUtils.i(tag,"弹窗已被关闭。")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is already inflated from the layout id passed to the constructor, so it only
        // needs to be bound here.
        val binding = DialogReceiveAdvertisingBinding.bind(view)

        // 为关闭按钮和看广告按钮设置点击事件
        binding.ivClose.setOnClickListener { view ->
            onCloseClicked(view)

        }

        binding.ivAd.setOnClickListener { view ->
            onWatchAdClicked(view)
        }
    }


    private fun onCloseClicked(
        view: View
    ) {
        LogUtils.i(tag,"用户点击了插屏广告按钮。")


        // Failure and close both lead to the same path, so an interstitial that fails to show
        // still closes the dialog.
        GlobalInterstitialAdManager.showInterstitialAd(
            onfailBlock = { onInterstitialFailed() },
            onCloseBlock = { onInterstitialClosed() })
    }


    private fun onInterstitialFailed() {
        LogUtils.w(tag,"插屏广告展示失败，直接进入下一步流程。")

        applyAdLoopAndDismiss()
    }


    private fun onInterstitialClosed() {

        LogUtils.i(tag,"插屏广告已关闭，进入下一步流程。")

        applyAdLoopAndDismiss()
    }


    private fun onWatchAdClicked(
        view: View
    ) {

        LogUtils.i(tag,"用户点击了激励视频广告按钮。")
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        val activity = requireActivity()

        BoxRewardRepository.showRewardAd(
            activity = activity,
            onfailBlock = { onRewardAdFailed() },
            onCloseBlock = { onRewardAdClosed() }
        )
    }


    private fun onRewardAdFailed() {

        LogUtils.w(tag,"激励视频广告展示失败，直接进入下一步流程。")

        applyAdLoopAndDismiss()
    }


    private fun onRewardAdClosed() {

        LogUtils.i(tag,"激励视频广告已关闭，进入下一步流程。")

        applyAdLoopAndDismiss()
    }


    /**
     * This is the single exit point for all four ad callbacks.
     */
    private fun applyAdLoopAndDismiss() {

        LogUtils.i(tag,"准备开启插屏广告的自动轮询并关闭弹窗。")
        val config = AdConfigManager.getConfig()
        // If getConfig or loopIntervalSeconds returns null, looping is not started, but the dialog
        // is still dismissed.
        config?.loopIntervalSeconds()?.let { intervalSeconds ->
            LogUtils.d(tag, "设置插屏广告自动轮询，间隔: $intervalSeconds 秒。")
            GlobalInterstitialAdManager.setInterstitialLoop(true, intervalSeconds)
        }

        // The ad callbacks can arrive after the fragment's state has been saved, and a plain
        // dismiss would throw at that point.
        dismissAllowingStateLoss()
    }
}
