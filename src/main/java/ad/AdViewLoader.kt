package ad

import android.app.Application
import com.blankj.utilcode.util.LogUtils
import com.windmill.sdk.WindMillError
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import nativead.NativeAdItem
import kotlin.coroutines.resume

/** 原生信息流广告请求：广告位ID、用户ID、请求条数、宽度(px)、高度(0 为自适应) */
class AdViewConfig(
    val placementId: String,
    val userId: String,
    val adCount: Int,
    val width: Int,
    val height: Int
)

typealias AdViewItem = NativeAdItem
typealias AdRequest = AdViewConfig
typealias AdViewBinder = NativeAdItem
typealias AdLoader = AdViewLoader

/**
 * 加载 WindMill 原生（模板）广告，返回第一条广告；失败时返回 null
 */
object AdViewLoader {
    suspend fun load(app: Application, config: AdViewConfig): AdViewItem? = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            val options = HashMap<String, Any>()
            options["ad_key_width"] = config.width
            options["ad_key_height"] = config.height
            val request = WMNativeAdRequest(config.placementId, config.userId, config.adCount, options)
            val nativeAd = WMNativeAd(app, request)
            nativeAd.loadAd(object : WMNativeAd.NativeAdLoadListener {
                override fun onError(error: WindMillError?, placementId: String?) {
                    LogUtils.e("原生广告加载失败: ${error?.message}, placementId: $placementId")
                    if (continuation.isActive) continuation.resume(null)
                }

                override fun onFeedAdLoad(placementId: String?) {
                    val item = nativeAd.nativeADDataList.firstOrNull()?.let { NativeAdItem(it) }
                    if (continuation.isActive) continuation.resume(item)
                }
            })
        }
    }
}
