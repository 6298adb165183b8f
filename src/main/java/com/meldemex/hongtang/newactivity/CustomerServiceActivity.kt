/*
 * Shows contact details taken from the server's system configuration and offers a back control.
 * The companion's startActivity opens the screen from a Context. initData requests the config on
 * an IO thread and keeps the subscription in a CompositeDisposable. On the main thread it fills
 * three text views and loads an image through GlideUtil. onDestroy disposes the subscription, so a
 * late response is not delivered to a destroyed screen.
 */
package com.meldemex.hongtang.newactivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.meldemex.hongtang.R
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.SysConfigBean
import com.meldemex.hongtang.util.GlideUtil
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

class CustomerServiceActivity : BaseActivity() {
    companion object{
        /**
         * JvmStatic exposes startActivity as a static method to Java callers, as
         * CustomerServiceActivity.startActivity(context).
         */
        @JvmStatic
        fun startActivity(context: Context){
            context.startActivity(Intent(context,CustomerServiceActivity::class.java))
        }
    }
    /**
     * Holds the config request's subscription from onSubscribe until onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_customerservice)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "联系客服"
    }
    override fun initData() {
        RetrofitManager.getInstance()
                .apiService
                .getsysConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseDataBaseBean<SysConfigBean>> {
                    override fun onSubscribe(d: Disposable) { disposables.add(d) }
                    override fun onNext(t: ResponseDataBaseBean<SysConfigBean>) {
                        // Code 1 is the only success value. Data is then dereferenced with !!, so
                        // a code-1 response without data throws.
                        if (t.code == 1){
                            val tv_kf_wx = findViewById<TextView>(R.id.tv_kf_wx)
                            tv_kf_wx.text = t.data!!.kefu_weixin
                            val tv_kf_email = findViewById<TextView>(R.id.tv_kf_email)
                            tv_kf_email.text = t.data!!.kefu_email
                            val tv_kf_time = findViewById<TextView>(R.id.tv_kf_time)
                            tv_kf_time.text = t.data!!.kefu_work_time
                            GlideUtil.loadImgCenterInside(mContext, findViewById<ImageView>(R.id.iv_kefuimg), t.data!!.kefulinkimg)
                        }else{
                            ToastUtils.showToastLong(this@CustomerServiceActivity,t.msg)
                            UtilBox.postRecordError(this@CustomerServiceActivity, t.msg)
                        }
                    }
                    // Failures are only reported through UtilBox, and the views keep their layout
                    // contents.
                    override fun onError(e: Throwable) {
                        UtilBox.postRecordError(this@CustomerServiceActivity, e.message.toString())
                    }
                    override fun onComplete() {}
                })
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy prevents onNext from touching views of a finished
        // activity.
        disposables.dispose()
        super.onDestroy()
    }

    override fun setListener() {
        val finish = findViewById<LinearLayout>(R.id.allBack)
        finish.setOnClickListener { view: View ->
            finish()
        }
    }
}
