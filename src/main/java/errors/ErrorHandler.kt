package errors

import com.blankj.utilcode.util.LogUtils
import common.ViewModelChannels

/** 请求失败：toast 提示错误信息，然后执行 fallback */
object ErrorHandler {
    suspend fun handleError(vm: ViewModelChannels, e: Throwable, fallback: suspend () -> Unit) {
        LogUtils.e("请求失败", e)
        vm.showToast(e.message?.takeIf { it.isNotBlank() } ?: "网络异常，请稍后再试")
        fallback()
    }
}

suspend fun handleError(vm: ViewModelChannels, e: Throwable, fallback: suspend () -> Unit) =
    ErrorHandler.handleError(vm, e, fallback)

suspend fun ViewModelChannels.handleError(e: Throwable) = ErrorHandler.handleError(this, e) {}
