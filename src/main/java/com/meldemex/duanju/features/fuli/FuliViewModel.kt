/*
 * Keeps the rewards screen state in a single LiveData that starts from a default UserState.
 * Intents become coroutines in viewModelScope, and LoadAll loads coins and then jobs in sequence.
 * Each load rewrites only its own field through copy, so the other field is kept. A failed load
 * resets its field to 0 or to an empty list instead of keeping the old value.
 */
package com.meldemex.duanju.features.fuli

import repository.FuliRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meldemex.m_base.BaseViewModel
import model.JobItem
import model.UserState
import kotlinx.coroutines.launch

class FuliViewModel : BaseViewModel() {
    /**
     * Starts non-null and is only ever set through copy of the current value, so the safe-call
     * copies below always produce a value.
     */
    private val stateLiveData = MutableLiveData(UserState())
    fun getStateLiveData(): LiveData<UserState> {
        return stateLiveData
    }
    private val repository = FuliRepository()

    fun dispatchIntent(intent: FuliIntent) {
        when (intent) {
            FuliIntent.LoadAll -> loadAll()
            // LoadJobs and LoadCoins each get their own coroutine, so they can overlap with a
            // running LoadAll.
            FuliIntent.LoadJobs -> viewModelScope.launch { this@FuliViewModel.loadJobList() }
            FuliIntent.LoadCoins -> viewModelScope.launch { this@FuliViewModel.loadUserCoins() }
        }
    }

    private fun loadAll() {
        viewModelScope.launch {
            // Jobs start loading only after the coins load has returned, so observers see two
            // separate updates.
            loadUserCoins()
            loadJobList()
        }
    }

    private suspend fun loadJobList() {
        val res = repository.loadJobs()
        if (res.isSuccess) {
            val jobList = res.getOrThrow()
            // Each repository entry becomes a JobItem with fixed button labels and a false flag. A
            // null id stays null instead of becoming a string.
            val items = jobList.map {
                JobItem(
                    it.id?.toString(),
                    it.title,
                    it.subtitle,
                    "去领取",
                    "已完成",
                    false,
                    it.reward
                )
            }
            stateLiveData.value = stateLiveData.value?.copy(jobs = items)
        }

        // A Result is either a success or a failure, so exactly one of the two writes runs.
        if (res.isFailure) stateLiveData.value = stateLiveData.value?.copy(jobs = emptyList())
    }

    private suspend fun loadUserCoins() {
        val res = repository.loadCoins()
        if (res.isSuccess) {
            // A successful response with null coins is shown as 0.
            val coins = res.getOrThrow().coins ?: 0L
            stateLiveData.value = stateLiveData.value?.copy(coins = coins)
        }

        if (res.isFailure) stateLiveData.value = stateLiveData.value?.copy(coins = 0L)
    }
}
