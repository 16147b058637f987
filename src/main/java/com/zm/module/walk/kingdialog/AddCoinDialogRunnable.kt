/*
 * Builds a non-cancelable exchange dialog that shows the coin amount from the owner's callback
 * entity, then queues it in the "main" dialog pool at priority 1 instead of showing it directly.
 */
package com.zm.module.walk.kingdialog

import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import component.ExchangeDialog

internal class AddCoinDialogRunnable(val owner:AddCoinAndShowAdResult) : Runnable {
    override fun run() {
        val exchangeDialog: ExchangeDialog = ExchangeDialog.newInstance()
        exchangeDialog.setCoin(owner.callback.operateEntity.coin)
        exchangeDialog.type = 101
        exchangeDialog.isCancelable = false
        val fragmentManager = owner.callback.fragment.fragmentManager
        // A fragment that is not attached has a null fragment manager, so in that case the dialog
        // is dropped, not queued.
        if (fragmentManager != null) {
            DialogPoolManager.create("main").apply {
                put(DialogPool.PriorityDialog(exchangeDialog, "NormalAdDialog", fragmentManager, 1))
            }
        }
    }
}
