/*
 * Writes errors to the Android log under tag "Logger". error falls back to toString when the
 * throwable has no message, and always attaches the stack trace.
 */
package com.bravavik.android.log

import android.util.Log

object Logger {
    private const val TAG = "Logger"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun error(e: Throwable) {
        Log.e(TAG, e.message ?: e.toString(), e)
    }
}
