/*
 * Carries the WeChat authorisation result through one LiveEventBus channel keyed by KEY with type
 * Int. WXEntryActivity.failed posts 1 here. Observers are tied to their owner's lifecycle.
 */
package com.bravavik.android.ac

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The WeChat authorisation result for a withdrawal: 1 refused, 2 granted. `WechatAuthResult.instance.post(result)` reaches
 * the observers registered from then on through `WechatAuthResult.instance.observe(owner, observer)`.
 */
class WechatAuthResult private constructor() {

    /**
     * The observation ends when owner is destroyed.
     */
    fun observe(owner: LifecycleOwner, observer: Observer<Int>) = LiveEventBus.get(KEY, Int::class.java).observe(owner, observer)

    fun post(result: Int) = LiveEventBus.get(KEY, Int::class.java).post(result)

    companion object {
        private const val KEY = "wechat_auth_result"

        @JvmField
        val instance = WechatAuthResult()
    }
}
