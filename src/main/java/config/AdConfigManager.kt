package config

import com.meldemex.hongtang.App
import com.meldemex.hongtang.newactivity.bean.SysConfigBean
import com.meldemex.hongtang.util.SharedPreferencesUtils

/**
 * 远程系统配置（App 初始化时获取）和几个本地开关。
 * 隐私弹窗标记与 App.onCreate 读的是同一个 firstLaunch 键：同意后下次启动直接初始化。
 */
object AdConfigManager {
    private const val KEY_FIRST_LAUNCH = "firstLaunch"

    @Volatile
    private var sysConfig: SysConfigBean? = null

    /** 本次启动的领奖弹窗还没展示 */
    @Volatile
    private var rewardDialogPending = true

    private val preferences get() = SharedPreferencesUtils(App.instance)

    fun setConfig(config: SysConfigBean?) {
        sysConfig = config
    }

    fun getConfig(): SysConfigBean? = sysConfig

    fun getAdConfig(): SysConfigBean? = getConfig()

    fun needShowPrivacy(): Boolean = preferences.getParam(KEY_FIRST_LAUNCH, true) as Boolean

    fun setNeedShowPrivacy(need: Boolean) {
        preferences.setParam(KEY_FIRST_LAUNCH, need)
    }

    /** 风控开关打开时 app 被禁用 */
    fun isAppDisabled(): Boolean = sysConfig?.app_risk == "1"

    fun isRewardDialogPending(): Boolean = rewardDialogPending

    fun setRewardDialogPending(pending: Boolean) {
        rewardDialogPending = pending
    }

    /** 新用户奖励弹窗开关 */
    fun isRewardDialogEnabled(): Boolean = sysConfig?.new_reward == "1"
}
