/*
 * Builds per-user preference keys and date strings. The prefix comes from the current
 * Constants.UID each time it is asked for.
 */
package com.bravavik.android.helper

import configs.Constants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The signed-in user's prefix for per-user preference keys, and today's date.
 */
object UserPrefixHolder {
    /**
     * UID 123 gives "123_", so a key such as "123_flag" stays apart from other users' keys.
     */
    fun getUserPrefix(): String = "${Constants.UID}_"

    fun formatDate(pattern: String): String = formatDate(pattern, System.currentTimeMillis())

    /**
     * Compares day strings in the default time zone and locale, so any time on the same calendar
     * day counts as today.
     */
    fun isToday(millis: Long): Boolean = formatDate("yyyyMMdd", millis) == formatDate("yyyyMMdd")

    /**
     * A new SimpleDateFormat on every call, because a shared instance is not safe across threads.
     */
    private fun formatDate(pattern: String, millis: Long) = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
