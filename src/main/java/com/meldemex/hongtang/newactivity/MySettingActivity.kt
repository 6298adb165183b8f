/*
 * Shows a settings screen with a logout entry, an account-security entry and an on/off switch
 * whose state is saved under the local key "index". initData reads the saved switch value into the
 * index field, sets the matching icon, and shows logout only while the user is logged in. The
 * account-security screen is opened for a result, and a returned result code 1 runs initData again
 * to refresh both.
 */
package com.meldemex.hongtang.newactivity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.meldemex.hongtang.R
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.util.AppUtils
import com.meldemex.hongtang.utils.LocalDataConfigImpl

import kotlinx.android.synthetic.main.activity_mysetting.*

class MySettingActivity : BaseActivity() {

    // Holds 0 or 1, copied from storage by setOpen; any other stored value leaves both the icon
    // and the toggle unchanged.
    var index = 0


    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_mysetting)
        tvTitle.text = "设置"
    }

    override fun initData() {
        setOpen()
        if (AppUtils.isLogin()) {
            tv_outlogin.visibility = View.VISIBLE
        } else {
            tv_outlogin.visibility = View.GONE
        }
    }

    private fun setOpen() {
        index = LocalDataConfigImpl.getLocalDataConfigImpl().getInt("index", 0)
        if (index == 0) {
            iv_open.setBackgroundResource(R.mipmap.close)
        } else if (index == 1) {
            iv_open.setBackgroundResource(R.mipmap.open)
        }
    }

    override fun setListener() {
        tv_outlogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clears the user info before the token, then closes the screen.
                MySelfInfo.getInstance().reset(this@MySettingActivity)
                RetrofitManager.getInstance().resetToken()
                finish()
            }
        })
        allBack.setOnClickListener {
            finish()
        }
        ll_account_security.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent: Intent = Intent(mContext, SecurityActivity::class.java)
                // Request code 200 must match the check in onActivityResult.
                startActivityForResult(intent, 200)
            }
        })
        ll_push.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Flips and saves the value (0 becomes 1, 1 becomes 0), then setOpen re-reads it
                // so the icon follows storage.
                if (index == 0) {
                    index = 1
                    LocalDataConfigImpl.getLocalDataConfigImpl().setInt("index", index)
                } else if (index == 1) {
                    index = 0
                    LocalDataConfigImpl.getLocalDataConfigImpl().setInt("index", index)
                }
                setOpen()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or result code leaves the screen as it was.
        if (requestCode == 200 && resultCode == 1) {
            initData()
        }
    }

}
