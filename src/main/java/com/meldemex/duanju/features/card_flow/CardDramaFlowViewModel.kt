package com.meldemex.duanju.features.card_flow

import androidx.lifecycle.viewModelScope
import api.AdApi
import com.blankj.utilcode.util.c_2
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.m_base.BaseViewModel
import errors.handleError
import kotlinx.coroutines.flow.f_2
import kotlinx.coroutines.launch
import r4.h_2

class CardDramaFlowViewModel : BaseViewModel() {
    private val api = AdApi()
    private val channel = h_2.b<List<DramaInfoData>>()
    val flow = f_2.i(channel)

    private var page = 1

    fun loadDramas() {
        viewModelScope.launch {
            api.getDramaList(page, 4, null).also {
                if (it.isSuccess) {
                    val dramas = it.getOrThrow().map { item -> DramaInfoData.DramaInfoMapper.from(item) }
                    channel.n(dramas)
                    page++
                }
                it.exceptionOrNull()?.let { error ->
                    c_2.i(error)
                    this@CardDramaFlowViewModel.handleError(error)
                }
            }
        }
    }
}
