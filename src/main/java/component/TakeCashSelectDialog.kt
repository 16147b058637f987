/*
 * Lets the user pick Alipay or WeChat for cashing out an amount, then takes that choice through
 * authorization, login or binding before queuing a progress or result dialog. initView wires the
 * click handlers and LiveData observers and loads the amount, either from the server or as a fixed
 * 30 for type 14. updateMoney shows the amount and sets flag as the default channel, and initCash
 * reads flag and money to pick the next step. When an outside step reports back, its observer
 * closes this dialog and queues the follow-up dialog in the "main" pool at priority 1.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle

import com.bravavik.android.ac.AlipayAuthResult
import com.bravavik.android.ac.WechatAuthResult
import com.bravavik.android.da.AppActionRecorder
import com.bravavik.android.reportevents.ReportEventSender
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.LogUtils
import com.zm.common.util.StringUtils
import com.zm.common.util.ToastUtils
import com.zm.libSettings.R

import configs.Constants
import configs.get
import configs.errorCode
import configs.errorMessage
import configs.getHttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import livedata.LoginLiveData
import livedata.WxBindStateLiveData

import manager.ATianManager

import magic.oaid.MagicOAID

import selviria.device.Device

import app.MyApplication

import com.zm.module.walk.data.LuckInfo

import service.IMineService

class TakeCashSelectDialog() : BaseDialogFragment(){
    // The values travel in the arguments, so that the system can rebuild the dialog (after a
    // rotation, or in a restored process) through the constructor with none.
    constructor(type: Int, mCurrentWithDrawId: Int) : this() {
        arguments = bundleOf("type" to type, "mCurrentWithDrawId" to mCurrentWithDrawId)
    }

    /**
     * Read from the arguments on each access. requireArguments throws if an instance was built
     * without them, and both the second constructor and newInstance always set them.
     */
    val type get() = requireArguments().getInt("type")
    val mCurrentWithDrawId get() = requireArguments().getInt("mCurrentWithDrawId")
    /**
     * Amount in hundredths, shown divided by 100. It stays 0 until updateMoney runs, and the
     * confirm click refuses to cash while it is 0.
     */
    var money: Int = 0
    /**
     * Channel choice: 0 is Alipay and 1 is WeChat. It is set by updateMoney's default and by the
     * two row clicks, and read by initCash and the confirm-click report.
     */
    var flag: Int = 0

    /**
     * Set when a tourist starts WeChat login, so the LoginLiveData observer resumes the cash flow
     * once, only after a login that this dialog started.
     */
    private var wechatLoginPending = false
    private var bindingWechat = false

    /**
     * Queues AuthFailDialog(1) only if no dialog tagged aliPayAuthFailDialog is already queued, so
     * repeated failures do not stack. It does nothing when fragmentManager is null, as after
     * detaching. It is reached from the WeChat auth observer.
     */
    private fun showAuthFail() {
        val failDialog = AuthFailDialog.newInstance(1)
        val dialogPool = DialogPoolManager.create("main")
        if (!dialogPool.isHaveQueueDialog("aliPayAuthFailDialog")) {
            fragmentManager?.let {
                dialogPool.put(DialogPool.PriorityDialog(
                    failDialog,
                    "aliPayAuthFailDialog",
                    it,
                    1
                )
                )
            }
        }
    }

    /*
      * 红包提现进度的dialog
      * */
    private fun showRedPacketProgressDialog(cashType: Int) {
        // Type 14 skips the progress dialog and posts the withdraw request directly. Other types
        // queue the progress dialog with the cash type, which callers pass as 2 for Alipay and 1
        // for WeChat. Any throwable is swallowed.
        try {
            if (type==14){
                requestWithDraw(cashType)
                return
            }
            val cashRedPacketProgressDialog =
                CashRedPacketProgressDialog.newInstance(type,money,cashType)
            if(cashRedPacketProgressDialog.isAdded){
                cashRedPacketProgressDialog.dismissAllowingStateLoss()
            }
            fragmentManager?.let {
                DialogPoolManager.create("main").put(
                    DialogPool.PriorityDialog(
                        cashRedPacketProgressDialog,
                        "cashRedPacketProgressDialog",
                        it,
                        1
                    )
                )
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * Fetches a token asynchronously, then posts the application with the cash type,
     * mCurrentWithDrawId and device identifiers. The dialog stays open on failure, so the user can
     * retry.
     */
    private fun requestWithDraw(cashType:Int) {
        ATianManager.getToken {
            Kue.kue.getHttp().post {
                url = "ciCommon/red_ci/withdraw/apply"
                data = mapOf(
                    "token" to it,
                    "type" to cashType,
                    "id" to mCurrentWithDrawId,
                    "oaid" to MagicOAID.get(MyApplication.getContext()),
                    "imei" to Device.getIMEI()
                )
                then {
                    val errorCode = it.errorCode
                    // A non-zero code reports failure and toasts the server message, or a fallback
                    // when that message is empty.
                    if (errorCode != 0) {
                        ReportEventSender.reportEventTo("txmd","f","1")
                        ToastUtils.toast(
                            if (it.errorMessage.isNullOrEmpty()) "网络错误" else it.errorMessage
                        )
                    } else {
                        AppActionRecorder.instance.record(601)
                        ReportEventSender.reportEventTo("txmd","s","1")
                        // The dismiss and toast are posted to the main dispatcher, since fragment
                        // transactions must run there.
                        GlobalScope.launch(Dispatchers.Main) {
                            dismissAllowingStateLoss()
                            ToastUtils.toast("提现申请已提交，请耐心等待")
                        }
                    }
                }
                catch {
                    // A transport failure is reported the same way as a non-zero error code.
                    ReportEventSender.reportEventTo("txmd","f","1")
                    ToastUtils.toast("网络错误")
                }
            }
        }
    }

    /**
     * payResult defaults to -1. The WeChat auth observer passes pay type 1 with result 3.
     */
    private fun showWithDrawResult(payType:Int,payResult:Int = -1) {
        fragmentManager?.let {
            val withDrawResultDialog = WithDrawResultDialog.newInstance()
            withDrawResultDialog.setPayType(payType)
            withDrawResultDialog.setPayResult(payResult)
            withDrawResultDialog.setType(type)
            DialogPoolManager.create("main").put(DialogPool.PriorityDialog(
                withDrawResultDialog,
                "WithDrawSuccessDialog",
                it,
                1
            )
            )
        }
    }

    /**
     * Stores the amount and shows it as a float, e.g. 30 shows "0.3" and 125 shows "1.25". Amounts
     * below 30 default to Alipay and 30 or more default to WeChat, matching initCash's WeChat
     * minimum. The listeners are set again on each call, and any exception, such as requireView
     * throwing once the view is gone, is only logged.
     */
    fun updateMoney(money: Int) {
        try {
            this.money = money
            val tvMoney = requireView().findViewById<TextView>(R.id.tv_money)
            tvMoney.setText((this.money / 100.0f).toString())
            if(money<30) {
                flag = 0
            requireView().findViewById<LinearLayout>(R.id.ll_zfb).setBackgroundResource(R.drawable.cash_select_icon)
            requireView().findViewById<LinearLayout>(R.id.ll_wx).setBackgroundResource(R.drawable.cash_unselect_icon)
            }else{
                flag = 1
                requireView().findViewById<LinearLayout>(R.id.ll_zfb).setBackgroundResource(R.drawable.cash_unselect_icon)
                requireView().findViewById<LinearLayout>(R.id.ll_wx).setBackgroundResource(R.drawable.cash_select_icon)
            }
            // The row clicks only switch flag and the highlight. Cashing starts from fl_config.
            requireView().findViewById<LinearLayout>(R.id.ll_zfb).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    flag = 0
                    LogUtils.debug("luckInfo", "ll_zfb.setOnClickListener")
                    requireView().findViewById<LinearLayout>(R.id.ll_zfb).setBackgroundResource(R.drawable.cash_select_icon)
                    requireView().findViewById<LinearLayout>(R.id.ll_wx).setBackgroundResource(R.drawable.cash_unselect_icon)
                }
            })
            requireView().findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    flag = 1
                    LogUtils.debug("luckInfo", "ll_wx.setOnClickListener")
                    requireView().findViewById<LinearLayout>(R.id.ll_zfb).setBackgroundResource(R.drawable.cash_unselect_icon)
                    requireView().findViewById<LinearLayout>(R.id.ll_wx).setBackgroundResource(R.drawable.cash_select_icon)
                }

            })
        } catch (e: Exception) {
            LogUtils.debug("luckInfo", e.message + "====   Exception")
        }
    }

    /**
     * 获取奖励提现信息
     */
    fun loadLuckyInfo() {
        // Sent with synch = false and a form content type. On success the parsed LuckInfo amount
        // goes to updateMoney on the main dispatcher. Parse exceptions are swallowed, which leaves
        // money at 0.
        Kue.kue.getHttp().post {
            url = "common/lucky_turntable/info"
            headers = mapOf(
                "Content-Type" to "application/x-www-form-urlencoded",
                "app-id" to Constants.APPID
            )
            synch = false
            then {
                try {
                    val errorCode = it.errorCode
                    if (errorCode != 0) {
                        ToastUtils.toast(it.errorMessage)
                    } else {
                        val luckInfo = it.get(LuckInfo::class.java)
                        GlobalScope.launch(Dispatchers.Main) {
                            updateMoney(luckInfo.lucky_turntable_cash)
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * A tourist is sent to WeChat login, and the LoginLiveData observer calls this again once
     * login reports 1. Other users are sent to bind with "2", and the result arrives through
     * WxBindStateLiveData.
     */
    fun goWeixinCash() {
        if (Constants.IS_TOURIST) {
            wechatLoginPending=true
            (KueRouter.service("/mine/service") as IMineService).wechatLogin()
        } else {
            bindingWechat=true
            (KueRouter.service("/mine/service") as IMineService).wechatBind("2")
        }
    }

    fun initCash() {
        try {
            LogUtils.debug("luckInfo", "initCash")
            // WeChat needs at least 30, e.g. money 25 with flag 1 only toasts and stops. Alipay
            // only needs the money > 0 check in the confirm click.
            if (flag == 1 && money < 30) {
                ToastUtils.toast("微信提现仅支持大于0.3元")
                return
            }
            when (flag) {
                // With no BIND_ALIPAY the user is sent to authorize first. The AlipayAuthResult callback in
                // initView checks BIND_ALIPAY again and continues or shows the fail dialog.
                0 -> if (StringUtils.isEmpty(Constants.BIND_ALIPAY)) (KueRouter.service("/mine/service") as IMineService).alipayAuth() else {
                    // This dialog closes before the progress dialog is queued with cash type 2.
                    dismissAllowingStateLoss()
                    showRedPacketProgressDialog(2)
                }
                else -> goWeixinCash()
            }

        } catch (e: Exception) {
        }
    }

    fun initView() {
        // The third report value is "1" only for type 4 and "0" for all others; the close and
        // confirm reports follow the same rule.
        ReportEventSender.reportEventTo("txxz","s",if (type!=4)"0" else "1")

        requireView().findViewById<ImageView>(R.id.close_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismissAllowingStateLoss()
                ReportEventSender.reportEventTo("txxz","cs", if (type!=4)"0" else
                    "1"
                )
            }

        })
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ReportEventSender.reportEventTo("txxz",if (flag==0)"ckz" else  "ckw",if (type!=4)"0" else "1")
                // A zero amount, as before loadLuckyInfo succeeds, is refused here.
                if (money > 0) {
                    initCash()
                } else {
                    ToastUtils.toast("提现仅支持大于0元")
                }

            }
        })

        // Type 14 skips the fetch and uses 30, which is exactly the WeChat minimum, so WeChat is
        // preselected.
        if(type!=14) {
            loadLuckyInfo()
        }else{
            updateMoney(30)
        }
        // Observers are bound to this fragment's lifecycle. The Alipay result checks BIND_ALIPAY
        // again: when it is set the flow continues with cash type 2, and when it is empty the
        // auth-fail dialog is queued unless one is already queued.
        AlipayAuthResult.instance.observe(this,{
            if (!StringUtils.isEmpty(Constants.BIND_ALIPAY)) {
                ReportEventSender.reportEventTo("zfbf","su")
                dismissAllowingStateLoss()
                showRedPacketProgressDialog(2)
            } else {
                ReportEventSender.reportEventTo("zfbf","ff")
                dismissAllowingStateLoss()
                val failDialog = AuthFailDialog.newInstance()
                val dialogPool = DialogPoolManager.create("main")
                if (!dialogPool.isHaveQueueDialog("aliPayAuthFailDialog")) {
                    fragmentManager?.let {
                        dialogPool.put(
                            DialogPool.PriorityDialog(
                                failDialog,
                                "aliPayAuthFailDialog",
                                it,
                                1
                            )
                        )
                    }
                }
            }
        })
        // Only a login value of 1 with a pending request resumes. The flag is cleared first so the
        // flow runs once.
        LoginLiveData.observe(this, {
            if(it==1&&wechatLoginPending){
                wechatLoginPending=false
                goWeixinCash()
            }
        })
        // 2 shows the result dialog and 1 shows the auth-fail dialog. Other values are ignored.
        WechatAuthResult.instance.observe(this,{
            if (it==2){
                dismissAllowingStateLoss()
                showWithDrawResult(1,3)
            }else if (it==1){
                dismissAllowingStateLoss()
                showAuthFail()
            }
        })
        WxBindStateLiveData.observe(this, {
            // Bind results are acted on only while this dialog is RESUMED, and only errorCode 0
            // continues, with cash type 1.
            if(lifecycle.currentState==Lifecycle.State.RESUMED){
                when (it.errorCode) {
                    0 -> {
                        dismissAllowingStateLoss()
                        showRedPacketProgressDialog(1)
                    }
                }
        }})
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so that the style applies.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.take_cash_select_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs here because it needs requireView to find the child views.
        initView()
    }

    companion object {
        /**
         * Defaults to type 2 with withdraw id 0.
         */
        fun newInstance(type:Int=2,mCurrentWithDrawId:Int=0)= TakeCashSelectDialog(type,mCurrentWithDrawId)
    }

}
