/*
 * Runs phone login in viewModelScope: a code login saves the session on success and sends true or
 * false on a channel exposed as a flow, while verify-code requests go to the sender with the
 * shared repository and channel.
 */
package com.meldemex.duanju.features.login

import api.AdApi
import androidx.lifecycle.viewModelScope
import com.meldemex.m_base.BaseViewModel
import sms.SmsCodeSender
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import session.SessionStore
import errors.handleError

class LoginViewModel : BaseViewModel() {
    private val verifyCodeChannel = Channel<Boolean>()
    /**
     * Each value from receiveAsFlow reaches only one collector.
     */
    val verifyCodeFlow = verifyCodeChannel.receiveAsFlow()
    private val loginRepo = AdApi()
    private val codeSender = SmsCodeSender()
    private val loginResultChannel = Channel<Boolean>()
    val loginResultFlow = loginResultChannel.receiveAsFlow()

    fun loginWithCode(code: String) {
        viewModelScope.launch {
            startLoading()
            val result = loginRepo.loginWithCode(code)
            result
                .onSuccess {
                    SessionStore.save(it)
                    // Loading stops before send, because this rendezvous channel's send suspends
                    // until the screen collects the result.
                    stopLoading()
                    loginResultChannel.send(true)
                }.onFailure {
                    stopLoading()
                    loginResultChannel.send(false)
                    handleError(it)
                }
        }
    }

    fun requestVerifyCode(phone: String) {
        viewModelScope.launch {
            codeSender.sendCode(phone, loginRepo, verifyCodeChannel, this@LoginViewModel)
        }
    }
}
