package model

/** 福利页状态：金币、任务列表、新人任务是否完成 */
data class UserState(
    val coins: Long = 0,
    val jobs: List<JobItem>? = null,
    val done: Boolean = false
)
