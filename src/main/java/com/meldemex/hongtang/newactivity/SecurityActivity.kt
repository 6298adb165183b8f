/*
 * Shows account details: the phone number and user id when MySelfInfo reports a login, and blank
 * fields with the logout row hidden otherwise. Tapping the phone row opens NewLoginActivity with
 * request 200 only when logged out; the logout row opens AccountLogoutActivity with request 300. A
 * result code of 1 from request 200 refills the fields, and from request 300 it is passed back to
 * this screen's caller before closing.
 */
package com.meldemex.hongtang.newactivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.meldemex.hongtang.R
import com.meldemex.hongtang.model.MySelfInfo

class SecurityActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_security)
        findViewById<TextView>(R.id.tvTitle).text = "账号与安全"
    }

    override fun initData() {
        // Login state is read once here; later changes show up only through onActivityResult.
        if (!MySelfInfo.getInstance().isLogin) {
            findViewById<LinearLayout>(R.id.ll_numlogout).visibility = View.GONE
            findViewById<TextView>(R.id.tv_phonenum).text = ""
            findViewById<TextView>(R.id.tv_id).text = ""
            findViewById<TextView>(R.id.tv_wx).text = ""
        } else {
            findViewById<LinearLayout>(R.id.ll_numlogout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_phonenum).text = MySelfInfo.getInstance().mobile
            findViewById<TextView>(R.id.tv_id).text = MySelfInfo.getInstance().id.toString()
            // The tv_wx field is left blank in both branches.
            findViewById<TextView>(R.id.tv_wx).text = ""
        }
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A tap while logged in does nothing.
                if (!MySelfInfo.getInstance().isLogin) {
                    val intent = Intent(mContext, NewLoginActivity::class.java)
                    startActivityForResult(intent, 200)
                }
            }
        })
        findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener(View.OnClickListener {
        })
        findViewById<LinearLayout>(R.id.ll_numlogout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(mContext, AccountLogoutActivity::class.java)
                startActivityForResult(intent, 300)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only resultCode 1 is acted on; any other result leaves the screen as it was.
        if (requestCode == 200 && resultCode == 1) {
            findViewById<LinearLayout>(R.id.ll_numlogout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_phonenum).text = MySelfInfo.getInstance().mobile
            findViewById<TextView>(R.id.tv_id).text = MySelfInfo.getInstance().id.toString()
        } else if (requestCode == 300 && resultCode == 1) {
            // Returns the same code 1 to whichever screen opened this one.
            setResult(1, Intent())
            finish()
        }
    }
}
