/*
 * Runs the account deletion screen: an embedded WebView shows the deletion notice, an image
 * checkbox must be ticked before the delete button acts, and an agreement span opens the same
 * notice in WebActivity. Deleting wipes the default MMKV store, sets AppConfig's need-login flag
 * and closes the screen. imageCheckBoxHolder is created in initView, and both click handlers read
 * it, so initView must run before any click.
 */
package com.meldemex.duanju.features.user

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.meldemex.duanju.features.web.WebActivity
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ActivityAccountDelBinding
import com.meldemex.m_base.BaseActivity
import com.meldemex.m_base.EmptyViewModel
import com.tencent.mmkv.MMKV
import common.AppConfig
import widget.CheckBoxImageHolder

class AccountDelActivity : BaseActivity<ActivityAccountDelBinding, EmptyViewModel>() {
    /**
     * lateinit, so reading it before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageCheckBoxHolder: CheckBoxImageHolder

    override fun initView() {
        initWebView()

        // 初始化视图状态
        imageCheckBoxHolder = CheckBoxImageHolder(
            viewBinding.ivCheckBox,
            R.mipmap.ic_checkbox_checked, // 选中图标
            R.mipmap.ic_checkbox_unchecked // 未选中图标
        )

        viewBinding.ivCheckBox.setOnClickListener { v ->
            onCheckBoxClick(
                this,
                v
            )
        }
        viewBinding.btnDelAccount.setOnClickListener { v ->
            onDeleteClick(
                this,
                v
            )
        }

        // The colour and click span attach only to the 《注销协议》 segment; the leading text keeps the
        // default style.
        SpanUtils.with(this.viewBinding.tvDelAgreement)
            .append("已阅读并同意")
            .append("《注销协议》")
            .setForegroundColor(Color.parseColor("#FF63B8FF"))
            .setClickSpan(Color.parseColor("#FF63B8FF"), false) { v: View -> openCancelAgreement(this, v) }
            .create()
    }

    /**
     * clearAll removes every key in the default MMKV instance, not just login data. setNeedLogin
     * runs after the wipe, so whatever it stores is not erased by clearAll.
     */
    private fun deleteAccount() {
        MMKV.defaultMMKV().clearAll()

        AppConfig.setNeedLogin(true)
        finish()
    }

    private fun initWebView() {
        // 获取WebView组件
        val webView: WebView = viewBinding.webView

        // 配置WebView设置
        val settings = webView.settings
        settings.javaScriptEnabled = true // 启用JavaScript
        settings.loadsImagesAutomatically = true // 自动加载图片
        webView.isVerticalScrollBarEnabled = false

        // 其他常用设置
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        // 设置背景色为透明
        webView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        webView.setBackgroundResource(R.color.web_background)

        // 加载HTML文件
        var url = "https://app.example/article/注销须知.html"
        // This is the same notice page that openCancelAgreement opens full screen.
        webView.loadUrl(url)
    }

    companion object {
        private fun onCheckBoxClick(activity: AccountDelActivity, v: View) {
            activity.imageCheckBoxHolder.toggle()
        }

        private fun onDeleteClick(activity: AccountDelActivity, v: View) {
            // Without the tick, deleteAccount is never reached; only the toast is shown.
            if (activity.imageCheckBoxHolder.isChecked()) {
                activity.deleteAccount()
            } else {
                Toast.makeText(activity, "请同意协议", Toast.LENGTH_SHORT).show()
            }
        }

        private fun openCancelAgreement(activity: AccountDelActivity, v: View) {
            WebActivity.start(
                activity, "注销协议",
                "https://app.example/article/注销须知.html"
            )
        }
    }
}
