package navigation

import androidx.annotation.DrawableRes

/** 底部导航一个 tab 的图标：选中 / 未选中 */
data class TabIconResPair(@DrawableRes val selectedRes: Int, @DrawableRes val normalRes: Int)
