package com.meldemex.duanju.features.web

import android.content.Context
import android.content.Intent
import android.webkit.WebViewClient
import com.meldemex.hongbao.databinding.ActivityWebBinding
import com.meldemex.m_base.BaseActivity
import com.meldemex.m_base.EmptyViewModel

class WebActivity : BaseActivity<ActivityWebBinding, EmptyViewModel>() {

    override fun initView() {
        viewBinding.actionBar.setTitle(intent.getStringExtra(EXTRA_TITLE).orEmpty())
        val settings = viewBinding.webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // 页面内的链接继续在当前 WebView 中打开
        viewBinding.webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        viewBinding.webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onBackPressed() {
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        viewBinding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, WebActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }
}
