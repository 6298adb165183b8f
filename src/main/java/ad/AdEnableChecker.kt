package ad

import com.windmill.sdk.WindMillAd

/** 广告平台（WindMill）是否已启动；只有启动后才请求广告位 */
object AdEnableChecker {

    fun isSdkInitialized(): Boolean = WindMillAd.sharedAds().isInit

    fun isEnabled(): Boolean = isSdkInitialized()

    fun isAdEnabled(): Boolean = isSdkInitialized()

    val isInitialized: Boolean get() = isSdkInitialized()
}
