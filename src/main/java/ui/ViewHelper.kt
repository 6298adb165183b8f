package ui

import android.view.View
import com.blankj.utilcode.util.BarUtils

/** 沉浸式页面的顶部栏：加上状态栏高度的上内边距（固定高度的同时加高） */
object ViewHelper {
    fun adjust(view: View) {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
        val lp = view.layoutParams
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight
            view.layoutParams = lp
        }
    }

    fun decorate(view: View) = adjust(view)
}
