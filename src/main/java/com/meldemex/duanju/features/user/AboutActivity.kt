/*
 * Builds the about screen: the installed version name, links that open the user agreement and
 * privacy policy in WebActivity, a version-check button and a clickable registration block. The
 * version check goes in a loop through AboutViewModel: the click calls checkVersionUpdate, which
 * posts to latestVersionResult, and the observer set up in initData turns that result into a
 * toast. Each listener is a lambda that forwards to a companion function, which takes the activity
 * as an explicit parameter.
 */
package com.meldemex.duanju.features.user

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.meldemex.duanju.features.web.WebActivity
import com.meldemex.hongbao.databinding.ActivityAboutBinding
import com.meldemex.m_base.BaseActivity
import common.ClipboardHelper
import config.AdConfigManager

class AboutActivity : BaseActivity<ActivityAboutBinding, AboutViewModel>() {
    override fun initData() {
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // it is started. Only a true value produces a toast; false shows nothing.
        viewModel.latestVersionResult.observe(this) { isLatest ->
            showVersionUpdateResult(
                this,
                isLatest
            )
        }
    }

    override fun initView() {
        // Flag 0 asks for basic package info only. If versionName were null, the string template
        // would print "null".
        val packageInfo = packageManager
            .getPackageInfo(packageName, 0)
        viewBinding.tvAppVersion.text = "版本号:${packageInfo.versionName}"

        viewBinding.tvAgreementUser.setOnClickListener { v -> openUserAgreement(this, v) }
        viewBinding.tvPrivacyUser.setOnClickListener { v -> openPrivacyPolicy(this, v) }
        viewBinding.tvVersionUpdate.setOnClickListener { v ->
            onVersionUpdateClick(
                this,
                v
            )
        }

        // When getConfig returns null, this whole block is skipped and tvBan keeps whatever the
        // layout gave it.
        AdConfigManager.getConfig()?.let {
            // A null or blank icp falls back to the built-in number, so ban is never blank.
            val ban = it.icp?.takeIf { icp -> icp.isNotBlank() } ?: "津ICP备2024012211号-15A"
            // Each setClickSpan applies to the segment appended just before it. The number line
            // copies itself to the clipboard, and the query address opens a browser. create()
            // writes the built text into tvBan.
            SpanUtils.with(viewBinding.tvBan)
                .append("APP备案编号：")
                .appendLine(ban)
                .setClickSpan(Color.BLUE, false) { v: View -> copyToClipboard(ban, v) }
                .append("查询链接：")
                .append("https://beian.miit.gov.cn/")
                .setClickSpan(Color.BLUE, false) { v: View -> openBeianQuery(this, v) }
                .create()
        }
    }

    companion object {
        private fun showVersionUpdateResult(activity: AboutActivity, isLatest: Boolean) {
            if (isLatest) {
                Toast.makeText(activity, "当前是最新版本", Toast.LENGTH_SHORT).show()
            }
        }

        private fun openUserAgreement(activity: AboutActivity, v: View) {
            WebActivity.start(
                activity, "用户协议",
                "https://app.example/article/用户协议.html"
            )
        }

        private fun openPrivacyPolicy(activity: AboutActivity, v: View) {
            WebActivity.start(
                activity, "隐私协议",
                "https://app.example/article/隐私政策.html"
            )
        }

        private fun onVersionUpdateClick(activity: AboutActivity, v: View) {
            activity.viewModel.checkVersionUpdate()
        }

        /**
         * A failure in ClipboardHelper is only logged at info level, and the success toast is
         * skipped.
         */
        private fun copyToClipboard(text: String, v: View) {
            try {
                ClipboardHelper.copy(text)
                ToastUtils.showShort("复制成功")
            } catch (e: Exception) {
                LogUtils.i("复制到剪贴板失败", e.message)
            }
        }

        /**
         * The query page is handed to whichever app handles ACTION_VIEW for the uri, not to
         * WebActivity.
         */
        private fun openBeianQuery(activity: AboutActivity, v: View) {
            val uri = Uri.parse("https://beian.miit.gov.cn/")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        }
    }
}
