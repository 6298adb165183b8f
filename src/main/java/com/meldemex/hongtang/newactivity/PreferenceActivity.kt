/*
 * Lets the user choose one of two options by tapping ll_btn_nan or ll_btn_nv, stores the choice in
 * index and highlights only the tapped button. setListener depends on the layout set in initView,
 * because the synthetic view references are looked up in the content view.
 */
package com.meldemex.hongtang.newactivity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.meldemex.hongtang.R

import kotlinx.android.synthetic.main.activity_preference.*

class PreferenceActivity : BaseActivity() {
    // Stays 0 until a tap, then 1 for ll_btn_nan or 2 for ll_btn_nv; the latest tap wins.
    var index: Int = 0
    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_preference)
        tvTitle.text = "浏览偏好"
    }

    override fun initData() {
    }

    override fun setListener() {

        allBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })
        // Each handler gives its own button a drawable and resets the other to plain white, so at
        // most one looks selected.
        ll_btn_nan.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                index = 1
                ll_btn_nan.setBackgroundResource(R.drawable.btn_bg_nan)
                ll_btn_nv.setBackgroundColor(Color.WHITE)
            }

        })
        ll_btn_nv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                index = 2
                ll_btn_nv.setBackgroundResource(R.drawable.btn_bg_nv)
                ll_btn_nan.setBackgroundColor(Color.WHITE)
            }

        })

    }
    // Callers, including Java through JvmStatic, open this screen with only a Context and pass no
    // extras.
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, PreferenceActivity::class.java)
            context.startActivity(intent)
        }
    }
}
