/*
 * Handles item clicks on the drama home page by running the base handling, logging the drama and
 * map, and then passing the same click on to an optional wrapped listener.
 */
package com.meldemex.hongtang.utils

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener
import com.bytedance.sdk.djx.model.DJXDrama

/**
 * 短剧首页回调
 */
 class DefaultDramaHomeListener(private val listener: IDJXDramaHomeListener? = null) : IDJXDramaHomeListener() {

    override fun onItemClick(drama: DJXDrama?, map: MutableMap<String, Any>?) {
        super.onItemClick(drama, map)
        DemoLog.d("onItemClick: $drama, $map")
        // When no listener was given, the click is only logged.
        listener?.onItemClick(drama, map)
    }

}
