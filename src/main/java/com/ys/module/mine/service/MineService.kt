/*
 * Implements the router-registered mine service: cached login state, Alipay authorization and
 * WeChat login or binding. User data flows from the stored online user, or from a caller through
 * updateUser, into the global Constants fields via saveUserInfo, so Constants mirror the stored
 * user. alipayAuth builds the order string and hands it to AlipayAuthRunnable on a new thread. The
 * WeChat methods send an SDK auth request whose state tag tells the later response which flow
 * started it.
 */
package com.ys.module.mine.service

import android.content.Context
import android.widget.Toast
import app.MyApplication
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.account.MemberStatusReporter
import com.bravavik.android.util.OrderInfoUtil2_0
import com.bravavik.android.helper.UserPrefixHolder
import com.bravavik.android.reportevents.ReportEventSender
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.ys.module.mine.helper.WxPayHelper
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.router.KueRouter
import com.zm.common.util.IsInstallApp
import configs.Constants
import data.UserInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.UserLiveData
import service.IMineService

@Route(path = "/mine/service")
class MineService: IMineService {

    /**
     * Assigned at the start of each WeChat method before any use, so it is uninitialized until one
     * of them runs.
     */
    lateinit var iwxapi: IWXAPI


    companion object {

        const val APPID = "YOUR_ALIPAY_APP_ID"
        const val PID = "YOUR_ALIPAY_PID"


        /**
         * Computed once when the companion is first loaded, from the current time; only
         * setTargetId replaces it.
         */
        private var targetId = UserPrefixHolder.formatDate("yyyyMMddHHmmss")

        fun getTargetId() = targetId

        fun setTargetId(targetId: String){
            this.targetId = targetId
        }

        /**
         * Null optional fields become empty strings; IS_TOURIST is true only when member is 0.
         */
        fun saveUserInfo(user: UserInfoEntity) {
            Constants.UID = user.id
            Constants.USER_NAME = user.user_name
            Constants.COVER_URL = user.head_img?: ""
            Constants.BIND_PHONE = user.bingPhone?: ""
            Constants.BIND_WX = user.bingWx?: ""
            Constants.INVITE_CODE = user.inviteCode ?: ""
            Constants.IS_TOURIST = user.member == 0
            Constants.BIND_ALIPAY = user.aliPayUserId ?: ""
        }
    }


    override fun init(context: Context?) {
        GlobalScope.launch {
            // Any database exception yields null, which leaves Constants unchanged.
            val user = withContext(Dispatchers.IO) {
                try {
                    UserDatabaseHelper.getInstance().userDatabase.userInfoDao().getOnlineUser()
                } catch (e: Exception) {
                    null
                }
            }
            if (user != null) {
                saveUserInfo(user)

            }
        }
    }

    override fun alipayAuth() {
        // Only the reported event differs; authorization proceeds whether or not Alipay is
        // installed.
        if(!IsInstallApp.checkAliPayInstalled(MyApplication.getContext())) {
            ReportEventSender.reportEventTo("zfbf", "wu")
        } else {
            ReportEventSender.reportEventTo("zfbf", "yo")
        }
        // Uses a fresh timestamp on each call, not targetId.
        val authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID, UserPrefixHolder.formatDate("yyyyMMddHHmmss"))
        val info = OrderInfoUtil2_0.buildOrderParam(authInfoMap)
        Thread(AlipayAuthRunnable(info)).start()
    }

    override fun initUserTemp(): Boolean {
        return UserInfoViewModel.getRepository().initUserTemp()
    }

    override fun updateUser(user: UserInfoEntity) {
        GlobalScope.launch {
            // Constants change before the IO block, so they reflect the new user even while the
            // database write is pending.
            MineService.saveUserInfo(user)
            withContext(Dispatchers.IO) {
                val userDatabase = UserDatabaseHelper.getInstance().userDatabase
                // Deleting before inserting leaves this user as the only row in the table.
                userDatabase.userInfoDao().deleteAll()
                userDatabase.userInfoDao().insert(user)

                MemberStatusReporter.reportMember(user.member == 1)
                // postValue is required because this runs on an IO thread; observers receive 0 as
                // a change signal.
                UserLiveData.postValue(0)

            }
        }
    }

    override fun wechatBind(type: String) {
        iwxapi = WxPayHelper.getApi()
        // Shows a toast saying WeChat is not installed and returns without sending a request.
        if (!iwxapi.isWXAppInstalled) {
            // 提醒用户没有按照微信
            Toast.makeText(
                KueRouter.context,
                "您还未安装微信客户端",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // For example, type "1" gives state "wechatBind_1"; the WeChat response returns this
        // state, which separates binding from the "wechatLogin" flow.
        req.state = "wechatBind_$type"
        iwxapi.sendReq(req)
    }

    override fun wechatLogin() {
        // 获取IWXAPI的实例
        iwxapi = WxPayHelper.getApi()
        // 判断用户是否安装了微信客户端
        if (!iwxapi.isWXAppInstalled) {
            // 提醒用户没有按照微信
            Toast.makeText(
                KueRouter.context,
                "您还未安装微信客户端",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechatLogin"
        iwxapi.sendReq(req)
    }
}
