/*
 * Produces the Alipay account-auth request: fixed api, method, scope and auth type, plus the
 * caller's ids.
 */
package com.bravavik.android.util

import java.net.URLEncoder

/** Builds the request string that Alipay's AuthTask is handed. */
object OrderInfoUtil2_0 {

    /**
     * linkedMapOf keeps this insertion order, so buildOrderParam writes the keys in this order.
     */
    fun buildAuthInfoMap(pid: String, app_id: String, target_id: String): Map<String, String> = linkedMapOf(
        "apiname" to "com.alipay.account.auth",
        "method" to "alipay.open.auth.sdk.code.get",
        "app_id" to app_id,
        "pid" to pid,
        "scope" to "kuaijie",
        "auth_type" to "AUTHACCOUNT",
        "target_id" to target_id
    )

    /** key=value pairs joined by "&", the values url-encoded. */
    fun buildOrderParam(map: Map<String, String>): String =
        map.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
}
