/*
 * Handles the response of a request returning login data, first dismissing the shared
 * AdUtilBox.mDialog in every outcome. On code 1 it saves the user's vi value and starts the
 * "xinrenfuli" reward ad through AdUtilBox.goADjili; otherwise it toasts and records the server
 * message. The inner callback gathers the gold amount (code 100) and the close signal (code 5), in
 * either order, and shows a DialogRedPack only once both have arrived.
 */
package com.meldemex.hongtang.util

import android.app.Activity

import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.newactivity.util.DialogRedPack
import com.meldemex.hongtang.utils.LocalDataConfigImpl

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AdUtilBoxCompanionGoGuanggaoClosure(private val context: Activity, private val guanggaoweiid: String, private val callback: AdUtilBox.Companion.Callback?) : Observer<ResponseDataBaseBean<NewLoginBean>> {

    override fun onSubscribe(d: Disposable) {}
    override fun onNext(newLoginBeanResponseDataBaseBean: ResponseDataBaseBean<NewLoginBean>) {
        // Clearing the field after dismissing lets later checks on the shared dialog see null.
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        if (newLoginBeanResponseDataBaseBean.code == 1) {
            LocalDataConfigImpl.getLocalDataConfigImpl().setString("vi", newLoginBeanResponseDataBaseBean.data.userinfo.vi)
            var goldnum = ""
            // Both are captured by the callback and persist across its calls; an empty goldnum
            // means no gold amount has arrived yet.
            var closed = false
            AdUtilBox.goADjili(newLoginBeanResponseDataBaseBean.data.userinfo.id, context, guanggaoweiid, "xinrenfuli", "", object : AdUtilBox.Companion.Callback {
                override fun success(code: Int, num: String?) {
                    // 100 携带金币数，5 表示新人福利奖励完成
                    if (code == 100) {
                        goldnum = num!!
                    }
                    if (code == 5) {
                        closed = true
                        // redpack!! throws if AdUtilBox.redpack is unset; the outer callback is
                        // then told 20003.
                        AdUtilBox.redpack!!.dismiss()
                        if (callback != null) {
                            callback.success(20003, "")
                        }
                    }
                    // 关闭(5)与金币(100)先后不定：两者都到了才显示
                    if ((code == 5 || code == 100) && closed && goldnum != "") {
                        // Example: 100 with "0" then 5 gives closed true and goldnum "0", so no
                        // dialog is shown.
                        if (goldnum == "0") {
                            return
                        }
                        DialogRedPack(context, goldnum, object : DialogRedPack.setOnDialogClickListener {})
                    }
                }
            })
        } else {
            if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
                AdUtilBox.mDialog!!.dismiss()
                AdUtilBox.mDialog = null
            }
            ToastUtils.showToastLong(context, newLoginBeanResponseDataBaseBean.msg)
            UtilBox.postRecordError(context, newLoginBeanResponseDataBaseBean.msg)
        }
    }

    override fun onError(e: Throwable) {
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        // A null message becomes the text "null" through toString().
        UtilBox.postRecordError(context, e.message.toString())

    }

    override fun onComplete() {}

}
