package com.meldemex.hongtang.newactivity.bean

/**
 * 微信授权结果的EventBus消息，type 1 = 登录
 */
class WeiXin(var type: Int, var code: String)
