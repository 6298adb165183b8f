/*
 * Shows a full-width privacy consent dialog that cannot be cancelled. Its message has links that
 * open the user agreement and privacy policy pages in WebActivity. The host sets a PrivacyListener
 * with setListener before showing the dialog. The cancel and confirm buttons call that listener
 * and then dismiss the dialog. onDismiss clears the listener afterwards.
 */
package com.meldemex.duanju.features.splash

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.SpanUtils
import com.meldemex.duanju.features.web.WebActivity
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.DialogPrivacyLayoutBinding
import me.jessyan.autosize.internal.CancelAdapt

class DialogPrivacy : DialogFragment(R.layout.dialog_privacy_layout), CancelAdapt {

    init {
        // Back presses and outside touches cannot close the dialog, so the user has to choose
        // cancel or confirm.
        isCancelable = false
    }

    private var listener: PrivacyListener? = null

    private fun openUserAgreement(view: View) {
        WebActivity.start(requireActivity(), "用户协议", "https://app.example/article/用户协议.html")
    }

    private fun openPrivacyPolicy(view: View) {
        WebActivity.start(requireActivity(), "隐私政策", "https://app.example/article/隐私政策.html")
    }

    private fun onCancelClick(view: View) {
        // The listener is called before dismissing because onDismiss sets it to null. If no
        // listener was set, the button only closes the dialog.
        listener?.onCancel()
        // dismissAllowingStateLoss still closes the dialog if the host has already saved its
        // state.
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(view: View) {
        listener?.onConfirm()
        dismissAllowingStateLoss()
    }

    fun setListener(listener: PrivacyListener) {
        this.listener = listener
    }

    interface PrivacyListener {
        fun onCancel()
        fun onConfirm()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After this, the closed dialog no longer holds a reference to the host's listener.
        listener = null
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // A transparent window lets the layout's own background show, and the width is set to
            // the full screen width in pixels.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = context.resources.displayMetrics
            val lp: WindowManager.LayoutParams = attributes
            lp.width = displayMetrics.widthPixels
            attributes = lp
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBind = DialogPrivacyLayoutBinding.bind(view)

        // Each setClickSpan applies to the segment appended just before it, so only the two
        // bracketed titles become orange, non-underlined links.
        SpanUtils.with(viewBind.msgText)
            .append("1、您可以查看完整版")
            .append("《用户协议》")
            .setClickSpan(Color.parseColor("#f95810"), false, ::openUserAgreement)
            .append("和")
            .append("《隐私政策》")
            .setClickSpan(Color.parseColor("#f95810"), false, ::openPrivacyPolicy)
            .append("。以便于了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。")
            .create()

        viewBind.cancelText.setOnClickListener(this@DialogPrivacy::onCancelClick)
        viewBind.confirmText.setOnClickListener(this@DialogPrivacy::onConfirmClick)
    }
}
