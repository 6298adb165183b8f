/*
 * Holds the history list as a DramaListState in LiveData, starting from an empty state, and
 * changes it on the main thread in response to Load and Clear events.
 */
package com.meldemex.duanju.features.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cache.DramaCache
import com.meldemex.m_base.BaseViewModel
import kotlinx.coroutines.launch
import state.DramaListState

class HistoryViewModel : BaseViewModel(){

    private val mutableState = MutableLiveData(DramaListState())
    val state: LiveData<DramaListState> = mutableState

    fun onEvent(event: HistoryEvent) {
        when (event) {
            HistoryEvent.Load -> loadHistory()
            HistoryEvent.Clear -> clearHistory()
        }
    }

    private fun clearHistory(){
        DramaCache.clear()
        mutableState.value = mutableState.value?.copy(items = mutableListOf())
    }

    private fun loadHistory(){
        viewModelScope.launch {
            val localData = mutableState.value
            val newData = DramaCache.getItems()
            //不会丢数据
            mutableState.value = localData?.copy(items = mutableListOf(*localData.items.toTypedArray(), *newData.toTypedArray()).distinctBy { it.id }.toMutableList())
        }
    }

}
