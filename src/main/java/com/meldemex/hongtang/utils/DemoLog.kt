package com.meldemex.hongtang.utils

import android.util.Log

/**
 * 短剧SDK日志
 */
object DemoLog {
    private const val TAG = "DJXDemo"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
