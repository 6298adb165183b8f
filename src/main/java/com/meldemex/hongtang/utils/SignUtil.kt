package com.meldemex.hongtang.utils

import java.security.SecureRandom

/**
 * 短剧SDK登录签名用的随机串
 */
object SignUtil {

    private const val CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private val random = SecureRandom()

    @JvmStatic
    fun nonce(): String {
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append(CHARS[random.nextInt(CHARS.length)])
        }
        return sb.toString()
    }
}
