/*
 * Holds two constant event tag strings, nu and nud, with no behaviour.
 */
package com.bravavik.android.reportevents

/**
 * nu 事件标签常量
 */
object NetworkTags {
    const val nuEvent = "nu"

    const val nudEvent = "nud"
}
