package common

import com.blankj.utilcode.util.AppUtils
import session.SessionStore

object AppConfig {
    fun exitApp() = AppUtils.exitApp()

    fun isAppInstalled(packageName: String): Boolean = AppUtils.isAppInstalled(packageName)

    /** 需要重新登录：清除本地登录状态 */
    fun setNeedLogin(needLogin: Boolean) {
        if (needLogin) SessionStore.logout()
    }
}
