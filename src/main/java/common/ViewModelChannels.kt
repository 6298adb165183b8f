package common

import channel.EventChannel

/**
 * ViewModel 与页面之间的一次性事件通道：toast 文案和加载框的显示/隐藏。
 * BaseActivity / BaseFragment 收集这两个通道。
 */
interface ViewModelChannels {
    val loadingChannel: EventChannel<Boolean>
    val toastChannel: EventChannel<String>

    suspend fun startLoading() {
        loadingChannel.send(true)
    }

    suspend fun stopLoading() {
        loadingChannel.send(false)
    }

    suspend fun showToast(message: String) {
        toastChannel.send(message)
    }
}
