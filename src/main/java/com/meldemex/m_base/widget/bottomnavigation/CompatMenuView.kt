package com.meldemex.m_base.widget.bottomnavigation

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import navigation.BottomTabItem

/** 底部导航的一个 tab：图标 + 标题，选中时切换图标和文字颜色 */
class CompatMenuView(context: Context, private val item: BottomTabItem) : LinearLayout(context) {
    private val iconView = ImageView(context)
    private val titleView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        titleView.text = item.title
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        iconView.setImageResource(if (selected) item.icons.selectedRes else item.icons.normalRes)
        titleView.setTextColor(if (selected) SELECTED_COLOR else NORMAL_COLOR)
    }

    fun setIconSize(width: Int, height: Int) {
        val lp = iconView.layoutParams
        lp.width = width
        lp.height = height
        iconView.layoutParams = lp
    }

    /** 图标上方、标题下方的留白（px） */
    fun setMargins(top: Int, bottom: Int) {
        setPadding(paddingLeft, top, paddingRight, bottom)
    }

    companion object {
        private val SELECTED_COLOR = Color.parseColor("#FF6342")
        private val NORMAL_COLOR = Color.parseColor("#666666")
    }
}
