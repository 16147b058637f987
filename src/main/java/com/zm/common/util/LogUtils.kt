/*
 * Thin wrappers over android.util.Log: Tagged fixes the tag once for repeated calls, and debug
 * logs a null message as empty.
 */
package com.zm.common.util

import android.util.Log

object LogUtils {

    class Tagged(private val tag: String) {
        fun d(msg: String) = Log.d(tag, msg)
        fun i(msg: String) = Log.i(tag, msg)
        fun e(msg: String) = Log.e(tag, msg)
    }

    @JvmStatic
    fun tag(tag: String) = Tagged(tag)

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }
}
