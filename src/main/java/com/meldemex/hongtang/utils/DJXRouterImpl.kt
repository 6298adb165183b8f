/*
 * Answers the drama SDK's login request by opening a LoginDialog over the top running activity and
 * reporting true to the SDK once the dialog's login listener fires.
 */
package com.meldemex.hongtang.utils

import com.bytedance.sdk.djx.IDJXRouter
import com.bytedance.sdk.djx.IDJXService
import com.meldemex.hongtang.App
import com.meldemex.hongtang.views.LoginDialog

class DJXRouterImpl : IDJXRouter {

    override fun onLogin(callback: IDJXService.IDJXCallback<Boolean>?) {
        App.topRunningActivity?.let {
            // With no top activity, or one that is finishing, no dialog opens and the SDK callback
            // is never called.
            if (!it.isFinishing) {
                LoginDialog(it).setLoginListener {
                    callback?.onSuccess(true, null)
                }.show()
            }
        }
    }
}
