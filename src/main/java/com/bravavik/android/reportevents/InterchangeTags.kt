/*
 * Holds eight constant event tag strings; onEvent has the same value as OnTags.onEvent, so both
 * name the same tag.
 */
package com.bravavik.android.reportevents

/**
 * interchange 上报事件配置常量
 */
object InterchangeTags {
    const val pbChaEvent = "pb_cha"
    const val onEvent = "on"
    const val uiREvent = "ui_r"
    const val uiREEvent = "ui_re"
    const val interchange1Event = "interchange1"
    const val interchange2Event = "interchange2"
    const val interchange3Event = "interchange3"
    const val interchange4Event = "interchange4"
}
