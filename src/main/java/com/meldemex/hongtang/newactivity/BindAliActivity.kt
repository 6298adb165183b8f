/*
 * Lets the user enter a name and an account, stored server-side as bind_ali_name and
 * bind_ali_account, and submit them. The form is prefilled when the server already holds both
 * values. getUserInfo sends the stored token, fetches the user record on an IO thread, and sets
 * both fields and the button label on the main thread. A click posts the fields through bindAli
 * only when both are non-empty. Code 1 returns result code 1 to the caller and closes the screen;
 * any other code shows the server message and reports it through UtilBox.
 */
package com.meldemex.hongtang.newactivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.meldemex.hongtang.R
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.BindAliReserveEntity
import com.meldemex.hongtang.newactivity.bean.NewLoginBean
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox
import com.meldemex.hongtang.utils.LocalDataConfigImpl

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BindAliActivity : BaseActivity() {
    /**
     * Last values read by getUserInfo. Both start empty and change only on a code-1 response. They
     * choose the prefill branch, while bindAli reads the EditText contents instead.
     */
    var name: String = ""
    var account: String = ""
    /**
     * Sets the layout that every findViewById in this class depends on. It must have run before
     * setListener or the getUserInfo response looks up views.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bindali)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "立即绑定"
    }

    override fun initData() {
        getUserInfo()
    }
    private fun getUserInfo() {
        // If no token is stored, the empty default is still sent to getUserInfo.
        val token = LocalDataConfigImpl.getLocalDataConfigImpl().getString("token", "")
        RetrofitManager.getInstance()
                .getApiService()
                .getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: ResponseDataBaseBean<NewLoginBean>) {
                        // Only code 1 counts as success. Data is then dereferenced with !!, so a
                        // code-1 response without data throws here.
                        if (t.code == 1) {
                            name = t.data!!.userinfo.bind_ali_name
                            account = t.data!!.userinfo.bind_ali_account
                            // Prefill needs both values. For example, a name with an empty account
                            // falls to the else branch, which clears both fields and restores the
                            // bind label.
                            if(name != "" && account != ""){
                                val btn_bindali_bd = findViewById<TextView>(R.id.btn_bindali_bd)
                                btn_bindali_bd.text = "立即修改"
                                val et_bindali_name = findViewById<EditText>(R.id.et_bindali_name)
                                et_bindali_name.setText(name)
                                val et_bindali_num = findViewById<EditText>(R.id.et_bindali_num)
                                et_bindali_num.setText(account)
                            }else{
                                val btn_bindali_bd = findViewById<TextView>(R.id.btn_bindali_bd)
                                btn_bindali_bd.text = "立即绑定"
                                val et_bindali_name = findViewById<EditText>(R.id.et_bindali_name)
                                et_bindali_name.setText("")
                                val et_bindali_num = findViewById<EditText>(R.id.et_bindali_num)
                                et_bindali_num.setText("")
                            }
                        }else{
                            ToastUtils.showToastLong(this@BindAliActivity,t.msg)
                            UtilBox.postRecordError(this@BindAliActivity, t.msg)
                        }
                    }
                    // Network or parsing failures are only reported. No toast is shown, and the
                    // form keeps what it held.
                    override fun onError(e: Throwable) {
                        UtilBox.postRecordError(this@BindAliActivity, e.message.toString())
                    }
                    override fun onComplete() {}
                })
    }
    override fun setListener() {

        val finish = findViewById<LinearLayout>(R.id.allBack)
        finish.setOnClickListener { view: View ->
            finish()
        }
        val btn_bindali_bd = findViewById<TextView>(R.id.btn_bindali_bd)
        // Validation checks emptiness only, so whitespace-only input passes. The first empty field
        // stops the click with its own toast.
        btn_bindali_bd.setOnClickListener { view: View ->
            val et_bindali_name = findViewById<EditText>(R.id.et_bindali_name)
            if(et_bindali_name.text.toString() == ""){
                ToastUtils.showToastLong(mContext,"请输入真实姓名")
                return@setOnClickListener
            }
            val et_bindali_num = findViewById<EditText>(R.id.et_bindali_num)
            if(et_bindali_num.text.toString() == ""){
                ToastUtils.showToastLong(mContext,"请输入支付宝账号")
                return@setOnClickListener
            }
            bindAli()
        }
    }

    /**
     * Builds the request from the current field text, not from the name and account properties, so
     * edits made after prefill are what gets sent.
     */
    private fun bindAli() {
        val reserveEntity = BindAliReserveEntity()
        val et_bindali_num = findViewById<EditText>(R.id.et_bindali_num)
        reserveEntity.bind_ali_account = et_bindali_num.text.toString()
        val et_bindali_name = findViewById<EditText>(R.id.et_bindali_name)
        reserveEntity.bind_ali_name = et_bindali_name.text.toString()
        RetrofitManager.getInstance()
                .getApiService()
                .bindali(reserveEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseDataBaseBean<NewLoginBean>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: ResponseDataBaseBean<NewLoginBean>) {
                        if (t.code == 1) {
                            Toast.makeText(mContext, "绑定成功",Toast.LENGTH_LONG).show()
                            val intent = Intent()
                            // Result code 1 with an empty intent tells the starting screen the
                            // binding succeeded. No data is passed back.
                            setResult(1, intent)
                            finish()
                        }else{
                            ToastUtils.showToastLong(this@BindAliActivity,t.msg)
                            UtilBox.postRecordError(this@BindAliActivity, t.msg)
                        }
                    }
                    override fun onError(e: Throwable) {
                        UtilBox.postRecordError(this@BindAliActivity, e.message.toString())
                    }
                    override fun onComplete() {}
                })
    }

}
