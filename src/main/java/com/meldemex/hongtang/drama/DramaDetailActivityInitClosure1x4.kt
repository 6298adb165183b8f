/*
 * Click listener that passes every click to the widget given at construction.
 */
package com.meldemex.hongtang.drama

import android.view.View
import com.bytedance.sdk.djx.IDJXWidget

/**
 * 弹出选集页面
 */
internal class DramaDetailActivityInitClosure1x4(private val widget: IDJXWidget) : View.OnClickListener {
    /**
     * The clicked view, which may be null, is not used.
     */
    override fun onClick(v: View?) {
        widget.openDramaGallery()
    }
}
