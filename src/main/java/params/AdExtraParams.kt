package params

import java.util.UUID

/** 激励视频请求的透传参数，每次请求一个新的 aduuid，服务端据此校验奖励 */
object AdExtraParams {

    fun create(): MutableMap<String, Any> = hashMapOf(
        "aduuid" to UUID.randomUUID().toString(),
        "channelid" to "vivo"
    )

    fun createOptions(): MutableMap<String, Any?> = HashMap<String, Any?>(create())
}
