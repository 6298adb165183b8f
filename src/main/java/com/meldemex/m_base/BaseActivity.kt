package com.meldemex.m_base

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.umeng.analytics.MobclickAgent
import common.ViewModelChannels
import dialog.LoadingDialogs
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import reflect.ViewFactories
import route.RouteAnnotation

abstract class BaseActivity<VB : ViewBinding, VM : ViewModelChannels> : AppCompatActivity() {
    open val viewModelFactory get() = defaultViewModelProviderFactory
    open val viewModelStoreOwner: ViewModelStoreOwner get() = this
    val viewBinding by lazy { ViewFactories.createBinding<VB>(javaClass, layoutInflater) }
    val viewModel: VM by lazy {
        try {
            @Suppress("UNCHECKED_CAST")
            val viewModelClass = ViewFactories.viewModelClass<ViewModel>(javaClass)
            ViewModelProvider(viewModelStoreOwner, viewModelFactory)[viewModelClass] as VM
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException(e.message, e)
        }
    }
    val pageName: String = javaClass.simpleName
    var loadingDialog: Dialog? = null

    private inner class ToastCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {
            Toast.makeText(this@BaseActivity, value, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeToast() {
        val toastCollector = ToastCollector()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.toastChannel.receiveAsFlow().collect(toastCollector)
            }
        }
    }

    private inner class LoadingCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) showLoadingDialog() else hideLoadingDialog()
        }
    }

    private fun observeLoading() {
        val loadingCollector = LoadingCollector()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.loadingChannel.receiveAsFlow().collect(loadingCollector)
            }
        }
    }

    abstract fun initView()
    open fun initData() {}

    fun showLoadingDialog() {
        if (loadingDialog?.isShowing == true || isFinishing) return
        loadingDialog = LoadingDialogs.create(this, "")
        loadingDialog?.show()
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏：内容画到状态栏下面，标题栏自行留出状态栏高度
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        setContentView(viewBinding.root)

        // Annotated activities are registered with the event bus while they exist
        if (javaClass.isAnnotationPresent(RouteAnnotation::class.java)) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
        initView()
        observeToast()
        observeLoading()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (javaClass.isAnnotationPresent(RouteAnnotation::class.java)) {
            EventBus.getDefault().unregister(this)
        }
        hideLoadingDialog()
    }

    override fun onPause() {
        super.onPause()
        LogUtils.i("UMLog-$pageName-onPause")
        //statistical代码
        MobclickAgent.onPageEnd(pageName)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i("UMLog-$pageName-onResume")
        //statistical代码
        MobclickAgent.onPageStart(pageName)
    }
}
