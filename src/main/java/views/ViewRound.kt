package views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** 把 View 裁剪成圆形 */
fun View.round() {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setOval(0, 0, view.width, view.height)
        }
    }
    clipToOutline = true
}
