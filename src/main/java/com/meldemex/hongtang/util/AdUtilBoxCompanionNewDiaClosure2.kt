/*
 * When the popup closes, calls AdUtilBox.getCP unless the shared isCP flag is true; because of the
 * != true test, a null flag counts as unset.
 */
package com.meldemex.hongtang.util

import android.app.Activity
import android.widget.PopupWindow

import java.util.concurrent.atomic.AtomicReference

internal class AdUtilBoxCompanionNewDiaClosure2 internal constructor(isCP: AtomicReference<Boolean?>, context: Activity) :
    PopupWindow.OnDismissListener {
    private val isCP: AtomicReference<Boolean?>
    private val context: Activity

    init {
        this.isCP = isCP
        this.context = context
    }

    override fun onDismiss() {
        if (isCP.get() != true) {
            AdUtilBox.getCP(context)
        }
    }
}
