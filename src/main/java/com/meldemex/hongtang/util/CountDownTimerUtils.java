/*
 * Runs a countdown on a TextView, making it unclickable while time remains and showing the whole
 * seconds left. When the countdown finishes, it sets the resend text and makes the view clickable
 * again.
 */
package com.meldemex.hongtang.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
    }

    /**
     * 每次计时回调时调用的方法
     */
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division drops the fraction, so 59,500 ms remaining shows as 59 seconds.
        mTextView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
    }

    /**
     * 当倒计时结束时调用的方法
     */
    @Override
    public void onFinish() {
        mTextView.setText( "重新获取验证码");
        mTextView.setClickable(true);
    }

}
