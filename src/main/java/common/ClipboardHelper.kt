package common

import com.blankj.utilcode.util.ClipboardUtils

object ClipboardHelper {
    fun copy(text: String) = ClipboardUtils.copyText(text)
}
