/*
 * Verifies a phone login by SMS code, using the number passed in the intent extra "number".
 * Opening the screen shows the number with its middle masked and starts a 60-second countdown on
 * the resend label; tapping that label asks for a new "mobilelogin" SMS and restarts the
 * countdown. Once the split input reports a complete code, goLogin reads an invite code from a
 * bundled JSON asset and sends the login request. A successful login stores the token and profile
 * locally and in MySelfInfo, then returns result 1 to the caller; failures are shown and reported
 * through UtilBox.postRecordError.
 */
package com.meldemex.hongtang.newactivity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.google.gson.Gson
import com.meldemex.hongtang.R
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.AppConfigBean
import com.meldemex.hongtang.newactivity.bean.LoginReserveEntity
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.newactivity.bean.SendMessageBean
import com.meldemex.hongtang.newactivity.bean.SendMessageReserveEntity
import com.meldemex.hongtang.util.CountDownTimerUtils
import com.meldemex.hongtang.util.SplitEditText
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox
import com.meldemex.hongtang.utils.LocalDataConfigImpl

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.android.synthetic.main.activity_inputcode.*

class InputCodeActivity : BaseActivity() {
    // Holds the parsed asset config, and is replaced only when the asset is read without an
    // IOException.
    private var appConfigBean: AppConfigBean = AppConfigBean()
    // Set on every goLogin call and decides whether the invite code is sent with the login.
    private var isConfig = false
    override fun initView(savedInstanceState: Bundle?) {
        // The window flags are set before setContentView, so the layout draws behind a transparent
        // status bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView: View = window.decorView
            val option: Int =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.activity_inputcode)
        tvTitle.visibility = View.INVISIBLE
        // Focusing the code field here lets the delayed showSoftInput in onResume open the
        // keyboard for it.
        et_ic_code.requestFocus()
    }

    override fun initData() {
        // The countdown starts as soon as the screen opens: 60000 ms in total, ticking every 1000
        // ms.
        val timer: CountDownTimerUtils = CountDownTimerUtils(tv_ic_cxhq, 60000, 1000)
        timer.start()
        var number: String = intent.getStringExtra("number").toString()
        // mask the middle digits of the phone number
        if (number.length >= 7) number = number.replaceRange(3, 7, "****").toString()
        // After masking, 13812345678 shows as 138****5678, since indices 3 to 6 are replaced;
        // numbers shorter than 7 characters are shown unmasked.
        if (number != "") {
            tv_ic_phonenumber.setText("已发送验证码到$number")
        }
    }

    override fun onResume() {
        super.onResume()
        // The 100 ms delay gives the view time to be attached and focused, because an immediate
        // showSoftInput call can be ignored.
        Handler().postDelayed(Runnable() {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et_ic_code, 0)
        }, 100)
    }

    override fun setListener() {
        et_ic_code.setOnTextInputListener(object : SplitEditText.OnSimpleTextInputListener() {
            override fun onTextInputCompleted(text: String?) {
                // The login request is started first, and only then is the keyboard hidden.
                goLogin(text)
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    et_ic_code.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        })
        tv_ic_cxhq.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The resend request uses the same intent number and the "mobilelogin" event as
                // the first SMS.
                val body = SendMessageReserveEntity()
                body.event = "mobilelogin"
                body.mobile = intent.getStringExtra("number").toString()
                RetrofitManager.getInstance().apiService.sendMessage(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :
                        Observer<ResponseDataBaseBean<SendMessageBean>> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: ResponseDataBaseBean<SendMessageBean>) {
                            // Code 1 means success; a new timer restarts the 60-second countdown
                            // on the label.
                            if (t.code == 1) {
                                Toast.makeText(mContext, "发送成功", Toast.LENGTH_LONG).show()
                                val timer: CountDownTimerUtils =
                                    CountDownTimerUtils(tv_ic_cxhq, 60000, 1000)
                                timer.start()
                            } else {
                                ToastUtils.showToastLong(this@InputCodeActivity, t.msg)
                                UtilBox.postRecordError(this@InputCodeActivity, t.msg)
                            }
                        }

                        // Transport errors are only reported through postRecordError; the user
                        // sees no toast.
                        override fun onError(e: Throwable) {
                            UtilBox.postRecordError(this@InputCodeActivity, e.message.toString())
                        }

                        override fun onComplete() {

                        }

                    })
            }
        })
        // Closing this way sets no result, so the caller does not receive result code 1.
        allBack.setOnClickListener {
            finish()
        }
    }

    // reads the invite code from the bundled config, then logs in with the entered code
    private fun goLogin(code: String?) {
        // The asset is read and parsed again on every completed input, not cached between
        // attempts.
        val assetManager = getAssets()
        try {
            val assertReader = assetManager.open(
                "appconfigure.json"
            )
            val bufReader = BufferedReader(InputStreamReader(assertReader))
            var line: String?
            val result = StringBuilder()
            // use closes the reader even if readLine throws, and the lines are joined without
            // separators.
            bufReader.use {
                while ((bufReader.readLine().also { line = it }) != null) {
                    result.append(line)
                }
            }
            val json = result.toString()
            Log.d("测试assets", json + "")
            val gson = com.google.gson.Gson()
            val bean = gson.fromJson(
                json,
                AppConfigBean::class.java
            )
            appConfigBean = bean
            isConfig = true
        } catch (e: IOException) {
            Log.d("测试assets", e.message + "")
            e.printStackTrace()
            // If the asset cannot be opened, the login still goes ahead, just without an invite
            // code.
            isConfig = false
        }
        val body = LoginReserveEntity()
        body.mobile = intent.getStringExtra("number").toString()
        body.captcha = code.toString()
        // Without a config, invite_code keeps whatever default LoginReserveEntity gives it.
        if (isConfig) {
            body.invite_code = appConfigBean.invite_code
        }
        RetrofitManager.getInstance().apiService.login(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>> {
                override fun onSubscribe(d: Disposable) {

                }

                // On code 1 the token, the whole response serialized as JSON under "login_bean"
                // and the "vi" value are stored locally, and the userinfo fields are copied into
                // the MySelfInfo singleton. data, user_id, id and is_vip are asserted non-null
                // here, so if one is missing an exception is thrown inside onNext.
                override fun onNext(t: ResponseDataBaseBean<NewLoginBean>) {
                    if (t.code == 1) {
                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_LONG).show()
                        LocalDataConfigImpl.getLocalDataConfigImpl().setString("token", t.data!!.userinfo.token)
                        LocalDataConfigImpl.getLocalDataConfigImpl().setString("login_bean", Gson().toJson(t))
                        MySelfInfo.getInstance().uid = t.data!!.userinfo.user_id!!
                        MySelfInfo.getInstance().avatar = t.data!!.userinfo.avatar
                        MySelfInfo.getInstance().id = t.data!!.userinfo.id!!
                        MySelfInfo.getInstance().is_vip = t.data!!.userinfo.is_vip!!
                        MySelfInfo.getInstance().mobile = t.data!!.userinfo.mobile
                        MySelfInfo.getInstance().money = t.data!!.userinfo.money
                        MySelfInfo.getInstance().nickname = t.data!!.userinfo.nickname
                        MySelfInfo.getInstance().username = t.data!!.userinfo.username
                        MySelfInfo.getInstance().setLogin(true)
                        MySelfInfo.getInstance().bind_ali_account = t.data!!.userinfo.bind_ali_account
                        MySelfInfo.getInstance().bind_ali_name = t.data!!.userinfo.bind_ali_name
                        MySelfInfo.getInstance().agent_switch = t.data!!.userinfo.agent_switch
                        MySelfInfo.getInstance().playcount = t.data!!.userinfo.playcount
                        LocalDataConfigImpl.getLocalDataConfigImpl().setString("vi", t.data!!.userinfo.vi)
                        val intent: Intent = Intent()
                        // Result code 1 with an empty intent tells the opening screen that the
                        // login succeeded.
                        setResult(1, intent)
                        finish();
                    } else {
                        ToastUtils.showToastLong(this@InputCodeActivity, t.msg)
                        UtilBox.postRecordError(this@InputCodeActivity, t.msg)
                    }
                }

                // As with the resend request, errors here are recorded but not shown to the user.
                override fun onError(e: Throwable) {
                    UtilBox.postRecordError(this@InputCodeActivity, e.message.toString())
                }

                override fun onComplete() {
                }

            })
    }
}
