/*
 * Fetches the ad list with getAdList(500) and publishes it through configData, which
 * SplashActivity observes. On success it keeps only entries that have a placement ID, which may
 * leave an empty list; on failure it posts null.
 */
package com.meldemex.duanju.features.splash

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meldemex.m_base.BaseAndroidViewModel
import api.AdApi
import model.AdBannerData
import kotlinx.coroutines.launch

class SplashViewModel(val context: Application) : BaseAndroidViewModel(context) {

    val repository = AdApi()

    private val _configData = MutableLiveData<List<AdBannerData>?>()
    val configData: LiveData<List<AdBannerData>?> = _configData

    /**
     * 加载广告配置
     */
    fun loadSplashConfig() {
        viewModelScope.launch {
            repository.getAdList(500).onSuccess {
                // If every entry lacks a placement ID, the result is an empty list, and the
                // activity goes straight to the main screen.
                _configData.value = it.filter {
                    (it.getPlacementId() != null)
                }

            }.onFailure {
                _configData.value = null
            }
        }
    }


}
