/*
 * Wraps one reply as it was received: any status, including errors, and the body text, which is
 * null when there was none.
 */
package com.zm.common.repository.http.okhttp

/** One answer of the backend: the http status and the body, `{"code":..,"message":..,"data":..}`. */
class HttpResponse(val status: Int, private val body: String?) {
    fun getData(): String? = body

    override fun toString() = "HttpResponse($status, $body)"
}
