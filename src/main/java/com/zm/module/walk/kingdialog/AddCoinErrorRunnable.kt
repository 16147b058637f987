/*
 * One shared Runnable, built lazily on first use, shows the failed-claim toast whenever
 * AddCoinAndShowAdResult posts it.
 */
package com.zm.module.walk.kingdialog

import com.zm.common.util.ToastUtils

/** Tells the user that the coins could not be added. */
internal class AddCoinErrorRunnable private constructor() : Runnable {
    override fun run() {
        ToastUtils.toast("金币领取失败，请稍后再试")
    }

    companion object {
        val instance by lazy { AddCoinErrorRunnable() }
    }
}
