/*
 * Receives WeChat's answers and acts on authorisation responses only. A refusal, a server error or
 * a network failure all go through failed. A success either signs in with the returned user or
 * posts it to the bind observers. The server call runs after the activity has finished.
 */
package com.sy.hyd.wxapi

import android.app.Activity
import android.os.Bundle
import com.bravavik.android.ac.WechatAuthResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.ys.module.mine.helper.WxPayHelper
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import configs.errorCode
import configs.errorMessage
import configs.get
import configs.getHttp
import data.UserInfoEntity
import livedata.LoginLiveData
import livedata.WxBindStateLiveData
import service.IMineService

/**
 * WeChat hands its answers to the app here. An authorisation answer is told apart by the state
 * MineService sent: "wechatLogin" signs the user in, "wechatBind_<type>" binds WeChat to them.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxPayHelper.getApi().handleIntent(intent, this)
        // The activity shows nothing. The callbacks below touch only LiveData and the mine
        // service, never this activity.
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Responses other than authorisation are ignored.
        if (resp !is SendAuth.Resp) return
        // A cancel or denial never reaches the server. WeChat's errStr is used when present,
        // otherwise a default message.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) return failed(resp.errCode, resp.errStr ?: "微信授权失败")
        // Any state other than exactly "wechatLogin", such as "wechatBind_2", is treated as a
        // bind.
        val login = resp.state == "wechatLogin"
        Kue.kue.getHttp().post {
            url = if (login) "common/user/wxLogin" else "common/user/wxBind"
            data = mapOf("code" to resp.code)
            then {
                // A reply without an error code counts as -1, so it fails.
                val code = it.errorCode ?: -1
                if (code != 0) {
                    failed(code, it.errorMessage ?: "网络错误")
                } else if (login) {
                    // The mine service stores the returned user; then LoginLiveData 1 tells
                    // observers a login happened.
                    KueRouter.service<IMineService>("/mine/service").updateUser(it.get(UserInfoEntity::class.java))
                    LoginLiveData.postValue(1)
                } else {
                    // errorCode 0 on the returned user lets bind observers tell success from the
                    // error entities that failed posts.
                    WxBindStateLiveData.postValue(it.get(UserInfoEntity::class.java).apply { errorCode = 0 })
                }
            }
            catch {
                // A failed request, such as one with no network, reports code -1.
                failed(-1, "网络错误")
            }
        }
    }

    /** The bind observers hear the refusal and the withdrawal's WeChat authorisation fails. */
    private fun failed(code: Int, message: String) {
        // Both channels hear every failure, whether it was a login or a bind.
        WxBindStateLiveData.postValue(UserInfoEntity(errorCode = code, errorMessage = message))
        WechatAuthResult.instance.post(1)
    }
}
