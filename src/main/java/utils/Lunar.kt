/*
 * Names a lunar date in Chinese from its numbers; it does no calendar conversion itself.
 */
package utils

/** A date of the Chinese lunar calendar; [lunarMonth] and [lunarDay] count from 1. */
class Lunar(val lunarYear: Int, val lunarMonth: Int, val lunarDay: Int, val isLeap: Boolean) {

    /** e.g. "正月", "闰四月", "腊月" */
    val lunarMonthStr: String
        get() = (if (isLeap) "闰" else "") + MONTHS[lunarMonth - 1] + "月"

    /** e.g. "初一", "十五", "廿三", "三十" */
    val lunarDayStr: String
        get() = when (lunarDay) {
            // Whole tens need their own names, since the else branch would index DIGITS at -1. For
            // 23 it takes "廿" at index 2 and DIGITS[2] "三".
            10 -> "初十"
            20 -> "二十"
            30 -> "三十"
            else -> "初十廿三"[lunarDay / 10].toString() + DIGITS[lunarDay % 10 - 1]
        }

    companion object {
        /**
         * MONTHS is indexed by lunarMonth - 1, so a month outside 1 to 12 throws.
         */
        private val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
        private val DIGITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九")
    }
}
