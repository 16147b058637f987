/*
 * Wraps the user endpoints. loadUserInfo answers only on success. alipayAuth and initUserTemp
 * block until the reply is handled, then update Constants, the stored user or the mine service.
 */
package com.ys.module.mine.repository

import com.bravavik.android.account.AuthCallbackSender
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import configs.Constants
import configs.get
import configs.getErrorCode
import configs.getHttp
import data.UserInfoEntity
import service.IMineService

/** The signed-in user's requests to the backend. */
class UserInfoRepository {

    fun loadUserInfo(block: (UserInfoEntity) -> Unit) {
        Kue.kue.getHttp().post {
            url = "common/user/info"
            then {
                // A non-zero error code means block is never called, and there is no catch, so
                // callers hear nothing.
                if (it.getErrorCode() == 0) block(it.get(UserInfoEntity::class.java))
            }
        }
    }

    /**
     * Binds the Alipay account that [code] grants, on the caller's thread; the stored user and
     * Constants.BIND_ALIPAY take its user id, and the auth channel hears it ("" when refused).
     */
    fun alipayAuth(code: String) {
        Kue.kue.getHttp().post {
            url = "common/user/alipayAuth"
            data = mapOf("auth_code" to code)
            // post returns only after then or catch has run, so the database access below happens
            // on the caller's thread.
            synch = true
            then {
                // The id falls back to "" on an error code or a missing aliPayUserId.
                val userId = if (it.getErrorCode() == 0) it.get(UserInfoEntity::class.java).aliPayUserId ?: "" else ""
                if (userId.isNotEmpty()) {
                    Constants.BIND_ALIPAY = userId
                    val dao = UserDatabaseHelper.getInstance().userDatabase.userInfoDao()
                    // Nothing is written when no user is stored; otherwise REPLACE overwrites the
                    // row with the new Alipay id.
                    dao.getOnlineUser()?.let { user ->
                        user.aliPayUserId = userId
                        dao.insert(user)
                    }
                }
                // The result is always sent, success or not, so a waiting screen is never left
                // hanging.
                AuthCallbackSender.notifyResult(userId)
            }
            catch {
                // A failed request reports "" as a refusal.
                AuthCallbackSender.notifyResult("")
            }
        }
    }

    /** With no user signed in, signs in a tourist, on the caller's thread; true when it did. */
    fun initUserTemp(): Boolean {
        var user: UserInfoEntity? = null
        // UID 0 means no user, so a tourist is requested. Any other UID skips the request and the
        // method returns false.
        if (Constants.UID == 0) Kue.kue.getHttp().post {
            url = "common/user/tourist"
            synch = true
            then {
                if (it.getErrorCode() == 0) user = it.get(UserInfoEntity::class.java)
            }
        }
        // Runs after post returns, so user already holds the reply; a failure leaves it null.
        user?.let { KueRouter.service<IMineService>("/mine/service").updateUser(it) }
        return user != null
    }
}
