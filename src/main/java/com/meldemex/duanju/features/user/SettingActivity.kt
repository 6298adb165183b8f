package com.meldemex.duanju.features.user

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.meldemex.duanju.features.login.LoginActivity
import com.meldemex.hongbao.databinding.ActivitySettingBinding
import com.meldemex.m_base.BaseActivity
import com.meldemex.m_base.EmptyViewModel
import session.SessionStore

/**
 * Runs the settings screen. Account security routes to AccountActivity or LoginActivity, depending
 * on SessionStore's login state at click time. The logout button is shown only for a logged-in
 * session, and a personal style switch is persisted in SessionStore. Tapping the text label flips
 * the switch, and the switch's change listener does the saving, so both paths write through one
 * place.
 */
class SettingActivity : BaseActivity<ActivitySettingBinding, EmptyViewModel>() {
    override fun initData() {
    }

    override fun initView() {
        viewBinding.tvAccountSecurity.setOnClickListener { v ->
            openAccountSecurity(
                this,
                v
            )
        }
        // Login state is read once here; a later change is not reflected until initView runs
        // again.
        viewBinding.tvLogoutBtn.visibility = if (SessionStore.isLoggedIn()) View.VISIBLE else View.GONE
        viewBinding.tvLogoutBtn.setOnClickListener { v -> onLogoutClick(this, v) }
        viewBinding.tvPersonalStyle.setOnClickListener { v -> togglePersonalStyle(this, v) }
        viewBinding.swPersonalStyle
            .setOnCheckedChangeListener { button, checked ->
                onPersonalStyleChanged(button, checked)
            }

        // The listener is already attached. If the stored value differs from the switch's current
        // state, it fires and writes that same value back to SessionStore.
        viewBinding.swPersonalStyle.setChecked(SessionStore.getPersonalStyle())
    }

    private fun logout() {
        // finish follows so the screen does not stay open after the session ends.
        SessionStore.logout()
        finish()
    }

    companion object {
        private fun openAccountSecurity(activity: SettingActivity, v: View) {
            val loggedIn = SessionStore.isLoggedIn()
            if (loggedIn) {
                activity.startActivity(
                    Intent(
                        activity,
                        AccountActivity::class.java
                    )
                )
            } else {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        }

        private fun onLogoutClick(activity: SettingActivity, v: View) {
            activity.logout()
        }

        /**
         * This only flips the switch; the save happens in onPersonalStyleChanged when the switch
         * reports the change.
         */
        private fun togglePersonalStyle(activity: SettingActivity, v: View) {
            activity.viewBinding.swPersonalStyle
                .setChecked(!activity.viewBinding.swPersonalStyle.isChecked())
        }

        private fun onPersonalStyleChanged(button: CompoundButton, checked: Boolean) {
            SessionStore.setPersonalStyle(checked)
        }
    }
}
