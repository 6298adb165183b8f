/*
 * Loads dramas page by page for an optional id and passes each page to the UI through a channel,
 * adding at most one ad entry per page. Loading runs on the IO dispatcher. currentPage and loadJob
 * are shared across calls. A reset call restarts from page 1 and cancels the job in flight, while
 * plain calls continue from the next page.
 */
package com.meldemex.duanju.features.drama_list

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.duanju.features.drama.DramaDetailActivity
import com.meldemex.m_base.BaseAndroidViewModel
import api.AdApi
import model.AdBannerData
import display.AdDimensionUtils
import errors.ErrorHandler
import ad.AdEnableChecker
import ad.AdViewConfig
import ad.AdViewItem
import ad.AdViewLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class DramaListViewModel(application: Application) : BaseAndroidViewModel(application)
{
    

    /**
     * Created without a capacity, so it is a rendezvous channel: send suspends until the
     * fragment's collector receives, and receiveAsFlow gives each page to one collector only.
     */
    private val pageChannel = Channel<List<DramaInfoData>>()
    val pageFlow = pageChannel.receiveAsFlow()
    private val refreshChannel = Channel<Int>()
    val refreshFlow = refreshChannel.receiveAsFlow()

    /**
     * Next page to request; set back to 1 on reset and advanced only after a page was fetched and
     * sent, so a failed request is retried on the same page next time.
     */
    private var currentPage = 1
    private var loadJob: Job? = null


    fun openDetail(item: DramaInfoData) {
        LogUtils.i(item.toString())
        DramaDetailActivity.start(ActivityUtils.getTopActivity(), item)
    }

    val repository = AdApi()

    fun loadDramas(id: String, reset: Boolean = false) {
        // A refresh drops the page still loading, which would land in the refreshed list
        if (reset) loadJob?.cancel()
        // Calls without reset do not cancel the earlier job; they only replace the loadJob
        // reference, so that load keeps running.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            if (reset) {
                currentPage = 1
            }

            var adViewItem: AdViewItem? = null
            var banner: AdBannerData? = null
            // Only fetch the in-list ad banner when ads are enabled
            if (AdEnableChecker.isAdEnabled()) {
                repository.fetchBanner(200)
                    .getOrNull()?.let { ban ->
                        banner = ban
                        ban.url?.let { url ->
                            adViewItem = AdViewLoader.load(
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

            // Asks for ten entries per page; a blank id is sent as null.
            val result = repository.fetchDramas(currentPage, 10, id.ifBlank { null })
            result.getOrNull()?.let {

                val list = mutableListOf<DramaInfoData>()

                it.forEachIndexed { i, item ->

                    val index = i + 1

                    list.add(DramaInfoData.fromItem(item))

                    // index is 1-based, so the ad goes right after the fourth drama. For example,
                    // a page of 10 becomes 11 entries with the ad fifth, while a page with fewer
                    // than 4 dramas gets no ad. The ad needs both a banner url and a loaded ad
                    // view.
                    banner?.url?.let { url ->
                        adViewItem?.let { item ->
                            if (index == 4) {
                                list.add(DramaInfoData.adItem( url, "${banner?.id}", item))
                            }
                        }
                    }
                }

                // Suspends until the fragment collects the page, and only then does currentPage
                // advance.
                pageChannel.send(list)
                currentPage++
            }

            // On failure, the block given to ErrorHandler sends an empty page. The fragment reads
            // it as a finished refresh or as the end of paging.
            result.exceptionOrNull()?.let {
                ErrorHandler.handleError(this@DramaListViewModel, it) {
                    pageChannel.send(emptyList())
                }
            }
        }
    }
}
