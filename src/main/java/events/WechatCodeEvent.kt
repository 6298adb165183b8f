package events

/** 微信授权返回的 code（WXEntryActivity 发出） */
data class WechatCodeEvent(val code: String)
