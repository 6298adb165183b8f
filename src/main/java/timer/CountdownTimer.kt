package timer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration

/**
 * 按秒回调的倒计时，跟随 [LifecycleOwner] 的生命周期自动取消
 */
class CountdownTimer {
    interface CountdownCallback {
        fun onSecondElapsed(remainingSeconds: Long)
        fun onFinish()
    }

    private var callback: CountdownCallback? = null
    private var job: Job? = null

    fun setCallback(callback: CountdownCallback) {
        this.callback = callback
    }

    fun start(owner: LifecycleOwner, duration: Duration) {
        job?.cancel()
        job = owner.lifecycleScope.launch {
            var remaining = duration.inWholeSeconds
            while (remaining > 0) {
                callback?.onSecondElapsed(remaining)
                delay(1000)
                remaining--
            }
            callback?.onFinish()
        }
    }
}
