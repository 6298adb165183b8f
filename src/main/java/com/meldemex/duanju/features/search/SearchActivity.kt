/*
 * Runs a keyword search screen: the search button or the keyboard's search action checks the text,
 * stores it in the view model and starts a refresh, while pull-to-refresh reloads and reaching the
 * list end asks for more. Results arrive through the view model's flow, which is collected only
 * while the activity is started. SearchResultsFlowCollector uses the refresh and load-more state
 * to decide whether each batch replaces the list or is appended.
 */
package com.meldemex.duanju.features.search

import util.StatusBarUtil
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.blankj.utilcode.util.KeyboardUtils
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.features.drama.DramaDetailActivity
import com.meldemex.hongbao.databinding.ActivitySearchBinding
import com.meldemex.m_base.BaseActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SearchActivity : BaseActivity<ActivitySearchBinding, SearchViewModel>() {
    val adapter = SearchDramaAdapter()

    override fun initView() {
        val statusHeight = StatusBarUtil.getStatusBarHeight()
        // Top padding equal to the status bar height keeps the content out from under it.
        viewBinding.root.setPadding(0, statusHeight, 0, 0)

        // 返回按钮
        viewBinding.backBtn.setOnClickListener {
            finish()
        }

        // 刷新
        viewBinding.refreshLayout.setOnRefreshListener {
            viewModel.reload(true)
        }
        // 搜索按钮点击事件
        viewBinding.tvSearchBtn.setOnClickListener {
            val keyword = viewBinding.edtSearch.text.toString()
            performSearch(keyword)
        }

        // 软键盘的搜索事件
        viewBinding.edtSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    event?.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    val keyword = viewBinding.edtSearch.text.toString()
                    performSearch(keyword)
                    return true
                }
                return false
            }

        })

        viewBinding.recyclerView.adapter = adapter
        //列表点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as DramaInfoData
            DramaDetailActivity.start(this@SearchActivity, item)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.reload()
        }
        // Asks for the keyboard 500 ms later, once the screen is showing.
        viewBinding.edtSearch.postDelayed({
            KeyboardUtils.showSoftInput(viewBinding.edtSearch)
        }, 500)
    }

    override fun initData() {
        lifecycleScope.launch {
            // Collection stops when the activity falls below STARTED and starts a fresh collect
            // when it is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flow.collect(SearchResultsFlowCollector(this@SearchActivity))
            }
        }
    }

    private fun performSearch(keyword: String) {
        if (keyword.isEmpty()) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show()
            return
        }

        // 隐藏键盘
        KeyboardUtils.hideSoftInput(viewBinding.edtSearch)
        // 显示结果区域
        viewBinding.refreshLayout.visibility = View.VISIBLE
        // The keyword is set before autoRefresh so the reload(true) in the refresh listener
        // searches with it.
        viewModel.setKeyword(keyword)
        viewBinding.refreshLayout.autoRefresh()
    }

    class SearchResultsFlowCollector(private val activity: SearchActivity) : FlowCollector<List<DramaInfoData>> {
        override suspend fun emit(value: List<DramaInfoData>) {
            val adapter = activity.adapter
            // A batch replaces the list during a refresh or while nothing is shown, counts as a
            // next page only while load-more runs, and is dropped otherwise. Example: refreshing
            // with 10 items gives 10 rows, and a later load-more with 0 items ends paging.
            if (activity.viewBinding.refreshLayout.isRefreshing || adapter.data.isEmpty()) {
                activity.viewBinding.refreshLayout.finishRefresh()
                adapter.setList(value.toMutableList())
            } else {
                if (adapter.loadMoreModule.isLoading) {
                    if (value.isEmpty()) {
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        adapter.addData(value)
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }
        }
    }

}
