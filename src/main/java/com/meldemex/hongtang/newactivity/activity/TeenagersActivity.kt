package com.meldemex.hongtang.newactivity.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.meldemex.hongtang.newactivity.BaseActivity
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.utils.LocalDataConfigImpl

/**
 * 青少年模式：开启后每日限用60分钟（MainActivity 计时，超时后打开本页并写 timeout）
 * MMKV：isqsn 是否开启，qsnStartTime 开启时间，timeout 今日已超时
 */
class TeenagersActivity : BaseActivity() {

    private lateinit var tvState: TextView
    private lateinit var tvTip: TextView
    private lateinit var btnSwitch: TextView

    override fun initView(savedInstanceState: Bundle?) {
        val density = resources.displayMetrics.density
        val root = pageWithTitleBar("青少年模式")

        val body = LinearLayout(this)
        body.orientation = LinearLayout.VERTICAL
        body.gravity = Gravity.CENTER_HORIZONTAL
        val padding = (24 * density).toInt()
        body.setPadding(padding, (40 * density).toInt(), padding, padding)

        tvState = TextView(this)
        tvState.setTextColor(Color.parseColor("#FF333333"))
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        body.addView(tvState)

        tvTip = TextView(this)
        tvTip.setTextColor(Color.parseColor("#FF666666"))
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tvTip.setLineSpacing(0f, 1.4f)
        val tipParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tipParams.topMargin = (20 * density).toInt()
        body.addView(tvTip, tipParams)

        btnSwitch = TextView(this)
        btnSwitch.gravity = Gravity.CENTER
        btnSwitch.setTextColor(Color.WHITE)
        btnSwitch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        val bg = GradientDrawable()
        bg.setColor(Color.parseColor("#FFF04B3A"))
        bg.cornerRadius = 22 * density
        btnSwitch.background = bg
        val btnParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (44 * density).toInt())
        btnParams.topMargin = (40 * density).toInt()
        body.addView(btnSwitch, btnParams)

        root.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
    }

    override fun initData() {
        showState()
    }

    override fun setListener() {
        btnSwitch.setOnClickListener {
            val data = LocalDataConfigImpl.getLocalDataConfigImpl()
            if (data.getBoolean("isqsn", false)) {
                data.setBoolean("isqsn", false)
                data.remove("qsnStartTime")
                data.setBoolean("timeout", false)
                ToastUtils.showToastLong(this, "青少年模式已关闭")
            } else {
                data.setBoolean("isqsn", true)
                data.setLong("qsnStartTime", System.currentTimeMillis())
                data.setBoolean("timeout", false)
                ToastUtils.showToastLong(this, "青少年模式已开启")
            }
            finish()
        }
    }

    private fun showState() {
        val data = LocalDataConfigImpl.getLocalDataConfigImpl()
        val isqsn = data.getBoolean("isqsn", false)
        tvState.text = if (isqsn) "青少年模式已开启" else "青少年模式未开启"
        tvTip.text = if (isqsn && data.getBoolean("timeout", false)) {
            "今日使用时长已达60分钟，请关闭青少年模式后继续使用。"
        } else {
            "开启青少年模式后，每日使用时长不超过60分钟，到时将自动进入本页面。"
        }
        btnSwitch.text = if (isqsn) "关闭青少年模式" else "开启青少年模式"
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, TeenagersActivity::class.java))
        }
    }
}
