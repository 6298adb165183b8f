/*
 * Observer for a show-info report whose result is ignored: onNext tests for code 1 but does
 * nothing either way, and errors and completion pass silently.
 */
package com.meldemex.hongtang.util

import com.meldemex.hongtang.bean.ResponseDataBaseBean

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AdUtilBoxCompanionUnPrintShowInfoClosure internal constructor() : Observer<ResponseDataBaseBean<String>> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(responseDataBaseBean: ResponseDataBaseBean<String>) {
        if (responseDataBaseBean.code == 1) {
        }
    }

    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
