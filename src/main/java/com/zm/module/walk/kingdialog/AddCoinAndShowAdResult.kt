/*
 * Moves the addCoin answer onto the dispatcher's main handler. errorCode 0 posts a new
 * AddCoinDialogRunnable built on this result; any other code posts the one shared failure toast.
 */
package com.zm.module.walk.kingdialog

import com.zm.common.repository.http.okhttp.HttpResponse
import configs.errorCode

/** Added coins queue the coin dialog; a refused request goes the error way. */
internal class AddCoinAndShowAdResult(val callback: AddCoinAndShowAdCallback) : (HttpResponse) -> Unit {
    override fun invoke(response: HttpResponse) {
        val runnable = if (response.errorCode == 0) AddCoinDialogRunnable(this) else AddCoinErrorRunnable.instance
        callback.dispatcher.mainHandler.post(runnable)
    }
}
