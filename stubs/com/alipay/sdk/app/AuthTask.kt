// Stand-in for the Alipay SDK's AuthTask: answers as the Alipay app does when the person grants the
// request (resultStatus 9000, result_code 200, an auth code derived from the request's app_id and
// target_id; none when the request has no target_id). The system property alipay.resultStatus
// (default 9000) stands for the person's answer, e.g. 6001 when they cancel.
package com.alipay.sdk.app

import android.content.Context
import java.net.URLDecoder

class AuthTask(private val context: Context) {

    /**
     * Answers at once and ignores context and isShowLoading, while the Alipay SDK first hands the
     * person to Alipay.
     */
    fun authV2(authInfo: String, isShowLoading: Boolean): Map<String, String> {
        val status = System.getProperty("alipay.resultStatus", "9000")
        if (status != "9000") return mapOf("resultStatus" to status, "memo" to "", "result" to "")
        val request = authInfo.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val target = request["target_id"].orEmpty()
        val code = if (target.isEmpty()) "" else Integer.toHexString((request["app_id"] + target).hashCode())
        return mapOf("resultStatus" to status, "memo" to "", "result" to "success=true&result_code=200&auth_code=$code")
    }
}
