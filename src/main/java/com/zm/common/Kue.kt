/*
 * One instance holds the http client and opens the preference file on demand; Java reaches it
 * through kueInstance or getKue.
 */
package com.zm.common

import android.content.Context
import android.content.SharedPreferences
import com.zm.common.repository.http.okhttp.KueOkHttp

/** The app's shared services: preferences and the http client. */
class Kue private constructor() {

    val http = KueOkHttp()

    /**
     * Looked up on each call, so BaseApplication.app must already be set.
     */
    fun getSp(): SharedPreferences = BaseApplication.app.getSharedPreferences("kue", Context.MODE_PRIVATE)

    companion object {
        @get:JvmName("kueInstance")
        val kue = Kue()

        fun getKue() = kue
    }
}
