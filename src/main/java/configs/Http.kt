/*
 * Extensions on Kue and HttpResponse that parse a response body as JSON and read its code, message
 * and data. Each has a Kotlin and a Java form, and the @JvmName names keep same-signature pairs
 * apart on the JVM.
 */
package configs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.zm.common.Kue
import com.zm.common.repository.http.okhttp.HttpResponse
import com.zm.common.repository.http.okhttp.KueOkHttp
import org.json.JSONObject

fun Kue.getHttp(): KueOkHttp = http

@JvmName("httpOf")
fun getHttp(kue: Kue): KueOkHttp = kue.http

fun getSp(context: Kue): SharedPreferences = context.getSp()

/**
 * A null body parses as an empty object, so code and message read as null; a body that isn't JSON
 * throws JSONException.
 */
private fun HttpResponse.json(): JSONObject = JSONObject(getData() ?: "{}")

/** The answer's `code`, null when it has none. */
@JvmName("codeOf")
fun getErrorCode(response: HttpResponse): Int? = response.json().run { if (has("code")) optInt("code") else null }

fun getErrorMessage(response: HttpResponse): String? = response.json().run { if (has("message")) optString("message") else null }

fun HttpResponse.getErrorCode(): Int? = getErrorCode(this)

@JvmName("messageOf")
fun HttpResponse.getErrorMessage(): String? = getErrorMessage(this)

val HttpResponse.errorCode: Int? @JvmName("errorCodeOf") get() = getErrorCode(this)

val HttpResponse.errorMessage: String? @JvmName("errorMessageOf") get() = getErrorMessage(this)

/** The answer's `data` read as [clazz]. */
fun <T> get(response: HttpResponse, clazz: Class<T>): T = Gson().fromJson(response.json().opt("data").toString(), clazz)

/**
 * Parses the body again on each call, like every accessor here.
 */
@JvmName("dataOf")
fun <T> HttpResponse.get(clazz: Class<T>): T = get(this, clazz)
