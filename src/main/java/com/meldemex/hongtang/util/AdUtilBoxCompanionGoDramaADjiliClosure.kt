/*
 * Listens to Windmill ad-source status callbacks but acts only on load success, storing that
 * source's eCPM string in the AtomicReference supplied by the creator; bidding, load-start and
 * failure events are ignored.
 */
package com.meldemex.hongtang.util

import com.windmill.sdk.WMAdSourceStatusListener
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.models.AdInfo

import java.util.concurrent.atomic.AtomicReference

class AdUtilBoxCompanionGoDramaADjiliClosure(private val loadEcpm: AtomicReference<String?>) : WMAdSourceStatusListener {
    override fun onAdSourceBiddingStart(adInfo: AdInfo?) {

    }

    override fun onAdSourceBiddingFailed(adInfo: AdInfo?, windMillError: WMAdapterError?) {

    }

    override fun onAdSourceBiddingSuccess(adInfo: AdInfo?) {

    }

    override fun onAdSourceLoadStart(adInfo: AdInfo?) {

    }

    // 记录加载成功的广告源报价
    override fun onAdSourceLoadSuccess(adInfo: AdInfo?) {
        // adInfo!! throws if the SDK passes null; each success overwrites the previous value, so
        // the reference holds the eCPM of the most recently loaded source.
        loadEcpm.set(adInfo!!.geteCPM())
    }

    override fun onAdSourceLoadFailed(adInfo: AdInfo?, windMillError: WMAdapterError?) {

    }
}
