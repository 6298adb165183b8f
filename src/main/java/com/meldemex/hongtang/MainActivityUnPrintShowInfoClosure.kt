/*
 * Receives ResponseDataBaseBean<String> items as an RxJava Observer. onNext reads each item's
 * code, and the error, completion and subscription callbacks have empty bodies.
 */
package com.meldemex.hongtang

import com.meldemex.hongtang.bean.ResponseDataBaseBean

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MainActivityUnPrintShowInfoClosure : Observer<ResponseDataBaseBean<String>> {
    override fun onNext(t: ResponseDataBaseBean<String>) {
        t.code

    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }
}
