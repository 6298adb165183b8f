package duration

import kotlin.time.Duration
import kotlin.time.toDuration

enum class DurationUnit(val unit: kotlin.time.DurationUnit) {
    SECONDS(kotlin.time.DurationUnit.SECONDS)
}

object DurationFactory {
    fun of(amount: Long, unit: DurationUnit): Duration = amount.toDuration(unit.unit)
}

object TimeFormatter {
    /** 倒计时显示的秒数 */
    fun format(seconds: Long): String = seconds.toString()
}
