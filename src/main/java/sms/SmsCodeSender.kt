package sms

import api.AdApi
import common.ViewModelChannels
import kotlinx.coroutines.channels.Channel

/**
 * 发送登录短信验证码：成功向 [resultChannel] 发送 true（打开验证码页 / 重新倒计时），失败发送 false（恢复按钮）。
 */
class SmsCodeSender {

    suspend fun sendCode(phone: String, api: AdApi, resultChannel: Channel<Boolean>, vm: ViewModelChannels) {
        if (phone.length != 11) {
            vm.showToast("手机号长度不对")
            resultChannel.send(false)
            return
        }
        vm.startLoading()
        val result = api.sendSmsCode(phone)
        vm.stopLoading()
        result.onSuccess {
            vm.showToast("验证码已发送")
            resultChannel.send(true)
        }.onFailure {
            vm.showToast(it.message ?: "验证码发送失败")
            resultChannel.send(false)
        }
    }

    suspend fun send(phone: String, api: AdApi, resultChannel: Channel<Boolean>, vm: ViewModelChannels) =
        sendCode(phone, api, resultChannel, vm)
}
