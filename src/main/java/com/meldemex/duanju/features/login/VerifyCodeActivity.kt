/*
 * Shows a screen where the user enters the verification code for the phone number passed in the
 * launch intent, and logs in once the code field reports completion. A 60-second countdown keeps
 * the resend label unclickable. Tapping the label afterwards asks the view model to send a new
 * code. Each value from the view model's eventFlow then either restarts the countdown (true) or
 * makes the label clickable again (false). A true login result returns result code 10000 to the
 * caller and closes the screen.
 */
package com.meldemex.duanju.features.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import timer.CountdownTimer
import views.round
import duration.DurationFactory
import duration.DurationUnit
import duration.TimeFormatter
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.meldemex.duanju.widget.SplitEditText
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ActivityVerifyCodeBinding
import com.meldemex.m_base.BaseActivity
import kotlinx.coroutines.launch

class VerifyCodeActivity : BaseActivity<ActivityVerifyCodeBinding, VerifyCodeViewModel>() {

    /**
     * Falls back to an empty string when the extra is missing, so the send and login calls always
     * get a non-null phone.
     */
    val phone by lazy { intent.getStringExtra(Launcher.EXTRA_PHONE).orEmpty() }
    val countdownTimer = CountdownTimer()

    override fun initView() {
        Glide.with(this).load(R.mipmap.bg_login).into(viewBinding.ivBg)
        viewBinding.backBtn.round()
        viewBinding.backBtn.setOnClickListener {
            finish()
        }

        viewBinding.etIcCode.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
            // Receives the whole entered code; the keyboard is hidden before the login request so
            // it does not cover the screen while waiting.
            override fun onCompleted(code: String) {
                KeyboardUtils.hideSoftInput(viewBinding.etIcCode)
                viewModel.login(phone, code)

            }
        })

        countdownTimer.setCallback(object : CountdownTimer.CountdownCallback {
            override fun onSecondElapsed(remainingSeconds: Long) {
                viewBinding.tvRequestCode.text =
                    "${TimeFormatter.format(remainingSeconds)}秒后重试"
            }

            // The countdown's end is one of the two paths that make the label clickable again; the
            // other is a false event from the view model.
            override fun onFinish() {
                viewBinding.tvRequestCode.text = "重新获取验证码"
                viewBinding.tvRequestCode.isClickable = true
            }

        })

        viewBinding.tvRequestCode.setOnClickListener {
            // Disabled before sending so repeated taps cannot start several requests; it stays
            // disabled until the countdown ends or a false event arrives.
            viewBinding.tvRequestCode.isClickable = false
            viewModel.sendVerifyCode(phone)
        }

        viewBinding.etIcCode.postDelayed({
            KeyboardUtils.showSoftInput(viewBinding.etIcCode)
        }, 500)
    }

    override fun initData() {
        // The label starts unclickable because the first countdown begins right away.
        viewBinding.tvRequestCode.isClickable = false
        // 初始启动倒计时
        countdownTimer.start(this, DurationFactory.of(60, DurationUnit.SECONDS))

        // 观察ViewModel中的登录结果
        viewModel.loginResult.observe(this) {
            // A false result leaves the screen open, so the user can edit the code and trigger
            // login again.
            if (it) {
                setResult(10000)
                finish()
            }
        }

        this.lifecycleScope.launch {
            // Collects only while the screen is at least started. Because the flow comes from a
            // channel, values sent while the screen is stopped wait until collection resumes.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect {
                    if (it) {
                        countdownTimer.start(this@VerifyCodeActivity, DurationFactory.of(60, DurationUnit.SECONDS))
                    } else {
                        viewBinding.tvRequestCode.isClickable = true
                    }
                }
            }
        }
    }

    /**
     * Builds the intent with the phone stored under the same key that phone reads back.
     */
    companion object Launcher {
        private const val EXTRA_PHONE = "phone"
        fun createIntent(context: Context, phone: String): Intent {
            return Intent(context, VerifyCodeActivity::class.java).apply {
                putExtra(EXTRA_PHONE, phone)
            }
        }
    }
}
