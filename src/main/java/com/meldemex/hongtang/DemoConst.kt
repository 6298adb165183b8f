/*
 * Holds the ad site ID and the name of the SDK settings file.
 */
package com.meldemex.hongtang

import androidx.annotation.Keep

/**
 * 穿山甲广告位
 */
@Keep
object DemoConst {
    const val SITE_ID = "5704821"

    /**
     * Sdk加载的配置文件
     */
    const val SDK_SETTINGS_CONFIG = "SDK_Setting_5704821.json"
}
