package com.meldemex.hongtang.newactivity.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.meldemex.hongtang.newactivity.BaseActivity
import com.meldemex.hongtang.util.SharedPreferencesUtils
import com.meldemex.hongtang.utils.WebAppInterface

/**
 * 协议网页，extra data=网址，type 0用户协议 1隐私政策 6注销须知；启动页隐私弹窗用它，页面的JS桥是WebAppInterface
 */
open class WebActivity : BaseActivity() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initView(savedInstanceState: Bundle?) {
        val root = pageWithTitleBar(when (intent.getIntExtra("type", 0)) {
            0 -> "用户协议"
            1 -> "隐私政策"
            6 -> "注销须知"
            else -> ""
        })

        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()
        web.addJavascriptInterface(bridge(web), "android")
        root.addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        webView = web
        setContentView(root)
    }

    /** 注册给页面JS的对象 */
    protected open fun bridge(web: WebView): Any = WebAppInterface(web, this, this, SharedPreferencesUtils(this))

    override fun initData() {
        webView?.loadUrl(intent.getStringExtra("data") ?: "")
    }

    override fun setListener() {
    }

    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}

/** 代码搭建的页面：白底竖排，顶部是返回键和居中标题 */
internal fun Activity.pageWithTitleBar(titleText: String): LinearLayout {
    val density = resources.displayMetrics.density
    val root = LinearLayout(this)
    root.orientation = LinearLayout.VERTICAL
    root.setBackgroundColor(Color.WHITE)

    val bar = FrameLayout(this)
    val back = TextView(this)
    back.text = "〈"
    back.setTextColor(Color.parseColor("#FF333333"))
    back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
    back.gravity = Gravity.CENTER
    back.setOnClickListener { finish() }
    bar.addView(back, FrameLayout.LayoutParams((48 * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START))
    val title = TextView(this)
    title.text = titleText
    title.setTextColor(Color.parseColor("#FF333333"))
    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
    bar.addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
    return root
}
