/*
 * Holds the user screen's UI state and fills it from three independent loads: user info, a
 * recommended drama list and a native ad banner. handleEvent routes each screen event to its
 * loader, and each loader runs in its own coroutine in viewModelScope. Every result is merged into
 * the single UserUiState through copy, so the other fields keep their values. The page counter is
 * the only other mutable state and is shared across calls to loadRecommended.
 */
package com.meldemex.duanju.features.user

import api.AdApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.meldemex.duanju.data.DramaInfoData
import com.meldemex.m_base.BaseViewModel
import kotlinx.coroutines.launch
import userui.LoadAdEvent
import userui.LoadRecommendedEvent
import userui.LoadUserInfoEvent
import userui.UserEvent
import userui.UserInfoState
import userui.UserUiState
import session.SessionStore
import logging.Logger

class UserViewModel : BaseViewModel() {

    /**
     * Starts with a default UserUiState, so the ?.copy calls below have a value to copy from.
     */
    private val mutableState = MutableLiveData(UserUiState())
    val state: LiveData<UserUiState> = mutableState
    private val repository = AdApi()

    /**
     * Next page to request; it starts at 1 and only advances after a successful load.
     */
    private var page = 1

    fun handleEvent(event: UserEvent) {
        when (event) {
            is LoadUserInfoEvent -> loadUserInfo()
            is LoadRecommendedEvent -> loadRecommended()
            LoadAdEvent -> loadNativeAd()
        }
    }


    fun loadNativeAd() {
        viewModelScope.launch {
            repository.getBanner(203)
                .onSuccess { res ->
                    mutableState.value = mutableState.value?.copy(
                        adBanner = res
                    )
                }.onFailure { error ->
                    LogUtils.i("原生广告数据获取失败", error.message)
                }
        }
    }

    fun loadRecommended() {
        viewModelScope.launch {
            // Each success replaces recommendedList with just this page. A failure empties the
            // list and leaves page unchanged, so the next call retries the same page.
            repository.getRecommended(page = page, pageSize = 10)
                .onSuccess { dramas ->
                    val list = dramas.map { DramaInfoData.map(it) }
                    Logger.log("loadRecommended 结束 ,线程：${Thread.currentThread().name}")
                    mutableState.value = mutableState.value?.copy(
                        recommendedList = list
                    )
                    page += 1
                }.onFailure {
                    Logger.log("loadRecommended 结束 ,线程：${Thread.currentThread().name}")
                    mutableState.value = mutableState.value?.copy(
                        recommendedList =  emptyList()
                    )
                }
        }
    }

    fun loadUserInfo() {
        val isLogin = SessionStore.isLoggedIn()
        // Logged-out users get an empty UserInfoState right away, with no network call.
        if (!isLogin) {
            mutableState.value =  mutableState.value?.copy(userInfo = UserInfoState())
            return
        }
        viewModelScope.launch {
            repository.getUserInfo()
                .onSuccess { userInfo ->
                SessionStore.saveUserInfo(userInfo, false)
                // 更新状态
                mutableState.value =  mutableState.value?.copy(
                    userInfo = UserInfoState(uid = userInfo.uid.toString(),
                        realName = userInfo.realName,
                        nickName = userInfo.nickname,
                        imgurl = userInfo.avatar)
                )}
                .onFailure { error ->
                Logger.log("用户信息获取失败${error.message}")
            }
        }
    }
}
