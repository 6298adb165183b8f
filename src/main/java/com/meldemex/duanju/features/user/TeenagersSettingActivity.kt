/*
 * Turns teenager mode on or off behind a password typed into a SplitEditText. The mode button
 * first checks permission through PermissionHelper. If permission is missing, the answer returns
 * through onActivityResult under request code 1000. When permission is held, showPasswordInput
 * swaps the tip group for the password group, and each completed entry goes to handlePassword.
 * With the mode on, one matching entry turns it off. With it off, the first entry is kept in
 * firstPassword and a second matching entry saves the mode and password. Labels are set once in
 * initView from SessionStore.
 */
package com.meldemex.duanju.features.user

import permission.PermissionHelper
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.meldemex.duanju.widget.SplitEditText.OnTextInputListener
import com.meldemex.hongbao.databinding.ActivityTeenagerBinding
import com.meldemex.m_base.BaseActivity
import com.meldemex.m_base.EmptyViewModel
import session.SessionStore

class TeenagersSettingActivity :
    BaseActivity<ActivityTeenagerBinding, EmptyViewModel>() {
    /**
     * Holds the first entry while enabling; an empty string means no first entry yet. It lives
     * only as long as this activity.
     */
    private var firstPassword = ""

    override fun initData() {
    }

    override fun initView() {
        SpanUtils.with(viewBinding.tvTeenagerTip)
            .appendLine("模式限制：").setForegroundColor(Color.BLACK).setBold()
            .appendLine("• 筛选短剧内容").setForegroundColor(Color.parseColor("#ff666666")).setFontSize(16, true)
            .appendLine("• 开启青少年模式后，将自动为您开启时间锁，单日使用时间不超过60分钟。")
            .setForegroundColor(Color.parseColor("#ff666666")).setFontSize(16, true)
            .appendLine()
            .appendLine("使用方法").setForegroundColor(Color.BLACK).setBold()
            .append("开启青少年模式需要设置独立四位密码，用户需要牢记密码。关闭青少年模式需要输入用户设置的独立密码")
            .setForegroundColor(Color.parseColor("#ff666666")).setFontSize(16, true)
            .create()

        // isTeenagerModeOn reads SessionStore on each access, so these three labels each do their
        // own read.
        viewBinding.tvTeenagerTipTitle.text =
            if (isTeenagerModeOn) "青少年模式已开启" else "青少年模式未开启"
        viewBinding.tvModeBtn.text = if (isTeenagerModeOn) "关闭青少年模式" else "开启青少年模式"
        viewBinding.tvOpenModeTitle.text =
            if (isTeenagerModeOn) "输入独立密码关闭青少年模式" else "设置独立密码开启青少年模式"

        viewBinding.tvModeBtn.setOnClickListener { v -> onModeButtonClick(this, v) }
        viewBinding.edtPassword.setOnTextInputListener(OnTextInputListener { password ->
            onPasswordInput(
                this,
                password
            )
        })
    }

    /**
     * Once permission is granted, later clicks go straight to the password input without a
     * request.
     */
    private fun requestPermissionAndShowPassword() {
        if (!PermissionHelper.hasPermission(this)) {
            PermissionHelper.requestPermission(this, 1000)
        } else {
            showPasswordInput()
        }
    }

    /**
     * No caching: each comparison reads the current stored password.
     */
    private val savedPassword: String
        get() = SessionStore.getTeenagerPassword()

    private val isTeenagerModeOn: Boolean
        get() = SessionStore.isTeenagerModeOn()

    /**
     * Mode and password are always written together; disabling passes "" so the stored password is
     * cleared.
     */
    private fun saveModeSettings(isEnable: Boolean, password: String) {
        SessionStore.setTeenagerMode(isEnable)
        SessionStore.setTeenagerPassword(password)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 权限检查结果处理
        if (requestCode != 1000) {
            return
        }
        if (PermissionHelper.isGranted(this)) {
            showPasswordInput()
        } else {
            Toast.makeText(
                this,
                "未开启权限无法使用青少年模式",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // 显示密码输入框
    private fun showPasswordInput() {
        viewBinding.groupTip.visibility = View.GONE
        viewBinding.groupPassword.visibility = View.VISIBLE
        KeyboardUtils.showSoftInput(viewBinding.edtPassword)
    }

    /**
     * Example of enabling: entry 1234 sets firstPassword to 1234, clears the field and retitles
     * the prompt. A second 1234 saves mode true with 1234, hides the keyboard and finishes. A
     * second 5678 only shows a toast and returns; firstPassword stays 1234 and is compared against
     * the next entry.
     */
    private fun handlePassword(password: String?) {
        if (isTeenagerModeOn) {
            // A wrong entry clears the field for another try, and the mode stays on.
            if (savedPassword == password) {
                saveModeSettings(false, "")
                Toast.makeText(this, "已关闭青少年模式", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show()
                viewBinding.edtPassword.setText("")
            }
        } else {
            // 第一次输入密码
            if (firstPassword.length == 0) {
                // password must be non-null here, since !! throws on null.
                firstPassword = password!!
                viewBinding.edtPassword.setText("")
                viewBinding.tvOpenModeTitle.setText("确认密码")
                return
            }

            // 第二次输入密码
            if (firstPassword != password) {
                Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show()
                return
            }

            saveModeSettings(true, firstPassword)
            // The keyboard is hidden explicitly before finish, because showPasswordInput opened
            // it.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                viewBinding.edtPassword.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )

            Toast.makeText(this, "已开启青少年模式", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    companion object {
        private fun onPasswordInput(activity: TeenagersSettingActivity, password: String?) {
            activity.handlePassword(password)
        }

        private fun onModeButtonClick(
            activity: TeenagersSettingActivity,
            v: View?
        ) {
            activity.requestPermissionAndShowPassword()
        }
    }
}
