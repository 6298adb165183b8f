package nativead

import com.windmill.sdk.natives.WMNativeAdData
import report.AdReportData

/**
 * 一条已加载的原生信息流广告及其上报数据
 */
class NativeAdItem(val nativeAdData: WMNativeAdData, val reportInfo: AdReportData = AdReportData()) {
    val reportData: AdReportData get() = reportInfo
}
