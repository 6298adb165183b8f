package common

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils

/** 两秒内连按两次返回键退出 */
object DoubleBackExitHelper {
    private const val INTERVAL_MS = 2000L
    private var lastPressTime = 0L

    fun handleBackPress(toast: String) {
        val now = System.currentTimeMillis()
        if (now - lastPressTime < INTERVAL_MS) {
            lastPressTime = 0L
            ActivityUtils.finishAllActivities()
        } else {
            lastPressTime = now
            ToastUtils.showShort(toast)
        }
    }
}
