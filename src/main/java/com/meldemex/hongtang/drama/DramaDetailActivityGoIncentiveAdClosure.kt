/*
 * Callback run after the ad step resolves: it first dismisses the activity's dialog, then acts on
 * i. For 0 it fetches ad slot "9" from the server and starts the rewarded ad through goGuanggao
 * with the activity's rvcallback and rvdia. For 1 it grants the reward at once by calling onShow
 * and onRewardVerify on rvcallback itself. Any other i only dismisses the dialog.
 */
package com.meldemex.hongtang.drama

import com.bytedance.sdk.djx.DJXRewardAdResult
import com.meldemex.hongtang.bean.Const
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.GuangGaoBean
import com.meldemex.hongtang.util.AdUtilBox
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DramaDetailActivityGoIncentiveAdClosure internal constructor(val activity: DramaDetailActivity) : AdUtilBox.Companion.Callback {
    override fun success(i: Int, msg: String?) {
        if (activity.mDialog != null) {
            if (activity.mDialog!!.isShowing) {
                activity.mDialog!!.dismiss()
                activity.mDialog = null
            }
        }
        if (i == 0) {
            //请求广告位后进入激励广告
            val retrofitManager = RetrofitManager.getInstance()
            val call = retrofitManager.apiService.getguanggaowei("9", Const.GuanggaoweiC)
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseDataBaseBean<GuangGaoBean?>> {
                    // Adding the subscription to activity.disposables lets the activity dispose it
                    // along with its other requests.
                    override fun onSubscribe(d: Disposable) { activity.disposables.add(d) }
                    override fun onNext(responseDataBaseBean: ResponseDataBaseBean<GuangGaoBean?>) {
                        if (responseDataBaseBean.code == 1) {
                            // A code of 1 with null data throws here.
                            activity.goGuanggao(responseDataBaseBean.data!!.guanggaoweiid,activity.rvcallback,activity.rvdia)
                        } else {
                            // The dialog is checked again because one may have been shown while
                            // the request ran.
                            if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                                activity.mDialog!!.dismiss()
                                activity.mDialog = null
                            }
                            ToastUtils.showToastLong(activity, responseDataBaseBean.msg)
                            UtilBox.postRecordError(activity, responseDataBaseBean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                            activity.mDialog!!.dismiss()
                            activity.mDialog = null
                        }
                        UtilBox.postRecordError(activity, e.message.toString())
                    }

                    override fun onComplete() {}
                })
        } else if (i == 1) {
            //直接发放奖励并解锁
            activity.rvcallback?.onShow("")
            val djxRewardAdResult = DJXRewardAdResult(true)
            activity.isRewardArrived = true
            activity.rvcallback?.onRewardVerify(djxRewardAdResult)
            activity.rvdia?.dismiss()
        }
    }
}
