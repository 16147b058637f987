/*
 * Publishes the application object in onCreate; reading app before that throws, because the
 * lateinit is still unset.
 */
package com.zm.common

import android.app.Application

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        @JvmStatic
        lateinit var app: BaseApplication
    }
}
