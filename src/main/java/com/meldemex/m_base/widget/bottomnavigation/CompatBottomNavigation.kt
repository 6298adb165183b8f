package com.meldemex.m_base.widget.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import navigation.BottomTabItem
import navigation.MenuChangeListener

/** 底部导航栏：一排等宽的 [CompatMenuView]，点击切换并回调 [menuChangeListener] */
class CompatBottomNavigation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var menuChangeListener: MenuChangeListener? = null
    private val menuViews = mutableListOf<CompatMenuView>()
    private var currentItem = 0
    private var marginTop = 0
    private var marginBottom = 0
    private var iconWidth = 0
    private var iconHeight = 0

    init {
        orientation = HORIZONTAL
    }

    fun setItems(vararg items: BottomTabItem) {
        removeAllViews()
        menuViews.clear()
        items.forEachIndexed { index, item ->
            val menuView = CompatMenuView(context, item)
            menuView.setMargins(marginTop, marginBottom)
            if (iconWidth > 0 && iconHeight > 0) menuView.setIconSize(iconWidth, iconHeight)
            menuView.setOnClickListener {
                setCurrentItem(index, false)
                menuChangeListener?.onMenuChanged(index, menuView)
            }
            menuViews.add(menuView)
            addView(menuView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        setCurrentItem(currentItem.coerceAtMost(items.size - 1).coerceAtLeast(0), false)
    }

    /** 只更新选中状态，不回调监听（由 ViewPager 同步时使用） */
    fun setCurrentItem(position: Int, smooth: Boolean) {
        if (position !in menuViews.indices) return
        currentItem = position
        menuViews.forEachIndexed { index, view -> view.isSelected = index == position }
    }

    /** tab 上下留白，单位 dp */
    fun setItemMargins(top: Float, bottom: Float) {
        marginTop = dp(top)
        marginBottom = dp(bottom)
        menuViews.forEach { it.setMargins(marginTop, marginBottom) }
    }

    /** 图标尺寸，单位 px */
    fun setIconSize(width: Int, height: Int) {
        iconWidth = width
        iconHeight = height
        menuViews.forEach { it.setIconSize(width, height) }
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
