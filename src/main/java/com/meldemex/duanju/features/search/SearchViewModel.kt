/*
 * Loads drama search results for the current keyword page by page and hands each page to
 * collectors through a channel-backed flow. When ads are switched on, each load first fetches one
 * banner ad and builds its view, then requests six results and puts the ad into that page.
 * setKeyword resets paging, and reload(refresh = true) restarts from page one and cancels the load
 * in flight.
 */
package com.meldemex.duanju.features.search

import display.AdDimensionUtils
import api.AdApi
import model.AdBannerData
import ad.AdLoader
import ad.AdRequest
import ad.AdViewBinder
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.m_base.BaseAndroidViewModel
import errors.handleError
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ad.AdEnableChecker

class SearchViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * A default Channel is rendezvous, so send suspends until a collector of flow takes the list.
     */
    private val channel = Channel<List<DramaInfoData>>()
    val flow = channel.receiveAsFlow()
    private val repository = AdApi()

    /**
     * Paging is 1-based and advances only after a successful fetch.
     */
    private var page = 1
    private var keyword = ""
    private var loadJob: Job? = null

    fun setKeyword(searchName: String) {
        this.keyword = searchName
        this.page = 1
    }

    fun reload(refresh: Boolean = false) {

        if (refresh) {
            page = 1
            // a refresh drops the page still loading, which would land in the refreshed results
            loadJob?.cancel()
        }

        loadJob = viewModelScope.launch {

            var adData: AdBannerData? = null
            var viewBind: AdViewBinder? = null

            //开关已开启
            if (AdEnableChecker.isAdEnabled()) {
                // getOrNull turns a failed ad fetch into no ad, so the search itself still runs.
                adData = repository.fetchAd(200).getOrNull()

                // The view is built only when the ad carries a code, and the ad is inserted only
                // if both exist.
                adData?.adCode?.let {
                    viewBind = AdLoader.load(
                        getApplication(),
                        AdRequest(it, "", 3, AdDimensionUtils.dpToPx(350, getApplication()), 0)
                    )
                }
            }

            val itemsResult = repository.searchDramas(
                page = page,
                limit = 6,
                keywords = keyword
            )

            itemsResult.onSuccess { items ->

                page++
                val newDataList = mutableListOf<DramaInfoData>()

                // For six items the ad lands after index 2, giving seven entries; fewer than three
                // items means no ad.
                items.forEachIndexed { index, item ->

                    newDataList.add(DramaInfoData.fromItem(item))

                    // the ad goes right after the third item
                    if (adData != null && adData?.adCode != null &&
                        viewBind != null && index + 1 == 3
                    ) {
                        newDataList.add(
                            DramaInfoData.createAdItem(adData?.adCode!!, adData?.adId.toString(), viewBind!!)
                        )
                    }
                }

                channel.send(newDataList)

            }.onFailure { e ->

                // on failure the shown results are cleared
                handleError(this@SearchViewModel, e) {
                    channel.send(emptyList())
                }

            }
        }
    }
}
