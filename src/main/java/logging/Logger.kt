package logging

import com.blankj.utilcode.util.LogUtils

object Logger {
    fun log(msg: String) = LogUtils.d(msg)
}
