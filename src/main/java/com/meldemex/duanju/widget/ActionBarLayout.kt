/*
 * A title bar that inflates its bound layout into itself and reads XML attributes to pick the back
 * icon, set the title and, optionally, show a styled footer text. The back button finishes the
 * hosting Activity. After construction, the whole bar is posted to ViewHelper.adjust.
 */
package com.meldemex.duanju.widget

import ui.ViewHelper
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ViewActionBarBinding

class ActionBarLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: ViewActionBarBinding

    init {
        binding = ViewActionBarBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout, 0, 0)
        val leftIconType = typedArray.getInt(R.styleable.ActionBarLayout_backIconStyle, 0)
        // Icon styles other than 0 and 1 keep the image the layout already has.
        when (leftIconType) {
            0 -> binding.backBtn.setImageResource(R.mipmap.ic_back)
            1 -> binding.backBtn.setImageResource(R.mipmap.ic_back_light)
        }
        val titleString = typedArray.getString(R.styleable.ActionBarLayout_title) ?: ""
        val titleColor = typedArray.getColor(R.styleable.ActionBarLayout_titleColor, Color.BLACK)
        binding.title.text = titleString
        binding.title.setTextColor(titleColor)
        val isShowFootText = typedArray.getBoolean(R.styleable.ActionBarLayout_showFooter, false)
        if (isShowFootText) {
            val footerText = typedArray.getString(R.styleable.ActionBarLayout_footerText) ?: ""
            val footerColor = typedArray.getColor(R.styleable.ActionBarLayout_footerColor, Color.BLACK)
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX below. The
            // fallbacks 14 and 10 are raw pixels, not sp or dp.
            val footerSize = typedArray.getDimension(R.styleable.ActionBarLayout_footerTextSize, 14.0f)
            val footerMargin = typedArray.getDimension(R.styleable.ActionBarLayout_footerMarginEnd, 10.0f)
            binding.footTv.visibility = VISIBLE
            binding.footTv.text = footerText
            binding.footTv.setTextColor(footerColor)
            binding.footTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerSize)
            // Runs after the constructor returns. Only MarginLayoutParams are changed: the end
            // margin becomes footerMargin cut to whole pixels (10.7 becomes 10), and the start,
            // top and bottom margins become 0.
            binding.footTv.post {
                val footerLayoutParam = binding.footTv.layoutParams
                if (footerLayoutParam is ViewGroup.MarginLayoutParams) {
                    footerLayoutParam.setMargins(0, 0, footerMargin.toInt(), 0)
                }
            }
        }
        typedArray.recycle()
        binding.backBtn.setOnClickListener { view: View? ->
            if (context is Activity) {
                context.finish()
            }
        }

        this@ActionBarLayout.post {
            ViewHelper.adjust(this@ActionBarLayout)
        }
    }

    fun getFootTv(): TextView {
        return binding.footTv
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    companion object
}
