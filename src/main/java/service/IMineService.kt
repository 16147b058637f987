/*
 * An ARouter provider interface, so callers fetch its implementation through ARouter instead of
 * depending on it; initUserTemp answers a Boolean.
 */
package service

import com.alibaba.android.arouter.facade.template.IProvider
import data.UserInfoEntity

/** The signed-in user: stored user, WeChat login and binding, Alipay authorisation. */
interface IMineService : IProvider {
    fun alipayAuth()
    fun initUserTemp(): Boolean
    fun updateUser(user: UserInfoEntity)
    fun wechatBind(type: String)
    fun wechatLogin()
}
