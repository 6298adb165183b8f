package channel

import kotlinx.coroutines.channels.Channel

object ChannelFactory {
    /** 带缓冲的事件通道，页面未收集时发送方不会挂起 */
    fun <T> create(): EventChannel<T> = Channel(Channel.BUFFERED)
}
