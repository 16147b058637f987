/*
 * Fills in the request that claims a king dialog's coins: invoke sets the addCoin path and sends
 * the entry's id and coin. It attaches AddCoinAndShowAdResult for answers and AddCoinErrorHandler
 * for failures. Both handlers keep this object, and through it they reach the dispatcher's main
 * handler and the entry.
 */
package com.zm.module.walk.kingdialog

import androidx.fragment.app.Fragment
import com.zm.common.repository.http.okhttp.KueOkHttp
import com.zm.module.walk.data.KingDialogEntity

/** The request that adds a king dialog's coins; its answer and failure go to the main thread. */
internal class AddCoinAndShowAdCallback(
    val dispatcher: YunDialogActionDispatcher,
    val operateEntity: KingDialogEntity,
    val fragment: Fragment
) : (KueOkHttp.RequestWrapper, KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper, wrapper: KueOkHttp.RequestWrapper) {
        request.url = "common/kingDialog/addCoin"
        request.data = mapOf("id" to operateEntity.id, "coin" to operateEntity.coin)
        request.synch = false
        request.then(AddCoinAndShowAdResult(this))
        request.catch(AddCoinErrorHandler(this))
    }
}
