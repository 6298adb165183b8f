/*
 * Turns the system-config response into MainActivity's ad schedule. With code 1 it stores the
 * short-play interstitial flag, may load an interstitial, and sets CP_TIME. It then either asks
 * for the rewarded ad after five seconds or posts the activity's runnable after CP_TIME. Any other
 * code, and any stream error, is reported through UtilBox.postRecordError.
 */
package com.meldemex.hongtang

import android.os.Handler

import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.newactivity.bean.SysConfigBean
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 获取系统信息监听
 */
class MainActivityGetSysClosure(private val activity: MainActivity) :
    Observer<ResponseDataBaseBean<SysConfigBean>> {
    override fun onError(e: Throwable) {
        UtilBox.postRecordError(activity,e.message.toString())
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(value: ResponseDataBaseBean<SysConfigBean>) {
        if (value.code == 1) {
            MySelfInfo.getInstance().chaping_shortplay = value.data!!.chaping_shortplay //插屏投放控制

            if (value.data.index_chaping_ad == 1) {
                activity.LoadCP()
            }
            // index_chaping_time is in seconds, with a floor of 20. An empty value or one below 20
            // gives 20000 ms, so "15" gives 20000 and "30" gives 30000.
            if (value.data.index_chaping_time.equals("")) {
                activity.CP_TIME = 20000
            } else {
                if (value.data.index_chaping_time.toLong() < 20) {
                    activity.CP_TIME = 20000
                } else {
                    activity.CP_TIME = (value.data.index_chaping_time.toLong() * 1000)
                }

            }
            if(value.data.index_rv_ad == 1){
                Handler().postDelayed( object : Runnable {
                    override fun run() {
                        activity.getJiLiGuanggaonoLogin()
                    }
                }, 5000)
            }else{
                // isDingshi is set to 1 only on this path, just before the timer runnable is
                // posted with the CP_TIME delay.
                activity.isDingshi = 1
                activity.handler.postDelayed(activity.runnable, activity.CP_TIME)
            }
        } else {
            ToastUtils.showToastLong(activity, value.msg)
            UtilBox.postRecordError(activity,value.msg)
        }
    }

    override fun onComplete() {}
}
