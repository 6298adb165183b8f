/*
 * Handles the response to a request for the rewarded ad at placement guanggaoweiid. The activity's
 * loading dialog mDialog is dismissed and cleared first, on success and on error. With code 1 it
 * stores the returned user's vi and calls AdUtilBox.goADjili. That call's callback keeps the
 * amount from a result of 100. On result 5 it closes activity.redpack and shows DialogRedPack with
 * that amount, unless the amount is "0". Other codes show the message and report it.
 */
package com.meldemex.hongtang

import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.newactivity.util.DialogRedPack
import com.meldemex.hongtang.util.AdUtilBox
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox
import com.meldemex.hongtang.utils.LocalDataConfigImpl

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 拉去广告监听
 */
class MainActivityGoGuanggaoClosure(
    private val activity: MainActivity,
    private var guanggaoweiid: String
) : Observer<ResponseDataBaseBean<NewLoginBean>> {
    override fun onError(e: Throwable) {
        if (activity.mDialog != null && activity.mDialog!!.isShowing) {
            activity.mDialog!!.dismiss()
            activity.mDialog = null
        }
        UtilBox.postRecordError(activity,e.message.toString())
    }

    override fun onSubscribe(d: Disposable) {}
    override fun onNext(value: ResponseDataBaseBean<NewLoginBean>) {
        if (activity.mDialog != null && activity.mDialog!!.isShowing) {
            activity.mDialog!!.dismiss()
            activity.mDialog = null
        }
        if (value.code == 1) {
            // The callback captures goldnum and keeps it between calls, so the result-100 call
            // must come before result 5 for the right amount to appear. If 5 comes first, goldnum
            // is still empty, which is not "0", so a DialogRedPack opens with an empty amount.
            var goldnum = ""
            LocalDataConfigImpl.getLocalDataConfigImpl()
                .setString("vi", value.data!!.userinfo.vi)
            AdUtilBox.goADjili(value.data!!.userinfo.id, activity, guanggaoweiid, "xinrenfuli", "", object : AdUtilBox.Companion.Callback {
                override fun success(result: Int, num: String?) {
                    if (result == 100) {
                        goldnum = num!!
                    }
                    if (result == 5) {
                        activity.redpack!!.dismiss()
                        if (goldnum.equals("0")) {

                        } else {
                            DialogRedPack(activity, goldnum, object : DialogRedPack.setOnDialogClickListener {
                            })
                        }

                    }
                }

            })
        } else {
            if (activity.mDialog != null && activity.mDialog!!.isShowing) {
                activity.mDialog!!.dismiss()
                activity.mDialog = null
            }
            ToastUtils.showToastLong(activity, value.msg)
            UtilBox.postRecordError(activity,value.msg)

        }
    }

    override fun onComplete() {}
}
