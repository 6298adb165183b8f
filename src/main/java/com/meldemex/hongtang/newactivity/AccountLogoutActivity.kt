/*
 * Shows the account-deletion notice in an embedded WebView and makes the user tick an agreement
 * box before the confirm button acts. The status field is shared by two click listeners: the
 * checkbox toggles it and the confirm button reads it. On confirm, the screen clears the locally
 * stored user info and the client's token, sets result code 1 and finishes. No request is sent
 * from this screen.
 */
package com.meldemex.hongtang.newactivity

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.meldemex.hongtang.R
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.util.ToastUtils

class AccountLogoutActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_accountlogout)
        findViewById<TextView>(R.id.tvTitle).text = "申请账号注销"
    }

    /**
     * This starts false, flips on each checkbox tap, and gates the confirm button.
     */
    var status = false
    override fun initData() {
        val wv_logout = findViewById<WebView>(R.id.wv_logout)

        wv_logout.settings.javaScriptEnabled = true
        wv_logout.settings.loadsImagesAutomatically = true
        wv_logout.isVerticalScrollBarEnabled = false
        wv_logout.settings.javaScriptEnabled = true  //设置WebView可以使用JavaScript脚本
        wv_logout.settings.useWideViewPort = true  //将图片调整到适应webView的大小
        wv_logout.settings.loadWithOverviewMode = true  // 缩放至屏幕的大小
        // The white resource set on the next line replaces this transparent color, so the view
        // ends up with a white background.
        wv_logout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        wv_logout.setBackgroundResource(R.color.white)
        wv_logout.loadUrl("https://docs.example/article/注销须知.html")
    }

    override fun setListener() {

        findViewById<TextView>(R.id.btn_zxxy).setOnClickListener {
            val intent = Intent(this@AccountLogoutActivity, WebActivity2::class.java)
            intent.putExtra(
                "data",
                "https://docs.example/article/注销须知.html"
            )
            // This opens the same notice page that the embedded WebView loads, in WebActivity2
            // with type 6.
            intent.putExtra("type", 6)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { finish() }

//        同意协议
        findViewById<ImageView>(R.id.iv_al_selected).setOnClickListener {
            // Each tap flips status and swaps the selected and unselected image, so the image
            // always matches the flag.
            if (!status) {
                status = true
                findViewById<ImageView>(R.id.iv_al_selected).setBackgroundResource(R.mipmap.selected)

            } else {
                status = false
                findViewById<ImageView>(R.id.iv_al_selected).setBackgroundResource(R.mipmap.unselected)
            }
        }

//        注销账号

        findViewById<TextView>(R.id.btn_confirmlogout).setOnClickListener {
            if (!status) {
                // Without agreement, the button only shows a toast, and nothing is cleared.
                ToastUtils.showToastLong(mContext, "请先同意协议")
            } else {
                // Local user info is reset first, then the token. Result code 1 with an empty
                // intent is then handed back to whoever started this screen for a result.
                MySelfInfo.getInstance().reset(this@AccountLogoutActivity)
                RetrofitManager.getInstance().resetToken()
                val intent = Intent()
                setResult(1, intent)
                finish()
            }
        }

    }
}
