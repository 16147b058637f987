/*
 * Records actions by code in the Android log under tag "da", through the one shared instance.
 */
package com.bravavik.android.da

import android.util.Log

class AppActionRecorder private constructor() {

    /** Records the app action [code] (601: a withdrawal was submitted). */
    fun record(code: Int) {
        Log.i("da", "action $code")
    }

    companion object {
        /**
         * JvmField lets Java read AppActionRecorder.instance as a plain static field.
         */
        @JvmField
        val instance = AppActionRecorder()
    }
}
