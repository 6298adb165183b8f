package com.meldemex.hongtang.newactivity

import android.webkit.WebView

import com.meldemex.hongtang.newactivity.activity.WebActivity
import com.meldemex.hongtang.utils.NewWebAppInterface

/**
 * 协议网页，extra data=网址，type 0用户协议 1隐私政策 6注销须知；页面的JS桥是NewWebAppInterface
 */
class WebActivity2 : WebActivity() {
    override fun bridge(web: WebView): Any = NewWebAppInterface(web, this, this)
}
