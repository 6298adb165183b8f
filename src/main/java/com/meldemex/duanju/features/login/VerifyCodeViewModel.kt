/*
 * Holds the state for the code-entry screen. sendVerifyCode passes the phone, the API, the event
 * channel and this view model to SmsCodeSender.send, and the screen reads that channel as
 * eventFlow. login calls the API with the phone and code, stores the user on success, and
 * publishes true or false through loginResult.
 */
package com.meldemex.duanju.features.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.AdApi
import sms.SmsCodeSender
import session.SessionStore
import com.meldemex.m_base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class VerifyCodeViewModel : BaseViewModel() {

    val codeSender = SmsCodeSender()
    val loginApi = AdApi()
    private val loginResultMutable = MutableLiveData<Boolean>()
    val loginResult: LiveData<Boolean> = loginResultMutable

    /**
     * Created with no buffer size, so each send suspends until a collector takes the value, and
     * each value goes to only one collector.
     */
    private val eventChannel = Channel<Boolean>()
    val eventFlow = eventChannel.receiveAsFlow()


    fun sendVerifyCode(phone: String) {
        viewModelScope.launch {
            codeSender.send(phone, loginApi, eventChannel, this@VerifyCodeViewModel)
        }
    }

    fun login(phone: String, verifyCode: String) {
        viewModelScope.launch {
            val response = loginApi.login(phone, verifyCode)
            if (response.isSuccess) {
                // Throws if a successful response carries a null value; otherwise the user is
                // saved before the screen is told login succeeded.
                SessionStore.saveUser(response.getOrNull()!!)
                showToast("登录成功")
                loginResultMutable.value = true
            }

            // Checked separately from isSuccess; a failed response shows the exception message and
            // posts false.
            val exception = response.exceptionOrNull()
            if (exception != null) {
                showToast("登录失败:${exception.message}")
                loginResultMutable.value = false
            }
        }
    }
}
