package util

import com.blankj.utilcode.util.BarUtils

object StatusBarUtil {
    fun getStatusBarHeight(): Int = BarUtils.getStatusBarHeight()
}
