package com.meldemex.duanju.features.drama_list

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.c_2
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.features.drama.DramaDetailActivity
import com.meldemex.m_base.BaseAndroidViewModel
import api.AdApi
import model.AdBannerData
import utils.AdDimensionUtils
import errors.ErrorHandler
import config.AdConfig
import ad.AdViewConfig
import ad.AdViewItem
import ad.AdViewLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.i
import kotlinx.coroutines.launch
import r4.b

class DramaListViewModel(application: Application) : BaseAndroidViewModel(application)
{
    

    private val pageChannel = b<List<DramaInfoData>>()
    val pageFlow = pageChannel.i()
    private val refreshChannel = b<Int>()
    val refreshFlow = refreshChannel.i()

    private var currentPage = 1


    fun openDetail(item: DramaInfoData) {
        c_2.i(item.toString())
        DramaDetailActivity.start(ActivityUtils.getTopActivity(), item)
    }

    val repository = AdApi()

    fun loadDramas(id: String, reset: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            if (reset) {
                currentPage = 1
            }

            var addViewItem: AdViewItem? = null
            var banner: AdBannerData? = null
            // Only fetch the in-list ad banner when ads are enabled
            if (AdConfig.isAdEnabled()) {
                repository.fetchBanner(200)
                    .getOrNull()?.let { ban ->
                        banner = ban
                        ban.url?.let { url ->
                            addViewItem = AdViewLoader.load(
                                getApplication<Application>(), AdViewConfig(
                                    url,
                                    "",
                                    3,
                                    AdDimensionUtils.dpToPx(350, getApplication<Application>()),
                                    0
                                )
                            )
                        }
                    }
            }

            val result = repository.fetchDramas(currentPage, 10, id.ifBlank { null })
            result.getOrNull()?.let {

                val list = mutableListOf<DramaInfoData>()

                it.forEachIndexed { i, item ->

                    val index = i + 1

                    list.add(DramaInfoData.fromItem(item))

                    banner?.url?.let { url ->
                        addViewItem?.let { item ->
                            if (index == 4) {
                                list.add(DramaInfoData.adItem( url, "${banner?.id}", item))
                            }
                        }
                    }
                }

                pageChannel.n(list)
                currentPage++
            }

            result.exceptionOrNull()?.let {
                ErrorHandler.handleError(this@DramaListViewModel, it) {
                    pageChannel.n(emptyList())
                }
            }
        }
    }
}
