/*
 * Observer for the drama detail request that only logs: a response whose code is not 1 logs its
 * msg, a failure logs the exception message, and returned data is not used.
 */
package com.meldemex.hongtang.drama

import android.util.Log
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.newactivity.bean.ShortPlayDetailBean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DramaDetailActivityGetDetailClosure internal constructor() : Observer<ResponseDataBaseBean<ShortPlayDetailBean?>> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(resp: ResponseDataBaseBean<ShortPlayDetailBean?>) {
        if (resp.code != 1) {
            Log.e("请求剧详情", resp.msg)
        }
    }

    override fun onError(e: Throwable) {
        Log.e("请求剧详情", e.message.toString())
    }

    override fun onComplete() {}
}
