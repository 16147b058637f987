/*
 * Toasts through the application context, posted to the main looper, so no page is needed and the
 * call returns before the toast shows; a null message shows empty.
 */
package com.zm.common.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zm.common.BaseApplication

object ToastUtils {
    private val main = Handler(Looper.getMainLooper())

    /** Shows a short toast; callable from any thread. */
    @JvmStatic
    fun toast(msg: String?) {
        main.post { Toast.makeText(BaseApplication.app, msg ?: "", Toast.LENGTH_SHORT).show() }
    }
}
