package model

data class CustomerServiceInfo(
    val email: String = "",
    val wechat: String = "",
    val workTime: String = ""
)
