/*
 * Observer for gold awarded without login. Only a code-1 response, while kaiping equals
 * "nologinzhuijuhongbao", reaches the callback, as success(0, gold). Any other code or tag, an
 * error, or a null callback ends with nothing done.
 */
package com.meldemex.hongtang.util

import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.newactivity.bean.NoLoginGoldBean

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AdUtilBoxCompanionUnPrintShowInfoJLClosure internal constructor(kaiping: String, callback: AdUtilBox.Companion.Callback?) :
    Observer<ResponseDataBaseBean<NoLoginGoldBean>> {
    /**
     * Fixed at construction, so each instance answers for one request kind.
     */
    private val kaiping: String
    private val callback: AdUtilBox.Companion.Callback?

    init {
        this.kaiping = kaiping
        this.callback = callback
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(responseDataBaseBean: ResponseDataBaseBean<NoLoginGoldBean>) {
        if (responseDataBaseBean.code == 1) {
            if (kaiping == "nologinzhuijuhongbao") {
                if (callback != null) {
                    callback.success(0, responseDataBaseBean.data!!.gold)
                }
            }
        }
    }

    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
