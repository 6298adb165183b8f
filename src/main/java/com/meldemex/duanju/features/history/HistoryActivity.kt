/*
 * Shows the watch history as a vertical list: the activity observes HistoryViewModel's
 * DramaListState and pushes each emitted item list into HistoryAdapter, while Load and Clear
 * events go the other way through onEvent. Tapping a row opens DramaDetailActivity for that drama.
 */
package com.meldemex.duanju.features.history

import androidx.recyclerview.widget.LinearLayoutManager
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.features.drama.DramaDetailActivity
import com.meldemex.hongbao.databinding.ActivityHistoryBinding
import com.meldemex.m_base.BaseActivity
import state.DramaListState

class HistoryActivity : BaseActivity<ActivityHistoryBinding,HistoryViewModel>() {

    private val adapter = HistoryAdapter()

    override fun initData() {
        // Every state emission replaces the adapter's whole list through showState.
        viewModel.state.observe(this) {
            showState(it)
        }
        viewModel.onEvent(HistoryEvent.Load)
    }

    override fun initView() {
        viewBinding.actionBar.getFootTv().setOnClickListener {
            viewModel.onEvent(HistoryEvent.Clear)
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            // Rows that are not DramaInfoData are ignored rather than opened.
            if (item !is DramaInfoData) return@setOnItemClickListener
            DramaDetailActivity.start(this, item)
        }
    }

    private fun showState(state: DramaListState) {
        adapter.setNewData(state.items)
    }
}
