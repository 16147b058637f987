/*
 * loadConfig posts the config request. For errorCode 0 it parses the list and posts one block to
 * the dispatcher's main handler, which dispatches every entry in the server's order. A missing
 * list gives no dialogs, and a nonzero code, a parse error or a failed request only logs. isAdded
 * is checked when the posted block runs, so an answer that arrives after the fragment was removed
 * shows nothing.
 */
package com.zm.module.walk.kingdialog

import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.module.walk.data.KingDialogListEntity
import configs.errorCode
import configs.get
import configs.getHttp

/** Fetches the operator's dialogs for this user and hands each to the dispatcher. */
class KingDialogManager private constructor() {

    fun loadConfig(fragment: BaseFragment) {
        Kue.kue.getHttp().post {
            url = "common/kingDialog/config"
            synch = false
            then {
                try {
                    if (it.errorCode == 0) {
                        val configs = it.get(KingDialogListEntity::class.java).list.orEmpty()
                        val dispatcher = YunDialogActionDispatcher.instance
                        dispatcher.mainHandler.post {
                            if (fragment.isAdded) configs.forEach { config -> dispatcher.dispatch(fragment, config) }
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.debug("KingDialog", e.message)
                }
            }
            catch { LogUtils.debug("KingDialog", it.message) }
        }
    }

    companion object {
        /**
         * Built lazily once; getInstance always returns this instance.
         */
        private val singleton by lazy { KingDialogManager() }

        fun getInstance() = singleton
    }
}
