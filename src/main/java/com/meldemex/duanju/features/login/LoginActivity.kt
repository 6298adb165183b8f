/*
 * Collects a phone number and agreement consent, then either asks the view model for a
 * verification code or starts WeChat authorization. initView wires the clicks and builds the
 * checkbox holder, which must exist before either login path checks consent. initData subscribes
 * to the view model's flows: a true verify-code emission opens VerifyCodeActivity through
 * loginResultLauncher, and a true login result shows a toast and closes the screen. A
 * WechatCodeEvent hands its code to viewModel.loginWithCode.
 */
package com.meldemex.duanju.features.login

import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.meldemex.duanju.features.web.WebActivity
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.ActivityLoginBinding
import com.meldemex.hongtang.wxapi.WXEntryActivity
import com.meldemex.m_base.BaseActivity
import common.AppConfig
import config.AdConfigManager
import org.greenrobot.eventbus.Subscribe
import events.WechatCodeEvent
import widget.CheckBoxImageHolder
import route.RouteAnnotation
import kotlinx.coroutines.launch

@RouteAnnotation
class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>() {
    /**
     * Set in initView; both click handlers and launchWechatLogin read it, so none of them may run
     * before initView.
     */
    lateinit var imageCheckBoxHolder: CheckBoxImageHolder

    override fun initView() {
        Glide.with(this).load(R.mipmap.bg_login).into(viewBinding.ivBg)
        viewBinding.tvRequestCode.setOnClickListener(this::onRequestCodeClick)
        // WeChat login is only offered when a WeChat app id is configured
        viewBinding.tvLoginWechat.visibility = if (AdConfigManager.getConfig()?.wechatAppId.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.tvLoginWechat.setOnClickListener { launchWechatLogin() }
        imageCheckBoxHolder = CheckBoxImageHolder(
            viewBinding.ivConfirmAgreementBox,
            R.mipmap.ic_agreement_checked,
            R.mipmap.ic_agreement_unchecked
        )
        viewBinding.ivConfirmAgreementBox.setOnClickListener(this::onAgreementBoxClick)
        viewBinding.tvAgreementUser.setOnClickListener(this::onUserAgreementClick)
        viewBinding.tvAgreementPrivacy.setOnClickListener(this::onPrivacyClick)
        // The keyboard is shown after a 500 ms delay on the phone field rather than immediately.
        viewBinding.edtPhone.postDelayed({ showKeyboard() }, 500)
    }

    override fun initData() {
        lifecycleScope.launch {
            // This collector runs only while the activity is at least STARTED, so an emission
            // cannot start VerifyCodeActivity from the background; collection restarts on each
            // return to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.verifyCodeFlow.collect {
                    if (it){
                        // The phone number is read from the field when the emission arrives, not
                        // when the code was requested.
                        loginResultLauncher.launch(VerifyCodeActivity.Launcher.createIntent(this@LoginActivity,viewBinding.edtPhone.text.toString()))
                    }
                }
            }
        }
        // Unlike the collector above, this one is not tied to STARTED and runs for the whole
        // lifecycleScope.
        lifecycleScope.launch {
            viewModel.loginResultFlow.collect {
                if (it){
                    ToastUtils.showShort("登录成功")
                    finish()
                }
            }
        }
    }

    @Subscribe
    fun onWechatCodeEvent(event: WechatCodeEvent) {
        viewModel.loginWithCode(event.code)
    }

    private fun onRequestCodeClick(v: View) {
        KeyboardUtils.hideSoftInput(viewBinding.edtPhone)
        val phone = viewBinding.edtPhone.text
        if (!phone.isNullOrEmpty()){
            // Only input shorter than 11 characters is rejected here: 10 characters shows a toast,
            // while 12 still requests a code.
            if (phone.length < 11){
                Toast.makeText(this@LoginActivity,"手机号长度不对", Toast.LENGTH_SHORT).show()
            } else {
                if (!imageCheckBoxHolder.isChecked()) {
                    Toast.makeText(this@LoginActivity,"请先同意协议", Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.requestVerifyCode(phone.toString())
                }
            }
        } else {
            Toast.makeText(this@LoginActivity,"请输入手机号", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onAgreementBoxClick(v: View) {
        imageCheckBoxHolder.toggle()
    }

    private fun onUserAgreementClick(v: View) {
        WebActivity.start(this, "用户协议", "https://agreement.example/article/用户协议.html")
    }

    private fun onPrivacyClick(v: View) {
        WebActivity.start(this, "隐私政策", "https://agreement.example/article/隐私政策.html")
    }

    /**
     * Registered in a property initializer so that registration happens during construction,
     * before the activity is started.
     */
    val loginResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onLoginResult(result) }

    private fun showKeyboard() {
        KeyboardUtils.showSoftInput(viewBinding.edtPhone)
    }

    private fun onLoginResult(result: ActivityResult) {
        // Only result code 10000 closes this screen; any other result leaves the user here to try
        // again.
        if (result.resultCode == 10000) {
            finish()
        }
    }

    fun launchWechatLogin() {
        // The package check comes before the consent check, so a missing app is reported even when
        // the box is unchecked.
        if (!AppConfig.isAppInstalled("com.tencent.mm")) {
            ToastUtils.showLong("您还未安装微信")
        } else if (!imageCheckBoxHolder.isChecked()) {
            Toast.makeText(this, "请先同意协议", Toast.LENGTH_SHORT).show()
        } else {
            val appId = AdConfigManager.getConfig()?.wechatAppId!!
            WXEntryActivity.launch(this, appId, 2002)
        }
    }
}
