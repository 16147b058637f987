/*
 * Every field and every list entry is nullable, so readers must handle missing keys and null
 * entries.
 */
package data

/** The day's almanac and the widget's activity entries, kept as JSON under "__calendar__". */
data class CalendarEntity(
    val icon_conf: List<IconConf?>?,
    val yellow_calendar: YellowCalendar?
) {
    data class IconConf(val icon: String?, val text: String?, val button_text: String?, val target_url: String?)

    data class YellowCalendar(val should: String?, val avoid: String?)
}
