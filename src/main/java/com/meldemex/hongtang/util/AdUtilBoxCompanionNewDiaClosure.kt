/*
 * Reacts to the red-pack dialog's buttons. The login, ordinary and double-reward buttons each set
 * the shared isCP flag to true before acting, so any reader of the same reference can tell a
 * button was chosen. Login opens NewLoginActivity for a result with request code 200. The other
 * two pass the activity and callback to AdUtilBox.
 */
package com.meldemex.hongtang.util

import android.app.Activity
import android.content.Intent
import android.view.View

import com.meldemex.hongtang.newactivity.NewLoginActivity
import com.meldemex.hongtang.view.DialogNewRedPack

import java.util.concurrent.atomic.AtomicReference

class AdUtilBoxCompanionNewDiaClosure internal constructor(
    isCP: AtomicReference<Boolean?>,
    context: Activity,
    callback: AdUtilBox.Companion.Callback?
) :
    DialogNewRedPack.setOnDialogClickListener {
    private val isCP: AtomicReference<Boolean?>
    private val context: Activity
    private val callback: AdUtilBox.Companion.Callback?

    init {
        this.isCP = isCP
        this.context = context
        this.callback = callback
    }

    /**
     * The finish button leaves isCP untouched.
     */
    override fun onfinishClick(view: View?) {
    }

    override fun goLogin(view: View?) {
        isCP.set(true)
        val intent = Intent(context, NewLoginActivity::class.java)
        context.startActivityForResult(intent, 200)
    }

    override fun goPuTong(view: View?) {
        isCP.set(true)
        AdUtilBox.getPutong(context, callback)
    }

    override fun goDouble(view: View?) {
        isCP.set(true)
        AdUtilBox.getJiLiGuanggao(context, callback)
    }
}
