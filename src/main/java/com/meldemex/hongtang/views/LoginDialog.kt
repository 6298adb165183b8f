/*
 * Bottom-style dialog that takes a user id, signs it into a DJX login request and reports the
 * outcome with toasts. onCreate inflates the layout and prefills the id field from
 * LoginActivity.getUid(). The login button calls login(), which signs a nonce, a timestamp in
 * seconds and the id under "ouid", then hands the signed string to DJXSdk.service().login. On
 * success the id is saved through LoginActivity.saveUid and the listener from setLoginListener
 * runs before the dialog closes.
 */
package com.meldemex.hongtang.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import com.meldemex.hongtang.R
import com.meldemex.hongtang.login.LoginActivity
import com.meldemex.hongtang.utils.SignUtil

class LoginDialog(context: Context) : Dialog(context, R.style.media_BottomDialog) {

    /**
     * Lazy because the view exists only after setContentView in onCreate; reading etUid earlier
     * would fail.
     */
    private val etUid: EditText by lazy { findViewById(R.id.et_login_uid) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature has to run before setContentView, or the window throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_login)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_login_close)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_login_btn_login)?.setOnClickListener {
            login()
        }
        // A null stored id becomes an empty field.
        etUid.setText(LoginActivity.getUid() ?: "")
    }

    private fun login() {
        val uid = etUid.text.toString()
        // Only an empty string is rejected; an id of spaces still goes on to signing.
        if(uid.isEmpty()){
            Toast.makeText(context, "用户uid为空", Toast.LENGTH_LONG).show()
            return
        }
        val nonce = SignUtil.nonce()
        // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
        val timestamp = System.currentTimeMillis() / 1000
        val params: MutableMap<String, String> = HashMap()
        params["ouid"] = uid
        val signString = DJXSdk.service().getSignString("YOUR_DJX_SECURE_KEY", nonce, timestamp.toLong(), params)
        DJXSdk.service().login(signString, object : IDJXService.IDJXCallback<DJXUser> {
            override fun onSuccess(data: DJXUser?, others: DJXOthers?) {
                //登录成功
                LoginActivity.saveUid(uid)
                Toast.makeText(context, "登录成功", Toast.LENGTH_LONG).show()
                // Runs before dismiss, while the dialog is still showing; skipped when no listener
                // was set.
                runnableListener?.run()
                dismiss()
            }

            override fun onError(error: DJXError) {
                //登录失败，error.code 错误码，error.msg 错误信息
                Toast.makeText(context, "登录失败：${error.code}, ${error.msg}", Toast.LENGTH_LONG).show()
                // The dialog closes on failure too, so retrying means opening it again.
                dismiss()
            }
        })
    }

    private var runnableListener: Runnable? = null

    /**
     * Returns this so it can be chained, as in setLoginListener(r).show().
     */
    fun setLoginListener(listener: Runnable?):LoginDialog{
        runnableListener = listener
        return this
    }

    override fun show() {
        super.show()
        val window = window
        if (null != window) {
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.CENTER)
            val layoutParams = window.attributes

            layoutParams?.let {
                // Applied after super.show(), once the window is set up, so the dialog spans the
                // full width and is only as tall as its content.
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = it
            }

        }

    }


}
