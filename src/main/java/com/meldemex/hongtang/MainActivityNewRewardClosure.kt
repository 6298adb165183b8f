/*
 * Processes a system-config response for MainActivity. On code 1 it copies chapingstatus into the
 * activity, and when new_reward is "1" it either requests user info with the stored token (logged
 * in) or calls newDia(false) right away. Any other code shows msg as a long toast and posts it as
 * an error record. Stream errors only post the error message.
 */
package com.meldemex.hongtang

import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.SysConfigBean
import com.meldemex.hongtang.util.AppUtils
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox
import com.meldemex.hongtang.utils.LocalDataConfigImpl

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MainActivityNewRewardClosure(val activity: MainActivity): Observer<ResponseDataBaseBean<SysConfigBean>> {
    override fun onNext(t: ResponseDataBaseBean<SysConfigBean>) {
        // Only code 1 counts as success; every other code takes the else branch using t.msg.
        if (t.code == 1)
        {
            activity.chapingStatus = t.data.chapingstatus
            if (t.data.new_reward == "1") {
                if (AppUtils.isLogin()) {
                    var token =
                        LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "");
                    // The request runs on the io scheduler, and its result reaches
                    // MainActivityNewRewardOnNextClosure1x1 on the main thread.
                    RetrofitManager.getInstance()
                        .getApiService().getUserInfo(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MainActivityNewRewardOnNextClosure1x1(activity))


                }else{
                    // When not logged in, the dialog call gets false and no network request is
                    // made.
                    activity.newDia(false);
                }
            }

        }
        else{
            ToastUtils.showToastLong(activity,t.msg);
            UtilBox.postRecordError(activity, t.msg)

        }

    }

    override fun onError(e: Throwable) {
        // If e.message is null, Kotlin's toString posts the text "null".
        UtilBox.postRecordError(activity, e.message.toString())
    }

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
    }
}
