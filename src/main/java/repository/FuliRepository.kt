package repository

import api.AdApi

/** 福利页任务 */
data class JobDto(val id: Int?, val title: String?, val subtitle: String?, val reward: String?)

/** 金币余额 */
data class CoinsDto(val coins: Long?)

/**
 * 福利页数据：金币余额取自用户信息的 money；
 * 服务端没有单独的任务列表，只有一次性的新人奖励（用户 is_new 为 "0" 时可领取）。
 */
class FuliRepository(private val api: AdApi = AdApi()) {

    suspend fun loadJobs(): Result<List<JobDto>> =
        api.getUserInfo().map { user ->
            if (user.info.is_new == "0") {
                listOf(JobDto(1, "新人奖励", "新用户专享金币奖励", null))
            } else {
                emptyList()
            }
        }

    suspend fun loadCoins(): Result<CoinsDto> =
        api.getUserInfo().map { CoinsDto(it.info.money.toDoubleOrNull()?.toLong() ?: 0L) }
}
