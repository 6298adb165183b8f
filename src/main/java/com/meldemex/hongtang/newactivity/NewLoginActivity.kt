/*
 * A login screen that offers WeChat authorization and SMS-code login, and both routes need the
 * agreement checkbox to be ticked. initView registers with EventBus and calls getAppid, whose
 * system-config reply sets wxappid and decides which login controls are shown. The WeChat route
 * runs wcLogin, then onEventMainThread handles a WeiXin event, and getAccessToken exchanges the
 * code with the server, stores the session and finishes. The SMS route runs sendMessage, then
 * opens InputCodeActivity with request 200, and onActivityResult finishes when it returns result
 * 1. Both successful routes end with setResult(1) and finish().
 */
package com.meldemex.hongtang.newactivity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.google.gson.Gson
import com.meldemex.hongtang.R
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.model.MySelfInfo
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.AppConfigBean
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.newactivity.bean.SendMessageBean
import com.meldemex.hongtang.newactivity.bean.SendMessageReserveEntity
import com.meldemex.hongtang.newactivity.bean.SysConfigBean
import com.meldemex.hongtang.newactivity.bean.WeiXin
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox
import com.meldemex.hongtang.utils.LocalDataConfigImpl
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import kotlinx.android.synthetic.main.activity_newlogin.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NewLoginActivity : BaseActivity() {

    /**
     * Toggled only by the iv_nl_selected click handler; both the WeChat click and the send-code
     * click refuse to proceed while this is false.
     */
    var isSelect = false // 同意协议
    /**
     * Stays empty until getsysConfig succeeds; an empty value hides the WeChat row, and wcLogin
     * passes this value to the SDK.
     */
    private var wxappid = ""

    /**
     * Filled from the bundled appconfigure.json in getAccessToken; isConfig records whether that
     * read succeeded, so a failed read falls back to an empty invite code.
     */
    private var appConfigBean: AppConfigBean = AppConfigBean()
    private var isConfig: Boolean = false
    /**
     * Holds the config request subscription so onDestroy can cancel it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only type 1 is handled: it shows the loading view and exchanges the carried code; any other
     * type is logged and ignored.
     */
    @Subscribe
    fun onEventMainThread(weiXin: WeiXin) {
        Log.i("loginlog","收到eventbus请求 type:" + weiXin.type)
        when (weiXin.type) {
             1 -> {
                 showLoading()
                 getAccessToken(weiXin.code)
             }
        }
    }

    /**
     * Reads the invite code from the app's assets on each call, then posts the WeChat code and
     * invite code to getWxLogin and, on success, persists the session and returns to the caller.
     */
    private fun getAccessToken(code: String) {
        var inviteCode: String = "";
        var assetManager = assets;
        try {
            var inputStream: InputStream = assetManager.open("appconfigure.json")
            var bufferedReader: BufferedReader =  BufferedReader(InputStreamReader(inputStream));
            var stringBuilder: StringBuilder = StringBuilder();
            var line: String?=null;
            // use closes the reader, and with it the asset stream, after the loop or on an
            // exception.
            bufferedReader.use {
                // readLine returns null at end of stream and also assigns each line to line; lines
                // are joined without separators, which JSON parsing tolerates.
                while ((bufferedReader.readLine()?.also {line = it}) != null) {
                    stringBuilder.append(line);
                }
            }
            var content: String = stringBuilder.toString();
            Log.d("测试assets", "" + content);
            appConfigBean = Gson().fromJson(content, AppConfigBean::class.java)
            isConfig = true
        } catch (e: IOException) {
            Log.d("测试assets", "" + e.message);
            e.printStackTrace()
            isConfig = false
        }
        // With a missing or unreadable asset, the invite code sent is an empty string.
        if (isConfig) {
            inviteCode = appConfigBean.invite_code
        } else {
            inviteCode = ""
        }
        val retrofitManager = RetrofitManager.getInstance()
        val apiService = retrofitManager.apiService
        // The network call runs on the IO scheduler, and its callbacks run on the main thread so
        // they can touch views.
        apiService.getWxLogin(code,inviteCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(value: ResponseDataBaseBean<NewLoginBean>) {
                    // The loading view opened in onEventMainThread is dismissed in both branches
                    // here and in onError.
                    dismissLoading()
                    // A code of 1 is treated as success by every request on this screen.
                    if(value.code ==1){
                        Toast.makeText(this@NewLoginActivity,"登录成功",Toast.LENGTH_LONG).show()
                        // The token and the whole response as JSON are saved locally, then the
                        // user fields are copied into the MySelfInfo singleton and it is marked
                        // logged in.
                        LocalDataConfigImpl.getLocalDataConfigImpl().setString("token",value.data.userinfo.token)
                        LocalDataConfigImpl.getLocalDataConfigImpl().setString("login_bean",Gson().toJson(value))
                        MySelfInfo.getInstance().setUid(value.data.userinfo.user_id!!)
                        MySelfInfo.getInstance().setAvatar(value.data.userinfo.avatar)
                        MySelfInfo.getInstance().setId(value.data.userinfo.id!!)
                        MySelfInfo.getInstance().setIs_vip(value.data.userinfo.is_vip!!)
                        MySelfInfo.getInstance().setMobile(value.data.userinfo.mobile)
                        MySelfInfo.getInstance().setMoney(value.data.userinfo.money)
                        MySelfInfo.getInstance().setNickname(value.data.userinfo.nickname)
                        MySelfInfo.getInstance().setUsername(value.data.userinfo.username)
                        MySelfInfo.getInstance().setIsLogin(true)
                        MySelfInfo.getInstance().setBind_ali_account(value.data.userinfo.bind_ali_account)
                        MySelfInfo.getInstance().setBind_ali_name(value.data.userinfo.bind_ali_name)
                        LocalDataConfigImpl.getLocalDataConfigImpl().setString("vi",value.data.userinfo.vi)
                        var intent: Intent = Intent()
                        // Result code 1 matches what onActivityResult returns for the SMS route,
                        // so the caller sees the same result for either login.
                        setResult(1,intent)
                        finish()
                    }else{
                        // On a server-side failure, the server message is shown and also sent to
                        // postRecordError.
                        Log.e("",value.msg)
                        ToastUtils.showToastLong(this@NewLoginActivity,value.msg)
                        UtilBox.postRecordError(this@NewLoginActivity,value.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    dismissLoading()
                    ToastUtils.showToastLong(this@NewLoginActivity,"登录失败")
                    UtilBox.postRecordError(this@NewLoginActivity,e.message.toString())
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Sets a full-screen layout with a light, transparent status bar on API 21 and up, inflates
     * the layout, registers for EventBus and requests the system config.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        // Must come before any synthetic view access such as tvTitle, which resolves against this
        // layout.
        setContentView(R.layout.activity_newlogin)
        tvTitle.text = "手机号登录"
        // Registering here lets WeiXin events reach onEventMainThread while this screen lives;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        getAppid()
    }

    /**
     * Fetches the system config to learn the WeChat app id and whether SMS login is enabled, and
     * shows or hides the matching controls.
     */
    private fun getAppid() {
        val retrofitManager = RetrofitManager.getInstance()
        val apiService = retrofitManager.apiService
        apiService.getsysConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<SysConfigBean>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(value: ResponseDataBaseBean<SysConfigBean>) {
                    if(value.code == 1){
                        wxappid = value.data.wxappid
                        // sms_open 0 hides the phone field and send button and 1 shows them; any
                        // other value leaves them as the layout set them.
                        if(value.data.sms_open ==0){
                            et_nl_number.visibility = View.GONE
                            btn_sendmessage.visibility = View.GONE
                        }else if(value.data.sms_open ==1){
                            et_nl_number.visibility = View.VISIBLE
                            btn_sendmessage.visibility = View.VISIBLE
                        }
                        if(wxappid.equals("")){
                            rl_wxdl.visibility = View.GONE
                        }else{
                            rl_wxdl.visibility = View.VISIBLE
                        }
                        // The agreement row is hidden only when neither route is available, for
                        // example sms_open 0 with wxappid "".
                        if(value.data.sms_open == 0 && wxappid.equals("") ){
                            ll_yueduyinsi.visibility = View.GONE
                        }else{
                            ll_yueduyinsi.visibility = View.VISIBLE
                        }
                    }else{
                        // On a non-1 code the views keep their layout defaults and wxappid stays
                        // empty.
                        ToastUtils.showToastLong(this@NewLoginActivity,value.msg)
                        UtilBox.postRecordError(this@NewLoginActivity,value.msg)
                    }
                }

                // Network errors are only recorded, with no message to the user.
                override fun onError(e: Throwable) {
                    UtilBox.postRecordError(this@NewLoginActivity,e.message.toString())
                }

                override fun onComplete() {

                }
            })
    }

    override fun onDestroy() {
        // Disposing first cancels the config request so its callback cannot touch views after
        // destruction.
        disposables.dispose()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    override fun setListener() {
        rl_wxdl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // WeChat login is blocked until the agreement box is ticked.
                if(!isSelect){
                    ToastUtils.showToastLong(mContext,"请先同意协议")
                }else{
                    wcLogin()
                }

            }

        })
        // Opens the privacy policy page in WebActivity2 with type 1; the user agreement button
        // below uses type 0.
        btn_nl_yszc.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(this@NewLoginActivity, WebActivity2::class.java)
                intent.putExtra("data","https://portal.example/article/隐私政策.html")
                intent.putExtra("type",1)
                startActivity(intent)
            }

        })
        btn_nl_yhxy.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(this@NewLoginActivity, WebActivity2::class.java)
                intent.putExtra("data","https://portal.example/article/用户协议.html")
                intent.putExtra("type",0)
                startActivity(intent)
            }

        })
        btn_sendmessage.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // An empty number is checked before the agreement, so that toast wins; the number
                // gets no other validation.
                if(et_nl_number.text.toString().equals("")){
                    ToastUtils.showToastLong(mContext,"请输入手机号码")

                }else if(!isSelect){
                    ToastUtils.showToastLong(mContext,"请先同意协议")
                }else{
                    sendMessage()
                }

            }

        })
        // Each tap flips isSelect and swaps the checkbox image to match.
        iv_nl_selected.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(!isSelect){
                    isSelect = true
                    iv_nl_selected.setBackgroundResource(R.mipmap.selected)
                }else{
                    isSelect = false
                    iv_nl_selected.setBackgroundResource(R.mipmap.unselected)
                }
            }

        })
        allBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
               finish()
            }

        })

    }

    /**
     * Only sends the authorization request; the login continues in onEventMainThread when a WeiXin
     * event of type 1 is posted. If WeChat is not installed, a toast is shown and no request is
     * sent.
     */
    private fun wcLogin() {
            val api = WXAPIFactory.createWXAPI(this, wxappid, true)
            api.registerApp(wxappid)
            if (!api.isWXAppInstalled) {
                ToastUtils.showToastLong(this, "您还未安装微信");
            } else {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_login"
                api.sendReq(req)
            }
    }

    /**
     * Nothing to load here; setup happens in initView and setListener.
     */
    override fun initData() {

    }

    /**
     * Requests a login SMS for the typed number with event "mobilelogin"; on code 1 it opens
     * InputCodeActivity with request code 200, which onActivityResult checks.
     */
    private fun sendMessage() {
        var sendMessageReserveEntity: SendMessageReserveEntity = SendMessageReserveEntity()
        sendMessageReserveEntity.event = "mobilelogin"
        sendMessageReserveEntity.mobile = et_nl_number.text.toString()
        val retrofitManager = RetrofitManager.getInstance()
        val apiService = retrofitManager.apiService
        apiService.sendMessage(sendMessageReserveEntity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<SendMessageBean>>{
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(value: ResponseDataBaseBean<SendMessageBean>) {
                    if(value.code ==1){
                        Toast.makeText(mContext,"发送成功",Toast.LENGTH_LONG).show()
                        var intent: Intent = Intent(mContext,InputCodeActivity::class.java)
                        // The number is read from the field again when the reply arrives, so an
                        // edit made during the request changes what is passed on.
                        intent.putExtra("number",et_nl_number.text.toString())
                        startActivityForResult(intent,200)
                    }else {
                        ToastUtils.showToastLong(this@NewLoginActivity,value.msg)
                        UtilBox.postRecordError(this@NewLoginActivity,value.msg)
                    }
                }

                // Failures are recorded only; no toast is shown.
                override fun onError(e: Throwable) {
                    UtilBox.postRecordError(this@NewLoginActivity,e.message.toString())
                }

                override fun onComplete() {

                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 200 returning result 1 closes this screen with result 1; any other result
        // leaves it open so the user can retry.
        if(requestCode==200 && resultCode==1){
            var intent: Intent = Intent()
            setResult(1,intent)
            finish()
        }
    }
}
