/*
 * Receives a response wrapping GuangGaoBean and hands a code-1 result to AdUtilBox.goGuanggao,
 * passing on the same activity and optional callback. Any other code, or a stream error, closes
 * and clears the shared AdUtilBox.mDialog and posts the message to UtilBox error records.
 */
package com.meldemex.hongtang.util

import android.app.Activity
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.newactivity.bean.GuangGaoBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AdUtilBoxCompanionGetJiLiGuanggaoClosure(private val context: Activity, private val callback: AdUtilBox.Companion.Callback?) : Observer<ResponseDataBaseBean<GuangGaoBean>> {

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(value: ResponseDataBaseBean<GuangGaoBean>) {
        // Only code 1 continues, and the dialog is left open on this path.
        if (value.code == 1) {
            AdUtilBox.goGuanggao(value.data.guanggaoweiid, context, callback)
        } else {
            // The dialog is dismissed only while it is showing, but once dismissed it is set to
            // null so later checks skip it.
            if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
                AdUtilBox.mDialog!!.dismiss()
                AdUtilBox.mDialog = null
            }
            ToastUtils.showToastLong(context, value.msg)
            UtilBox.postRecordError(context, value.msg)
        }
    }

    override fun onError(e: Throwable) {
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        // If e.message is null, toString posts the text "null".
        UtilBox.postRecordError(context, e.message.toString())
    }


}
