/*
 * Shows the signed-in account's name, phone and WeChat name from SessionStore as item footers, and
 * opens AccountDelActivity when the delete-account item is tapped.
 */
package com.meldemex.duanju.features.user

import android.content.Intent
import android.view.View
import com.meldemex.hongbao.databinding.ActivityAccountBinding
import com.meldemex.m_base.BaseActivity
import com.meldemex.m_base.EmptyViewModel
import session.SessionStore

class AccountActivity : BaseActivity<ActivityAccountBinding, EmptyViewModel>() {
    override fun initData() {
    }

    override fun initView() {
        viewBinding.itemDelAccount.setOnClickListener { v ->
            openDeleteAccount(this, v)
        }

        // Each footer is set only when SessionStore returns a non-null value, so a missing name,
        // phone or WeChat name leaves that item's footer untouched.
        SessionStore.getAccountName()?.let {
            viewBinding.itemAccount.setFooter(it)
        }
        SessionStore.getPhone()?.let {
            viewBinding.itemPhone.setFooter(it)
        }
        SessionStore.getWechatName()?.let { viewBinding.itemWechat.setFooter(it) }
    }

    companion object {
        private fun openDeleteAccount(activity: AccountActivity, v: View) {
            activity.startActivity(Intent(activity, AccountDelActivity::class.java))
        }
    }
}
