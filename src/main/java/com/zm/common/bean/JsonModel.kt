/*
 * A plain holder for the withdrawal answer, Serializable so it can travel in a Bundle or an
 * Intent.
 */
package com.zm.common.bean

import java.io.Serializable

/**
 * The withdrawal policy's answer: withdraw_allow 1 offers a withdrawal of withdraw_amount (yuan)
 * through pay_channel (0 either, 1 WeChat, 2 Alipay), with the notice to show.
 */
class JsonModel(
    val withdraw_allow: Int = 0,
    val withdraw_amount: Double = 0.0,
    val pay_channel: Int = 0,
    val tongzhi: Tongzhi = Tongzhi()
) : Serializable {
    /**
     * Serializable too, since serializing JsonModel also writes this field.
     */
    class Tongzhi(val content: String = "", val tips: String = "") : Serializable
}
