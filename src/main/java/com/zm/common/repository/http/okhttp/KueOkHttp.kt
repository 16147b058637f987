/*
 * Builds a POST from a RequestWrapper the caller fills in, picks a form or multipart body from its
 * values, and hands the reply to its then block or an IOException to its catch block.
 */
package com.zm.common.repository.http.okhttp

import com.zm.common.Kue
import configs.Constants
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Posts the app's requests to the backend; the base URL is a setting (see [baseUrl]). */
class KueOkHttp {

    private val client = OkHttpClient()

    /**
     * Filled by the post block; then and catch only store the callbacks, which post calls after
     * sending.
     */
    class RequestWrapper {
        var url: String = ""
        var data: Map<String, Any?> = emptyMap()
        var headers: Map<String, String> = emptyMap()
        var formDataPart: Map<String, Any?> = emptyMap()
        // True runs the call on the caller's thread and calls back there; false runs it on
        // OkHttp's threads, so the callbacks arrive off the main thread.
        var synch: Boolean = false
        internal var success: (HttpResponse) -> Unit = {}
        internal var failure: (Throwable) -> Unit = {}

        fun then(block: (HttpResponse) -> Unit) {
            success = block
        }

        fun catch(block: (Throwable) -> Unit) {
            failure = block
        }
    }

    fun post(block: RequestWrapper.(RequestWrapper) -> Unit) {
        val wrapper = RequestWrapper()
        wrapper.block(wrapper)
        // The base and wrapper.url are joined exactly as they are, with no slash added or removed;
        // an ill-formed result throws here, before either callback runs.
        val request = Request.Builder().url(baseUrl() + wrapper.url).post(body(wrapper))
        request.header("uid", Constants.UID.toString())
        // Caller headers are set after uid, so a caller's uid replaces it; Content-Type is skipped
        // because the body carries its own type.
        wrapper.headers.filterKeys { !it.equals("Content-Type", true) }.forEach { (k, v) -> request.header(k, v) }
        val call = client.newCall(request.build())
        if (wrapper.synch) {
            try {
                // Success is reached for any status, 404 included; failure only gets I/O errors
                // such as a lost connection.
                call.execute().use { wrapper.success(HttpResponse(it.code, it.body?.string())) }
            } catch (e: IOException) {
                wrapper.failure(e)
            }
        } else {
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = wrapper.failure(e)
                override fun onResponse(call: Call, response: Response) =
                    response.use { wrapper.success(HttpResponse(it.code, it.body?.string())) }
            })
        }
    }

    /**
     * Multipart is used when any data value is an array of File, otherwise a url-encoded form; for
     * example, content set to text and pics set to two files give two pics parts carrying their
     * file names plus one content part.
     */
    private fun body(wrapper: RequestWrapper) =
        if (wrapper.data.values.any { it is Array<*> && it.isArrayOf<File>() }) {
            val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            wrapper.data.forEach { (key, value) ->
                if (value is Array<*>) value.filterIsInstance<File>().forEach {
                    multipart.addFormDataPart(key, it.name, it.asRequestBody("application/octet-stream".toMediaType()))
                } else multipart.addFormDataPart(key, value.toString())
            }
            wrapper.formDataPart.forEach { (key, value) -> multipart.addFormDataPart(key, value.toString()) }
            multipart.build()
        } else {
            val form = FormBody.Builder()
            (wrapper.data + wrapper.formDataPart).forEach { (key, value) -> form.add(key, value?.toString() ?: "") }
            form.build()
        }

    companion object {
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8787/"

        /** System property `kue.base.url`, else the preference `base_url`, else this machine. */
        @JvmStatic
        fun baseUrl(): String = System.getProperty("kue.base.url")
            ?: Kue.kue.getSp().getString("base_url", null) ?: DEFAULT_BASE_URL
    }
}
