package com.meldemex.hongtang.video.utils

import android.app.Application

/**
 * 短视频内容SDK（本工程未接入），只记录已启动
 */
object DPHolder {

    @Volatile
    var isStarted = false
        private set

    fun init(application: Application) {
        isStarted = true
    }
}
