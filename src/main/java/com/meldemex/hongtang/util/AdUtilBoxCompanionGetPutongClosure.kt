/*
 * Receives a string response and first closes the shared AdUtilBox dialog whatever the code. On
 * code 1 it toasts the message, dismisses AdUtilBox.redpack, reports 20002 to the optional
 * callback and calls AdUtilBox.getCP. Otherwise it toasts, records and logs the message, while
 * stream errors only close the dialog and record the text.
 */
package com.meldemex.hongtang.util

import android.app.Activity
import android.util.Log
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AdUtilBoxCompanionGetPutongClosure(
    private val context: Activity,
    private val callback: AdUtilBox.Companion.Callback?

) : Observer<ResponseDataBaseBean<String>> {

    override fun onComplete() {}

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(value: ResponseDataBaseBean<String>) {
        // Dismissal comes before the code check so the dialog closes on success and failure alike.
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        if (value.code == 1) {
            ToastUtils.showToastLong(context, value.msg)
            // redpack must be set by this point, as the !! throws on null.
            AdUtilBox.redpack!!.dismiss()
            // With a null callback nothing is reported, but getCP still runs.
            callback?.success(20002, "")
            AdUtilBox.getCP(context)

        } else {
            ToastUtils.showToastLong(context, value.msg)
            UtilBox.postRecordError(context, value.msg)
            Log.e("网络请求", value.msg)
        }
    }

    override fun onError(e: Throwable) {
        if (AdUtilBox.mDialog != null && AdUtilBox.mDialog!!.isShowing) {
            AdUtilBox.mDialog!!.dismiss()
            AdUtilBox.mDialog = null
        }
        UtilBox.postRecordError(context, e.message.toString())
    }

}
