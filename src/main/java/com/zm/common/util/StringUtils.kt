/*
 * A null-tolerant emptiness check for Java callers: true for null or empty.
 */
package com.zm.common.util

object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?) = s.isNullOrEmpty()
}
