package common

object ScreenUtils {
    fun getScreenWidth(): Int = com.blankj.utilcode.util.ScreenUtils.getScreenWidth()
}
