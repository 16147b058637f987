/*
 * Hold the operator dialogs from common/kingDialog/config. KingDialogManager hands each entry to
 * the dispatcher, and the entry's id and coin go to the addCoin request.
 */
package com.zm.module.walk.data

/**
 * An operator's offer shown at start: dialog_type 1 coins, 2 coins after an interstitial, 3 coins
 * after a video, 4 opens page_url, 5 downloads page_url.
 */
data class KingDialogEntity(val id: Int = 0, val dialog_type: Int = 0, val page_url: String = "", val coin: Int = 0)

data class KingDialogListEntity(val list: List<KingDialogEntity>? = null)
