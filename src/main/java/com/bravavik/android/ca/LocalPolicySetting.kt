/*
 * Builds the withdrawal policy JSON from the heartbeat's values without a network round trip.
 * getPolicyInfo turns "up" into the offer, the amount, the pay channel and the notice text. The
 * amount is never rounded up: up "0.237" gives withdraw_allow 1, withdraw_amount 0.23 and the
 * content "恭喜获得0.23元提现机会". Up "0.19" gives 0 and 0.0.
 */
package com.bravavik.android.ca

import com.zm.common.util.TurnTablConfigUtils
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The local withdrawal policy, used while no dynamic policy is present: a cpa, the heartbeat
 * interval in seconds, the unit, the version, the ad positions and the ad actions that count.
 */
object LocalPolicySetting {
    val cpa = 2f
    val caInterval = 60
    val unit = "元"
    val policyVersion = "1.0.0"
    /**
     * This list is built once, when the object is first used. The two TurnTablConfigUtils lists
     * are read as they stand at that moment.
     */
    val apoAdList = listOf(
        "in_qd_video", "in_qipao_video2", "in_kpop_video", "in_mine_dialog",
        "in_txgb_chaping", "in_gb_chaping", "in_kpop_chaping"
    ) + TurnTablConfigUtils.advertsLq + TurnTablConfigUtils.advertsFb
    val actList = listOf("show")

    /** The up at which a withdrawal is offered; the walk tab counts the ads left towards it. */
    private val THRESHOLD = BigDecimal("0.2")

    /**
     * From the heartbeat's map: once up reaches THRESHOLD a withdrawal of up (in whole fen) is
     * offered through the stored pay channel (pay_app_ins).
     */
    fun getPolicyInfo(map: Map<String, String>?): JSONObject {
        // A null map or a missing "up" reads as "0". A value that is not a number makes BigDecimal
        // throw NumberFormatException.
        val up = BigDecimal(map?.get("up") ?: "0")
        val allow = up >= THRESHOLD
        // Going through Double drops trailing zeros in the text: "0.20" becomes 0.2, so the
        // content reads "0.2元".
        val amount = if (allow) up.setScale(2, RoundingMode.DOWN).toDouble() else 0.0
        return JSONObject()
            .put("withdraw_allow", if (allow) 1 else 0)
            .put("withdraw_amount", amount)
            .put("pay_channel", map?.get("pay_app_ins")?.toIntOrNull() ?: 0)
            .put("tongzhi", JSONObject()
                .put("content", "恭喜获得${amount}${unit}提现机会")
                .put("tips", "提现申请提交后将尽快到账"))
    }
}
