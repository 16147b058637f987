/*
 * Reads the three fields from the map, then splits result on "&" to fill resultCode and authCode.
 * Other keys are skipped, and a repeated key keeps its last value.
 */
package data

/**
 * Alipay's answer to an authorisation request: `resultStatus`, `memo` and `result`, whose parts
 * (`result_code=200&auth_code=..`) give [resultCode] and [authCode]; [removeBrackets] strips the
 * quotes around those values.
 */
class AuthResultEntity(rawResult: Map<String?, String?>, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult["resultStatus"]
    val memo: String? = rawResult["memo"]
    val result: String? = rawResult["result"]
    var resultCode: String? = null
    var authCode = ""

    init {
        result?.split("&")?.forEach {
            // Splits at the first "=", so a value may contain "=", and a part without one becomes
            // its own value.
            val value = it.substringAfter("=").let { v -> if (removeBrackets) v.removeSurrounding("\"") else v }
            when (it.substringBefore("=")) {
                "result_code" -> resultCode = value
                "auth_code" -> authCode = value
            }
        }
    }
}
