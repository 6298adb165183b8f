/*
 * Centered dialog with one tappable area. Tapping it closes the dialog, then hands the tapped view
 * to the listener stored by setListener, which returns the dialog for chaining. show() widens the
 * window to full screen width with height wrapping content.
 */
package com.meldemex.hongtang.views

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.meldemex.hongtang.R

class NewUnLockDialog(private val activity: Activity) : Dialog(activity, R.style.media_BottomDialog) {

    /**
     * Lazy so the lookup happens after setContentView in onCreate.
     */
    private val btnfl: View by lazy { findViewById(R.id.newunlock_fl) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.newdialog_unlock)
        setCanceledOnTouchOutside(false)
        btnfl.setOnClickListener {
            // Dismiss comes first, so the listener acts on a closed dialog; with no listener a tap
            // only closes it.
            dismiss()
            adListener?.onClick(it)
        }
    }

    private var adListener:View.OnClickListener? = null
    fun setListener(ad: View.OnClickListener?):NewUnLockDialog{
        adListener = ad
        return this
    }

    override fun show() {
        super.show()
        val window = window
        // With no window the sizing step is skipped and the dialog keeps its default size.
        if (null != window) {
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.CENTER)
            val layoutParams = window.attributes

                layoutParams?.let {
                    it.width = WindowManager.LayoutParams.MATCH_PARENT
                    it.height = WindowManager.LayoutParams.WRAP_CONTENT
                    window.attributes = it
                }

        }

    }


}
