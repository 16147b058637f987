package com.bravavik.android.ac

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The WeChat authorisation result for a withdrawal: 1 refused, 2 granted. `c.c.post(result)` reaches
 * the observers registered from then on through `c.c.a(owner, observer)`.
 */
class c private constructor() {

    fun a(owner: LifecycleOwner, observer: Observer<Int>) = LiveEventBus.get(KEY, Int::class.java).observe(owner, observer)

    fun post(result: Int) = LiveEventBus.get(KEY, Int::class.java).post(result)

    companion object {
        private const val KEY = "wechat_auth_result"

        @JvmField
        val c = c()
    }
}
