package com.zm.module.walk.repository

import com.zm.common.Kue
import com.zm.common.util.ToastUtils
import com.zm.module.walk.data.SignListEntuty
import com.zm.module.walk.data.SignedReslut
import configs.Constants
import configs.get
import configs.getErrorCode
import configs.getErrorMessage
import configs.getHttp

object SignRepostory {
    fun signList(callback:(SignListEntuty)->Unit){
        // The request carries only the app id and uid, sent asynchronously.
        Kue.kue.getHttp().post {
            it.url = "common/signIn/signInList"
            it.data = mapOf(
                "app_id" to Constants.APPID,
                "uid" to Constants.UID
            )
            it.synch = false
            it.then {
                // Only code 0 is parsed into `SignListEntuty`. A null or non-zero code toasts the
                // server message. Parse errors and exceptions from the callback toast a network
                // error, so the user is not left without an answer.
                try {
                    val code = getErrorCode(it)
                    if (code != null && code == 0) {
                        val listEntuty = get(it, SignListEntuty::class.java)
                        callback(listEntuty)
                    } else {
                        ToastUtils.toast(getErrorMessage(it))
                    }
                } catch (e: Exception) {
                    ToastUtils.toast("网络错误")
                }
            }
        }
    }
    /**
     * Saves today's sign-in and uses the same success and toast rules as `signList`.
     */
    fun signed(callback:(SignedReslut)->Unit){
        Kue.kue.getHttp().post {
            it.url = "common/signIn/saveSignIn"
            it.data = mapOf(
                "app_id" to Constants.APPID,
                "uid" to Constants.UID
            )
            it.synch = false
            it.then {
                try {
                    val code = getErrorCode(it)
                    if (code != null && code == 0) {
                        val result = get(it, SignedReslut::class.java)
                        callback(result)
                    } else {
                        ToastUtils.toast(getErrorMessage(it))
                    }
                } catch (e: Exception) {
                    ToastUtils.toast("网络错误")
                }
            }
        }
    }
}
