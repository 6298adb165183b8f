/*
 * Base fragment that builds its view binding and view model lazily and wires them into the
 * fragment lifecycle. onCreateView calls initView and then returns binding.root. onViewCreated
 * registers RouteAnnotation-marked subclasses with EventBus, starts collecting the view model's
 * toast and loading channels, and finally calls initData. onDestroyView undoes the registration
 * and the dialog, and onResume and onPause bracket each visit for analytics under pageName.
 */
package com.meldemex.m_base

import org.greenrobot.eventbus.EventBus
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.umeng.analytics.MobclickAgent
import route.RouteAnnotation
import common.ViewModelChannels
import dialog.LoadingDialogs
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import reflect.ViewFactories

abstract class BaseFragment<VB : ViewBinding, VM : ViewModelChannels> : Fragment() {
    /**
     * Subclasses can override this factory and the store owner below to change where viewModel is
     * resolved, for example a store held by another owner.
     */
    open val viewModelFactory get() = defaultViewModelProviderFactory
    open val viewModelStoreOwner: ViewModelStoreOwner get() = this
    /**
     * Created on first access, so initView touching binding in onCreateView builds it before
     * binding.root is returned.
     */
    val binding by lazy { ViewFactories.createBinding<VB>(javaClass, layoutInflater) }
    /**
     * Resolved once per fragment instance, and any failure is printed and rethrown as a
     * RuntimeException that keeps the original cause.
     */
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
    /**
     * The simple class name is the key for the analytics page calls and log tags below.
     */
    val pageName: String = javaClass.simpleName
    var loadingDialog: Dialog? = null

    private inner class ToastCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {
            showToast(value)
        }

        private suspend fun showToast(message: String) {
            // Runs in the view lifecycle scope, so requireContext is only called while the view
            // exists.
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

        }
    }

    private fun observeToast() {
        val toastCollector = ToastCollector()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view is destroyed and restarts with a new view, and
            // receiveAsFlow hands each message to one collector.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.toastChannel.receiveAsFlow().collect(toastCollector)
            }
        }
    }

    private inner class LoadingCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onLoadingChanged(value)
        }

        suspend fun onLoadingChanged(loading: Boolean) {
            if (loading) {
                // A repeated true does not stack dialogs: true, true, false shows one dialog and
                // then dismisses it.
                if (loadingDialog?.isShowing == true) return
                loadingDialog = LoadingDialogs.create(requireContext(), "")
                loadingDialog?.show()
            } else {
                loadingDialog?.dismiss()
                // Clearing the reference lets the next true create a fresh dialog.
                loadingDialog = null
            }
        }
    }

    private fun observeLoading() {
        val loadingCollector = LoadingCollector()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.loadingChannel.receiveAsFlow().collect(loadingCollector)
            }
        }
    }

    abstract fun initView()
    abstract fun initData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This mirrors the conditional registration in onViewCreated.
        if (javaClass.isAnnotationPresent(RouteAnnotation::class.java)) {
            EventBus.getDefault().unregister(this)
        }
        // The dialog is dismissed so it does not outlive the view that showed it.
        loadingDialog?.dismiss()
        loadingDialog = null
        resources
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Annotated fragments are registered with the event bus while their view exists
        if (javaClass.isAnnotationPresent(RouteAnnotation::class.java)) {
            // EventBus rejects registering the same subscriber twice, so the check makes a
            // repeated onViewCreated harmless.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
        // Both observers are launched before initData runs.
        observeToast()
        observeLoading()
        initData()
    }

    override fun onPause() {
        super.onPause()
        com.blankj.utilcode.util.LogUtils.i("UMLog-$pageName-onPause")
        //statistical代码
        MobclickAgent.onPageEnd(pageName)
    }

    override fun onResume() {
        super.onResume()
        com.blankj.utilcode.util.LogUtils.i("UMLog-$pageName-onResume")
        //statistical代码
        MobclickAgent.onPageStart(pageName)
    }

}
