package com.bravavik.android.ac

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The Alipay authorisation result: `a.a.post(userId)` ("" when refused or failed) reaches the
 * observers registered from then on through `a.a.a(owner, observer)`.
 */
class a private constructor() {

    fun a(owner: LifecycleOwner, observer: Observer<String>) = LiveEventBus.get(KEY, String::class.java).observe(owner, observer)

    fun post(result: String) = LiveEventBus.get(KEY, String::class.java).post(result)

    companion object {
        private const val KEY = "alipay_auth_result"

        @JvmField
        val a = a()
    }
}
