/*
 * Renders a rewards screen whose layout depends on whether SessionStore reports a logged-in
 * session. The screen reloads through the view model with FuliIntent.LoadAll in three cases: in
 * initData, on pull-to-refresh and whenever a UserStateEvent arrives. Every UserState the view
 * model emits passes through updateUi. updateUi stops the refresh spinner, switches the logged-in
 * and logged-out headers, fills the coin text and the two fixed newcomer job rows, and hands the
 * job list to the adapter. Login status is read from SessionStore on each update, not from the
 * state. Item button clicks and header clicks open LoginActivity when there is no session.
 */
package com.meldemex.duanju.features.fuli

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import ui.ViewHelper
import org.greenrobot.eventbus.Subscribe
import event.UserStateEvent
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldemex.duanju.features.login.LoginActivity
import com.meldemex.hongbao.R
import com.meldemex.hongbao.databinding.FragmentFuliBinding
import com.meldemex.hongbao.databinding.ItemFuliJobViewBinding
import com.meldemex.m_base.BaseFragment
import model.UserState
import format.NumberFormatter
import org.greenrobot.eventbus.ThreadMode
import session.SessionStore
import route.RouteAnnotation

/**
 * Acts as the item child click listener for its own adapter, so both list buttons report back
 * here.
 */
@RouteAnnotation
class FuliFragment : BaseFragment<FragmentFuliBinding, FuliViewModel>(), OnItemChildClickListener {
    /**
     * Created once for the fragment instance; updateUi replaces its contents rather than creating
     * a new adapter.
     */
    private val pageAdapter = FuliPageAdapter()
    
    override fun initView() {
        ViewHelper.decorate(binding!!.viewFuliNoLogin.root)
        ViewHelper.decorate(binding!!.viewFuliHasLogin.root)
        // Only views whose ids are registered here are passed to onItemChildClick, so a new
        // clickable item view needs its id added.
        pageAdapter.addChildClickViewIds(R.id.item_fuli_job_actionButton, R.id.item_fuli_job_doneButton)
        pageAdapter.setOnItemChildClickListener(this@FuliFragment)
        binding!!.recyclerView.adapter = pageAdapter
        // The spinner started here is stopped in updateUi when the next state is emitted.
        binding!!.refreshLayout.setOnRefreshListener { _ -> viewModel.dispatchIntent(FuliIntent.LoadAll) }
        // With a null state, only the login-dependent visibility and the fixed rows are drawn; the
        // coin text and the list stay untouched.
        updateUi(null)
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The position is ignored, so the result depends only on which button was tapped and on
        // the login status.
        when(view.id) {
            R.id.item_fuli_job_actionButton -> {
                if (SessionStore.isLoggedIn()) {
                    Toast.makeText(requireContext(), "action", Toast.LENGTH_SHORT).show()
                } else {
                    navigateToLogin(view)
                }
            }

            R.id.item_fuli_job_doneButton -> {
                if (SessionStore.isLoggedIn()) {
                    Toast.makeText(requireContext(), "done", Toast.LENGTH_SHORT).show()
                } else {
                    navigateToLogin(view)
                }
            }
        }
    }

    override fun initData() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // LiveData also delivers its current default UserState at once, before any load finishes.
        viewModel.getStateLiveData().observe(viewLifecycleOwner) { state ->
            updateUi(state)
        }
        viewModel.dispatchIntent(FuliIntent.LoadAll)
    }

    /**
     * MAIN thread mode keeps dispatchIntent, and the LiveData writes it leads to, on the main
     * thread after a login-state change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserStateChangeEvent(event: UserStateEvent) {
        viewModel.dispatchIntent(FuliIntent.LoadAll)
    }

    private fun navigateToLogin(view: View) {
        ActivityUtils.startActivity(LoginActivity::class.java)
    }

    /**
     * Only logged-out users are sent to login; for a logged-in user the click does nothing.
     */
    private fun onGetCoinsClick(view: View) {
        if (!SessionStore.isLoggedIn()) {
            navigateToLogin(view)
        }
    }

    private fun updateUi(state: UserState?) {
        // Any emission ends the spinner. LoadAll emits twice, coins then jobs, so the spinner
        // stops after the first of these.
        if (binding?.refreshLayout!!.isRefreshing) {
            binding?.refreshLayout!!.finishRefresh()
        }
        // The two headers always take opposite values, so exactly one of them is visible.
        binding?.viewFuliNoLogin!!.root.visibility = if (SessionStore.isLoggedIn()) View.INVISIBLE else View.VISIBLE
        binding?.viewFuliHasLogin!!.root.visibility = if (SessionStore.isLoggedIn()) View.VISIBLE else View.INVISIBLE

        state?.let {
            val coins = it.coins
            binding?.viewFuliHasLogin?.tvFuliUserCoins?.text = NumberFormatter.format(coins, true, 0)
        }

        val jobFirstLogin: ItemFuliJobViewBinding = binding?.viewNewcomerJobLayout?.jobLayoutNewcomerSignIn!!
        // setOnClickListener replaces the previous listener, so reassigning on every update does
        // not stack handlers.
        binding?.viewFuliNoLogin!!.root.setOnClickListener { this.navigateToLogin(it) }
        binding?.viewFuliHasLogin!!.btnFuliUserGetCoins.setOnClickListener(this::onGetCoinsClick)
        jobFirstLogin.apply {
            this.itemFuliJobTitle.text = "首次登录领取福利"
            this.itemFuliJobSubtitle.text = "登录账户，收藏记录不丢失"
            this.itemFuliJobActionButton.text = "去登录"
            // The done label is chosen only when state is non-null and done is exactly true; a
            // null state falls to the other label.
            if (state?.done == true) {
                this.itemFuliJobDoneButton.text = "已完成"
            } else {
                this.itemFuliJobDoneButton.text = "领取奖励"
            }
            // A logged-in user sees only the done button and a logged-out user sees only the
            // action button.
            this.itemFuliJobActionButton.visibility = if (SessionStore.isLoggedIn()) View.GONE else View.VISIBLE
            this.itemFuliJobDoneButton.visibility = if (SessionStore.isLoggedIn()) View.VISIBLE else View.GONE
            this.itemFuliJobActionButton.setOnClickListener {
                navigateToLogin(it)
            }
        }

        val newcomerLayout = binding?.viewNewcomerJobLayout?.jobLayoutNewcomerGetMoney!!
        newcomerLayout.apply {
            this.itemFuliJobTitle.text = "新人专享提现"
            this.itemFuliJobSubtitle.text = "新人专享提现福利"
            this.itemFuliJobActionButton.text = "去提现"
            this.itemFuliJobActionButton.visibility = View.VISIBLE
            this.itemFuliJobActionButton.setOnClickListener(::onGetCoinsClick)
        }
        state?.let {
            val list = it.jobs
            // A null jobs list leaves the section and the list as they were. An empty list, for
            // example after a failed load, hides both the section and the list.
            list?.let {
                binding?.viewDayJobLayout!!.root.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                binding?.recyclerView!!.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                // setList takes a mutable list, so the read-only list from the state is copied
                // first.
                pageAdapter.setList(list.toMutableList())
            }
        }
    }
}
