package channel

import kotlinx.coroutines.channels.Channel

/** 一次性 UI 事件通道 */
typealias EventChannel<T> = Channel<T>
