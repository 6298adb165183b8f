/*
 * Captures the eCPM reported by the Windmill ad SDK when an ad source finishes loading, writing it
 * into an AtomicReference supplied by the caller; the other bidding and load events have no
 * effect.
 */
package com.meldemex.hongtang.util

import com.windmill.sdk.WMAdSourceStatusListener
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.models.AdInfo
import java.util.concurrent.atomic.AtomicReference

class AdUtilBoxCompanionGoADjiliClosure(
    private val loadEcpm: AtomicReference<String?>
) : WMAdSourceStatusListener {

    override fun onAdSourceBiddingStart(adInfo: AdInfo?) {}

    override fun onAdSourceBiddingSuccess(adInfo: AdInfo?) {}

    override fun onAdSourceBiddingFailed(adInfo: AdInfo?, errorMessage: WMAdapterError?) {}

    override fun onAdSourceLoadStart(adInfo: AdInfo?) {}

    override fun onAdSourceLoadSuccess(adInfo: AdInfo?) {
        // 回传广告的 ECPM
        val ecpm: String = adInfo!!.geteCPM()
        // A later successful source load overwrites the earlier value, so the reference holds the
        // most recent eCPM string.
        loadEcpm.set(ecpm)
    }

    override fun onAdSourceLoadFailed(adInfo: AdInfo?, errorMessage: WMAdapterError?) {}

}
