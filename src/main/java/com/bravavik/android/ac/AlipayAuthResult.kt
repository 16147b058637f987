/*
 * Carries the Alipay authorisation result from UserInfoRepository, through AuthCallbackSender, to
 * screens waiting on it. Both ends share one LiveEventBus channel keyed by KEY with type String.
 */
package com.bravavik.android.ac

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The Alipay authorisation result: `AlipayAuthResult.instance.post(userId)` ("" when refused or failed) reaches the
 * observers registered from then on through `AlipayAuthResult.instance.observe(owner, observer)`.
 */
class AlipayAuthResult private constructor() {

    /**
     * The observation follows owner's lifecycle and stops when owner is destroyed.
     */
    fun observe(owner: LifecycleOwner, observer: Observer<String>) = LiveEventBus.get(KEY, String::class.java).observe(owner, observer)

    fun post(result: String) = LiveEventBus.get(KEY, String::class.java).post(result)

    companion object {
        // Any other code that uses this key with another type would not reach these observers.
        private const val KEY = "alipay_auth_result"

        @JvmField
        val instance = AlipayAuthResult()
    }
}
