/*
 * Shows the app's about screen: the installed version name, a version-check row, an external
 * record-lookup link, and user-agreement and privacy-policy pages opened in WebActivity2. Tapping
 * the version row fetches the system config on an IO thread and handles the result on the main
 * thread. A response with code 1 fills the record-number label and passes the server's version
 * code and download URL to UpdateApkHelper. Any other code is shown as a toast and also reported.
 * Every subscription is held in one composite that is disposed in onDestroy.
 */
package com.meldemex.hongtang.newactivity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import com.meldemex.hongtang.R
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.bean.SysConfigBean
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UpdateApkHelper
import com.meldemex.hongtang.util.UtilBox

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AboutUsActivity : BaseActivity() {

    /**
     * Collects each request's Disposable from onSubscribe, so onDestroy can cut off pending
     * callbacks before they touch a finished activity.
     */
    private val disposables = CompositeDisposable()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_aboutus)
        findViewById<TextView>(R.id.tvTitle).text = "关于我们"
    }



    override fun initData() {
        // If the package lookup throws, the value falls back to an empty string, and the label
        // then reads just "版本" with no number.
        val versionName = try {
            val packageManager = packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        findViewById<TextView>(R.id.tv_version).text = "版本$versionName"
    }

    override fun setListener() {
//        验证版本更新
        findViewById<LinearLayout>(R.id.ll_bbgx).setOnClickListener {
            getVersionCheck()
        }

        findViewById<TextView>(R.id.tv_cxlj).setOnClickListener {
            // ACTION_VIEW with an https URI leaves the choice of app that opens the page to the
            // system.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://beian.miit.gov.cn/")
            startActivity(intent)
        }


        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { finish() }

//        用户协议
        findViewById<LinearLayout>(R.id.ll_yhxy).setOnClickListener {
            val intent = Intent(this@AboutUsActivity, WebActivity2::class.java)
            intent.putExtra(
                "data",
                "https://docs.example/article/用户协议.html"
            )
            // The "type" extra tells this page apart from the privacy-policy link, which sends the
            // same "data" key with type 1.
            intent.putExtra("type", 0)
            startActivity(intent)
        }

//        隐私政策

        findViewById<LinearLayout>(R.id.ll_yszc).setOnClickListener {
            val intent = Intent(this@AboutUsActivity, WebActivity2::class.java)
            intent.putExtra(
                "data",
                "https://docs.example/article/隐私政策.html"
            )
            intent.putExtra("type", 1)
            startActivity(intent)
        }

    }


    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun getVersionCheck() {
        // Each tap starts a new request, and its Disposable is added to the same composite, so
        // repeated taps stack up subscriptions until onDestroy.
        RetrofitManager.getInstance().getApiService().getsysConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<SysConfigBean>> {
                override fun onSubscribe(d: Disposable) { disposables.add(d) }
                override fun onNext(response: ResponseDataBaseBean<SysConfigBean>) {
                    // Only code 1 counts as success, and only then are the label and the update
                    // check touched.
                    if (response.code == 1) {
                        findViewById<TextView>(R.id.beianhao).text = response.data.app_beianhao
                        UpdateApkHelper.getInstance().checkVersion(
                            this@AboutUsActivity,
                            response.data.appversioncode,
                            response.data.android_download_url
                        )
                    } else {
                        // The server's msg is both shown to the user and sent to the error
                        // recorder.
                        ToastUtils.showToastLong(this@AboutUsActivity, response.msg)
                        UtilBox.postRecordError(this@AboutUsActivity, response.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    // When e.message is null, toString() turns it into the text "null", which is
                    // what gets recorded.
                    UtilBox.postRecordError(this@AboutUsActivity, e.message.toString())
                }

                override fun onComplete() {}
            })
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }
}
