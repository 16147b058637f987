/*
 * Relays the result of UserInfoRepository.alipayAuth, unchanged, to AlipayAuthResult's channel.
 */
package com.bravavik.android.account

import com.bravavik.android.ac.AlipayAuthResult

/** Hands the Alipay authorisation result on: the bound Alipay user id, "" when refused or failed. */
object AuthCallbackSender {
    fun notifyResult(result: String) {
        AlipayAuthResult.instance.post(result)
    }
}
