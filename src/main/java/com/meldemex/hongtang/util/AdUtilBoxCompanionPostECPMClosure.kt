/*
 * Handles the ECPM post response from an RxJava stream. A code of 1 passes 100 and the returned
 * gold to the callback, if there is one. Any other code shows the message as a long toast and
 * records it as an error. Stream errors record the exception message.
 */
package com.meldemex.hongtang.util

import android.app.Activity

import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.newactivity.bean.EcpmInfo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AdUtilBoxCompanionPostECPMClosure internal constructor(callback: AdUtilBox.Companion.Callback?, context: Activity) :
    Observer<ResponseDataBaseBean<EcpmInfo>> {
    private val callback: AdUtilBox.Companion.Callback?
    private val context: Activity
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(ecpmInfoResponseData: ResponseDataBaseBean<EcpmInfo>) {
        if (ecpmInfoResponseData.code == 1) {
            if (callback != null) {
                // The !! throws if a code-1 response carries null data.
                callback.success(100, ecpmInfoResponseData.data!!.gold)
            }
        } else {
            ToastUtils.showToastLong(context, ecpmInfoResponseData.msg)
            UtilBox.postRecordError(context, ecpmInfoResponseData.msg)
        }
    }

    override fun onError(e: Throwable) {
        // A missing message is recorded as the text "null".
        UtilBox.postRecordError(context, e.message.toString())
    }

    override fun onComplete() {
    }

    init {
        this.callback = callback
        this.context = context
    }
}
