/*
 * Shows a withdrawal dialog that lets the user pick Alipay or WeChat for a cash amount carried in
 * a serialized JsonModel, then submits the withdrawal. Once the view exists, initView wires the
 * buttons, preselects a channel and registers observers for the Alipay auth, login, WeChat auth
 * and WeChat bind events. The confirm button goes through initCash: Alipay either starts an auth,
 * which the Alipay observer resumes, or posts at once. WeChat first logs in a tourist or starts a
 * bind, and the bind observer then posts the request. The selected channel is shared through flag,
 * and mIsWeChatLogin links a login event back to goWeixinCash.
 */
package component

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import app.MyApplication

import com.bravavik.android.ac.AlipayAuthResult
import com.bravavik.android.ac.WechatAuthResult
import com.bravavik.android.cf.TongzhiText
import com.bravavik.android.strategy.AdStrategyManager
import com.bravavik.android.reportevents.ReportEventSender
import com.zm.common.Kue
import com.zm.common.bean.JsonModel
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.LogUtils
import com.zm.common.util.StringUtils
import com.zm.common.util.ToastUtils
import com.zm.libSettings.R

import configs.Constants
import configs.getErrorCode
import configs.getErrorMessage
import configs.getHttp

import data.UserInfoEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import livedata.LoginLiveData
import livedata.WxBindStateLiveData

import magic.oaid.MagicOAID

import selviria.device.Device

import manager.ATianManager

import service.IMineService

class RandomTakeCashSelectDialog() :
    BaseDialogFragment() {

    // The values travel in the arguments, so that the system can rebuild the dialog (after a
    // rotation, or in a restored process) through the constructor with none.
    constructor(model: JsonModel, type: Int) : this() {
        arguments = bundleOf("model" to model, "type" to type)
    }

    /**
     * Each access reads the model from the arguments again; it throws if the dialog was built
     * without the two-argument constructor.
     */
    val model get() = requireArguments().getSerializable("model") as JsonModel
    val type get() = requireArguments().getInt("type")

    /**
     * Written by initSelectStatus and the two channel click listeners, and read by initCash and by
     * the confirm-click report.
     */
    var flag = 0 //0:zfb  其他 都是微信

    /**
     * Fetches a token first, then posts the apply request from inside the token callback, so no
     * request goes out before a token exists.
     */
    private fun requestWithDraw(cashType: Int) {
        ATianManager.getToken {
            getHttp(Kue.kue).post {
                url = "ciCommon/red_ci/withdraw/apply"

                // The amount is sent in hundredths, rounded: 0.5 becomes 50, 0.29 becomes 29.
                data = mapOf<String, Any>(
                    "token" to it,
                    "type" to cashType,
                    "oaid" to MagicOAID.get(MyApplication.getContext()),
                    "imei" to Device.getIMEI(),
                    "amount" to Math.round(model.withdraw_amount * 100)
                )

                then {
                    // An error code of 0 means success: the withdrawal is recorded in the same
                    // rounded hundredths that were sent, and the dismissal and toast run on the
                    // main dispatcher.
                    if (it.getErrorCode() == 0) {
                        Log.d("Heartbeat==", "提现请求服务器接口返回成功>>>>>>" + it)
                        AdStrategyManager.recordWithdrawal(Math.round(model.withdraw_amount * 100).toInt())
                        ReportEventSender.reportEventTo("txmd", "s", "1")
                        GlobalScope.launch(Dispatchers.Main) {
                            dismissAllowingStateLoss()
                            ToastUtils.toast("提现申请已提交，请耐心等待")
                        }
                    } else {
                        Log.d("Heartbeat==", "提现请求服务器接口返回失败>>>>>>" + it)
                        ReportEventSender.reportEventTo("txmd", "f", "1")
                        // An empty or null server message falls back to a generic network error
                        // text.
                        ToastUtils.toast(it.getErrorMessage().run {
                            if (isNullOrEmpty()) "网络错误"
                            else this
                        }
                        )
                    }
                }

                catch {
                    // A transport failure is reported with the same failure event as a server
                    // rejection.
                    ReportEventSender.reportEventTo("txmd", "f", "1")
                    ToastUtils.toast("网络错误")
                }
            }
        }
    }

    /**
     * Queues the auth-fail dialog (built with argument 1) in the "main" pool, but only if no
     * dialog with that tag is already queued and a fragment manager is still attached.
     */
    private fun showAuthFail() {
        // 授权失败
        val failDialog =
            AuthFailDialog.newInstance(1)
        DialogPoolManager.create("main").let {
            if (!it.isHaveQueueDialog("aliPayAuthFailDialog"))
                fragmentManager?.let { fm ->
                    it.put(
                        DialogPool.PriorityDialog(
                            failDialog,
                            "aliPayAuthFailDialog",
                            fm,
                            1
                        )
                    )
                }
        }
    }

    /**
     * Queues the result dialog in the "main" pool; payResult defaults to -1, and the WeChat auth
     * observer passes 1 and 3. Nothing is queued once the fragment manager is gone.
     */
    private fun showWithDrawResult(payType: Int, payResult: Int = -1) {
        fragmentManager?.let {
            val successDialog = WithDrawResultDialog.newInstance()
            successDialog.setPayType(payType)
            successDialog.setPayResult(payResult)

            DialogPoolManager.create("main").put(
                DialogPool.PriorityDialog(
                    successDialog,
                    "WithDrawSuccessDialog",
                    it,
                    1
                )
            )
        }
    }

    /**
     * 发起提现请求
     * @param cashType 提现类型 1:微信提现 2: 支付宝提现
     */
    private fun showRedPacketProgressDialog(cashType: Int) {
        // Anything thrown while starting the request is swallowed here; server and network
        // failures are handled by the request's own callbacks.
        try {
            requestWithDraw(cashType)
        } catch (e: Throwable) {

        }
    }

    /**
     * 是否正在绑定微信
     */
    private var mIsWeChatBind = false

    /**
     * A tourist is sent to WeChat login, and mIsWeChatLogin lets the login observer call this
     * method again. A logged-in user starts a bind whose result arrives through
     * WxBindStateLiveData.
     */
    fun goWeixinCash() {
        if (Constants.IS_TOURIST) {
            mIsWeChatLogin = true
            KueRouter.service<IMineService>("/mine/service").wechatLogin()
        } else {
            mIsWeChatBind = true
            KueRouter.service<IMineService>("/mine/service").wechatBind("2")
        }
    }


    /**
     * Dispatches on flag: 0 is Alipay, sent with type 2, and any other value is WeChat. Every
     * exception is swallowed.
     */
    fun initCash() {

        try {
            LogUtils.debug("luckInfo", "initCash")
            // The limit is checked on the unrounded product: an amount of 0.25 gives 25, which is
            // below 30, so WeChat is refused.
            if (flag == 1 && model.withdraw_amount * 100 < 30) {
                ToastUtils.toast("微信提现仅支持大于0.3元");
                return;
            }
            if (flag == 0) {
                val cashType = 2 //2: 支付宝提现
                //未绑定支付宝时先拉起支付宝授权
                if (StringUtils.isEmpty(Constants.BIND_ALIPAY)) {
                    // Withdrawal continues only when AlipayAuthResult fires and
                    // Constants.BIND_ALIPAY has been filled.
                    KueRouter.service<IMineService>("/mine/service").alipayAuth()
                } else {
                    //已绑定支付宝,走提现流程
                    dismissAllowingStateLoss()
                    showRedPacketProgressDialog(cashType)
                }
            } else {
                // 微信
                goWeixinCash()
            }

        } catch (e: Exception) {

        }
    }


    /**
     * Chooses the visible channels from pay_channel. With 0, both are shown, the amount picks the
     * default, and only then can the user switch by clicking. With 1, only WeChat is shown; with
     * 2, only Alipay. For any other value flag is left as it was.
     */
    fun initSelectStatus(){
        try {
            requireView().findViewById<TextView>(R.id.tv_money).text = TongzhiText.fill(
                model.tongzhi.content,
                model.withdraw_amount.toString()
            )
            requireView().findViewById<TextView>(R.id.tv_tips).text =
                model.tongzhi.tips

            if (model.pay_channel == 0) {
                // For example, 0.2 gives 20, so Alipay is preselected, while 0.5 gives 50, so
                // WeChat is preselected.
                if (model.withdraw_amount * 100 < 30) { //提现小于0.3元
                    flag = 0
                    requireView().findViewById<LinearLayout>(R.id.ll_zfb).setBackgroundResource(R.drawable.cash_select_icon)
                    requireView().findViewById<LinearLayout>(R.id.ll_wx).setBackgroundResource(R.drawable.cash_unselect_icon)
                } else { //提现不小于0.3元
                    flag = 1
                    requireView().findViewById<LinearLayout>(R.id.ll_zfb).setBackgroundResource(R.drawable.cash_unselect_icon)
                    requireView().findViewById<LinearLayout>(R.id.ll_wx).setBackgroundResource(R.drawable.cash_select_icon)
                }
                requireView().findViewById<LinearLayout>(R.id.ll_zfb).setOnClickListener {
                    flag = 0
                    LogUtils.debug("luckInfo", "ll_zfb.setOnClickListener")
                    requireView().findViewById<LinearLayout>(R.id.ll_zfb).setBackgroundResource(R.drawable.cash_select_icon)
                    requireView().findViewById<LinearLayout>(R.id.ll_wx).setBackgroundResource(R.drawable.cash_unselect_icon)
                }

                requireView().findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
                    flag = 1
                    LogUtils.debug("luckInfo", "ll_wx.setOnClickListener")
                    requireView().findViewById<LinearLayout>(R.id.ll_zfb).setBackgroundResource(R.drawable.cash_unselect_icon)
                    requireView().findViewById<LinearLayout>(R.id.ll_wx).setBackgroundResource(R.drawable.cash_select_icon)
                }
            }

            if (model.pay_channel == 1) {//微信
                flag = 1
                requireView().findViewById<LinearLayout>(R.id.ll_wx).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_zfb).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_zfb).setBackgroundResource(R.drawable.cash_unselect_icon)
                requireView().findViewById<LinearLayout>(R.id.ll_wx).setBackgroundResource(R.drawable.cash_select_icon)
            }
            if (model.pay_channel == 2) {//支付宝
                flag = 0
                requireView().findViewById<LinearLayout>(R.id.ll_wx).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_zfb).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_zfb).setBackgroundResource(R.drawable.cash_select_icon)
                requireView().findViewById<LinearLayout>(R.id.ll_wx).setBackgroundResource(R.drawable.cash_unselect_icon)
            }
        }catch (e:Exception){
            LogUtils.debug("luckInfo", "${e.message}====   Exception")
        }
    }

    /**
     * 是否正在微信登录
     */
    private var mIsWeChatLogin = false

    /**
     * Registers every observer with the fragment itself as lifecycle owner, so they stay active
     * until the dialog is destroyed.
     */
    fun initView() {
        Log.d("Heartbeat==", "弹出提现返回数据>>>>>>" + model)
        ReportEventSender.reportEventTo("txxz", "s", "" + type)
        // Closing also calls AdStrategyManager.setUpMiddleValue; the cancel button below only
        // dismisses.
        requireView().findViewById<ImageView>(R.id.close_image).setOnClickListener {
            ReportEventSender.reportEventTo("txxz", "cs", "" + type)
            AdStrategyManager.setUpMiddleValue()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener {
            // The report tag follows the channel selected at the moment of the click; an amount of
            // 0 or less never reaches initCash.
            ReportEventSender.reportEventTo("txxz", if (flag == 0) "ckz" else "ckw", "" + type)
            if (model.withdraw_amount > 0) {
                initCash()
            } else {
                ToastUtils.toast("提现仅支持大于0元")
            }
        }
        requireView().findViewById<FrameLayout>(R.id.fl_cancel).setOnClickListener {
            dismissAllowingStateLoss()
        }
        initSelectStatus()

        // 支付宝授权结果
        AlipayAuthResult.instance.observe(this, Observer {
            // 授权成功 发起提现
            if (!StringUtils.isEmpty(Constants.BIND_ALIPAY)) {
                // The result is judged by whether Constants.BIND_ALIPAY is now set, not by the
                // value the event carries.
                ReportEventSender.reportEventTo("zfbf", "su")
                dismissAllowingStateLoss()
                showRedPacketProgressDialog(2)
            } else {
                ReportEventSender.reportEventTo("zfbf", "ff")
                dismissAllowingStateLoss()
                // 授权失败
                val failDialog =
                    AuthFailDialog.newInstance()
                // This path builds AuthFailDialog with no argument, whereas showAuthFail passes 1,
                // under the same queue tag.
                DialogPoolManager.create("main").let {
                    if (!it.isHaveQueueDialog("aliPayAuthFailDialog"))
                        fragmentManager?.let { fm ->
                            it.put(
                                DialogPool.PriorityDialog(
                                    failDialog,
                                    "aliPayAuthFailDialog",
                                    fm,
                                    1
                                )
                            )
                        }
                }
            }

        })

        //登录成功
        LoginLiveData.observe(this, Observer { eventId ->
            if (eventId == 1 && mIsWeChatLogin) {
                // The flag is cleared first, so a later login event does not start WeChat
                // withdrawal again; the second goWeixinCash call takes the bind branch only if
                // Constants.IS_TOURIST has been cleared by then.
                mIsWeChatLogin = false
                goWeixinCash()
            }
        });

        //授权结果广播
        WechatAuthResult.instance.observe(this, Observer { result ->
            if (result == 2) {
                // A result of 2 leads to the result dialog with pay type 1 and result 3, and a
                // result of 1 leads to the auth-fail dialog; other values are ignored.
                dismissAllowingStateLoss()
                showWithDrawResult(1, 3)
                return@Observer
            } else if (result == 1) {
                //授权失败
                dismissAllowingStateLoss()
                showAuthFail()
                return@Observer
            }
        })

        //微信绑定成功
        WxBindStateLiveData.observe(this, Observer {
            // Bind events are ignored unless the dialog is resumed, so an event that arrives while
            // it is paused or stopped starts no withdrawal.
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@Observer
            }
            // A bind error code of 0 starts a WeChat withdrawal (type 1).
            if (it.errorCode == 0) {
                dismissAllowingStateLoss()
                showRedPacketProgressDialog(1)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the no-background style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is not attached here; the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.random_take_cash_select_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after onCreateView has returned a view, because initView and initSelectStatus
        // depend on requireView.
        initView()
    }

    companion object {
        /**
         * Goes through the constructor that stores model and type in the arguments.
         */
        fun newInstance(model: JsonModel, type: Int): RandomTakeCashSelectDialog {
            return RandomTakeCashSelectDialog(model, type)
        }
    }
}
