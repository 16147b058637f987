/*
 * Supplies the WeChat SDK api used by WXEntryActivity.
 */
package com.ys.module.mine.helper

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zm.common.router.KueRouter

/** The WeChat SDK's api, registered under the app's WeChat app id. */
object WxPayHelper {
    const val APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * Each call creates a new api and registers the app id again. The true argument turns on the
     * SDK's signature check.
     */
    fun getApi(): IWXAPI = WXAPIFactory.createWXAPI(KueRouter.context, APP_ID, true).apply { registerApp(APP_ID) }
}
