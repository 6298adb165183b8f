/*
 * Counts down from the given total and, on every tick, shows the remaining whole seconds in the
 * TextView followed by a fixed text, then calls going; when the countdown ends it calls success
 * instead. Nothing runs until start() is called.
 */
package com.meldemex.hongtang.utils

import android.os.CountDownTimer
import android.widget.TextView

class CountDownTimerUtilsJieSuo /**
 *
 * @param millisInFuture    总的时间
 * @param countDownInterval 间隔时间
 */
(
    /**
     * 用于显示时间
     */
    var mTextView: TextView, millisInFuture: Long, countDownInterval: Long, var callback: Callback
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the fraction, so 2999 ms remaining shows as "2".
        val time =(millisUntilFinished / 1000).toString()
        mTextView.text = time + "秒后进入广告"
        callback?.going()
    }

    override fun onFinish() {
        callback?.success()
    }

    interface Callback : InitCallback

    @Deprecated("")
    interface InitCallback {
        fun going()

        fun success()
    }
}
