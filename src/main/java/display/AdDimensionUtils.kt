package display

import android.content.Context

/** 广告尺寸换算 */
object AdDimensionUtils {
    fun dpToPx(dp: Int, context: Context): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
