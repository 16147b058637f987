package com.zm.module.walk.repository

import com.zm.common.repository.http.okhttp.HttpResponse
import com.zm.common.repository.http.okhttp.KueOkHttp
import com.zm.common.util.ToastUtils
import configs.getErrorCode
import configs.getErrorMessage
import java.io.File

class PostFeedBackRequest(
    val files: Array<File>,
    val map: Map<String, Any>,
    val callback: (HttpResponse) -> Unit
) : (KueOkHttp.RequestWrapper) -> Unit {

    override fun invoke(request: KueOkHttp.RequestWrapper) {
        request.url = "common/feedback/saveFeedback"
        // Files travel under the "pics" part, while `map` supplies the other form fields.
        request.data = mapOf("pics" to files)
        request.formDataPart = map
        request.synch = false
        request.headers = mutableMapOf("Content-Type" to "multipart/form-data")
        request.then {
            // The callback runs only on code 0. Other codes toast the server message. An exception
            // while parsing, or one thrown by the callback, toasts a network error.
            try {
                val code = getErrorCode(it)
                if (code != null && code == 0) {
                    callback(it)
                } else {
                    ToastUtils.toast(getErrorMessage(it))
                }
            } catch (e: Exception) {
                ToastUtils.toast("网络错误")
            }
        }
    }
}
