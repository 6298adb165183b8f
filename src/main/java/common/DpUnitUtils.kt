package common

import com.blankj.utilcode.util.ConvertUtils

object DpUnitUtils {
    fun dpToPx(dp: Float): Int = ConvertUtils.dp2px(dp)

    fun pxToDp(px: Int): Int = ConvertUtils.px2dp(px.toFloat())

    /** px → dp */
    fun convert(px: Int): Int = pxToDp(px)
}
