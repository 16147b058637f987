/*
 * Runs the Alipay SDK authorization and routes its outcome; authV2 is called synchronously here,
 * which is why MineService starts this runnable on its own Thread. Only a success status with a
 * non-empty auth code reaches the user repository's alipayAuth. Every other outcome, including any
 * exception, calls AuthCallbackSender.notifyResult with an empty string, so a waiting listener
 * always gets an answer.
 */
package com.ys.module.mine.service

import com.alipay.sdk.app.AuthTask
import com.bravavik.android.account.AuthCallbackSender
import com.bravavik.android.reportevents.ReportEventSender
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.router.KueRouter
import com.zm.common.util.StringUtils
import data.AuthResultEntity

class AlipayAuthRunnable(val authInfo: String) : Runnable {
    override fun run() {
        try {
            val authTask = AuthTask(KueRouter.context)
            // The true flag asks the SDK to show its loading UI; the result map is cast unchecked
            // and then parsed by AuthResultEntity.
            val resultMap = authTask.authV2(authInfo, true) as Map<String?, String?>
            val authResult = AuthResultEntity(resultMap, true)
            // Both values must match; a null status or code fails the equals check and takes the
            // failure branch.
            if(authResult.resultStatus.equals("9000") && authResult.resultCode.equals("200")) {
                if(!StringUtils.isEmpty(authResult.authCode)) {
                    UserInfoViewModel.getRepository().alipayAuth(authResult.authCode)
                } else {
                    AuthCallbackSender.notifyResult("")
                }
            } else {
                // Concatenating with "" turns a null status or code into the text "null" rather
                // than throwing.
                ReportEventSender.reportEventTo("zfbf", "fa", "" + authResult.resultStatus, "" + authResult.resultCode)
                AuthCallbackSender.notifyResult("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AuthCallbackSender.notifyResult("")

        }
    }
}
