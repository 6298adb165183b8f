/*
 * Handles a user-info reply for MainActivity, acting only in onNext and onError. Code 1 with user
 * info may open the activity's dialog; code 1 without it, or 4001, clears stored user data and
 * token and refreshes the activity; other codes surface the message as an error.
 */
package com.meldemex.hongtang

import android.util.Log

import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

//体验奖励监听
class MainActivityNewRewardOnNextClosure1x1(private val activity: MainActivity) :
    Observer<ResponseDataBaseBean<NewLoginBean>> {
    override fun onError(e: Throwable) {
        UtilBox.postRecordError(activity,e.message.toString())
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(value: ResponseDataBaseBean<NewLoginBean>) {
        if (value.code == 1) {
            // A success reply lacking user info is treated exactly like code 4001.
            if (value.data!!.userinfo != null) {
                // Only an is_new of "0" opens the dialog; any other value does nothing.
                if (value.data!!.userinfo.is_new.equals("0")){
                    activity.newDia(true)
                }
            } else {
                MySelfInfo.getInstance().reset(activity)
                RetrofitManager.getInstance().resetToken()
                Log.e("网络请求", value.msg)
                activity.setInfo()
            }
        } else if (value.code == 4001) {
            // Stored user and token are cleared before setInfo redraws the activity.
            MySelfInfo.getInstance().reset(activity)
            RetrofitManager.getInstance().resetToken()
            Log.e("网络请求", value.msg)
            activity.setInfo()

        } else {
            ToastUtils.showToastLong(activity, value.msg)
            UtilBox.postRecordError(activity,value.msg)
            Log.e("网络请求", value.msg)
        }
    }

    override fun onComplete() {

    }
}
