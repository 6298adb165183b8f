/*
 * Fetches dramas four per page and passes each mapped page through a channel to one collector.
 * Overlapping calls are skipped; failures are logged and handed to handleError.
 */
package com.meldemex.duanju.features.card_flow

import androidx.lifecycle.viewModelScope
import api.AdApi
import com.blankj.utilcode.util.LogUtils
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.m_base.BaseViewModel
import errors.handleError
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class CardDramaFlowViewModel : BaseViewModel() {
    private val api = AdApi()
    /**
     * A rendezvous channel, so send suspends until the fragment receives the list.
     */
    private val channel = Channel<List<DramaInfoData>>()
    val flow = channel.receiveAsFlow()

    private var page = 1
    private var loadJob: Job? = null

    fun loadDramas() {
        // The page only advances once its dramas are sent: a second call before then would fetch it again
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            api.getDramaList(page, 4, null).also {
                if (it.isSuccess) {
                    val dramas = it.getOrThrow().map { item -> DramaInfoData.DramaInfoMapper.from(item) }
                    channel.send(dramas)
                    // After a successful send, page 1 becomes 2. A failed fetch leaves the page
                    // unchanged, so the next call retries it.
                    page++
                }
                it.exceptionOrNull()?.let { error ->
                    LogUtils.i(error)
                    this@CardDramaFlowViewModel.handleError(error)
                }
            }
        }
    }
}
