/*
 * When a request fails, posts the shared AddCoinErrorRunnable on the dispatcher's main-thread
 * handler.
 */
package com.zm.module.walk.kingdialog

internal class AddCoinErrorHandler(val owner:AddCoinAndShowAdCallback): Function1<Throwable,Unit>{
    override fun invoke(error: Throwable) {
        owner.dispatcher.mainHandler.post(AddCoinErrorRunnable.instance)
    }
}
