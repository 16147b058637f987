package com.bravavik.android.da

import android.util.Log

class d private constructor() {

    /** Records the app action [code] (601: a withdrawal was submitted). */
    fun p(code: Int) {
        Log.i("da", "action $code")
    }

    companion object {
        @JvmField
        val a = d()
    }
}
