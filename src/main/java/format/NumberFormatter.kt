package format

import java.text.NumberFormat

object NumberFormatter {
    /** 数字格式化：grouping 为 true 时加千分位，decimals 为小数位数 */
    fun format(value: Long, grouping: Boolean, decimals: Int): CharSequence {
        val format = NumberFormat.getNumberInstance()
        format.isGroupingUsed = grouping
        format.minimumFractionDigits = decimals
        format.maximumFractionDigits = decimals
        return format.format(value)
    }
}
