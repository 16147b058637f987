/*
 * The view shows the amount in yuan and starts requestWithDraw. requestWithDraw fetches a token
 * from ATianManager and posts the withdrawal with that token, the kind, the amount and the device
 * ids. On success it records the amount with AdStrategyManager; then, on the main thread, it
 * closes this dialog, refreshes CashMoneyLiveData and queues WithDrawResultDialog in the "main"
 * pool. A refusal or failure closes the dialog and toasts.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.MyApplication
import com.bravavik.android.strategy.AdStrategyManager
import com.zm.common.Kue
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.ToastUtils
import com.zm.libSettings.R
import configs.getErrorCode
import configs.getErrorMessage
import configs.getHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.CashMoneyLiveData
import magic.oaid.MagicOAID
import manager.ATianManager
import selviria.device.Device

/**
 * Submits the withdrawal of [money] (hundredths of a yuan) by [cashType] (1 WeChat, 2 Alipay) while
 * it shows; on success the result dialog follows, a refusal toasts the server's message.
 */
class CashRedPacketProgressDialog(val type: Int, val money: Int, val cashType: Int) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
        // Not cancelable, so back presses and outside taps cannot close it while the request runs;
        // only the answer closes it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cash_red_packet_progress_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Converts hundredths to yuan: 150 shows 1.5 and 30 shows 0.3.
        requireView().findViewById<TextView>(R.id.tv_money).text = (money / 100.0f).toString()
        requestWithDraw()
    }

    private fun requestWithDraw() {
        // Taken while the dialog is attached; the result dialog is queued on it after this one
        // closes.
        val fm = parentFragmentManager
        ATianManager.getToken { token ->
            Kue.kue.getHttp().post {
                url = "ciCommon/red_ci/withdraw/apply"
                data = mapOf(
                    "token" to token,
                    "type" to cashType,
                    "amount" to money,
                    "oaid" to MagicOAID.get(MyApplication.getContext()),
                    "imei" to Device.getIMEI()
                )
                then {
                    val success = it.getErrorCode() == 0
                    val message = it.getErrorMessage()
                    // Only a zero errorCode is recorded, and it is recorded before switching
                    // threads.
                    if (success) AdStrategyManager.recordWithdrawal(money)
                    GlobalScope.launch(Dispatchers.Main) {
                        dismissAllowingStateLoss()
                        if (success) {
                            CashMoneyLiveData.refresh()
                            val resultDialog = WithDrawResultDialog.newInstance()
                            // cashType and type are passed unchanged to the result dialog.
                            resultDialog.setPayType(cashType)
                            resultDialog.setType(type)
                            DialogPoolManager.create("main")
                                .put(DialogPool.PriorityDialog(resultDialog, "WithDrawSuccessDialog", fm, 1))
                        } else {
                            ToastUtils.toast(if (message.isNullOrEmpty()) "网络错误" else message)
                        }
                    }
                }
                catch {
                    GlobalScope.launch(Dispatchers.Main) { dismissAllowingStateLoss() }
                    // A failed request toasts a fixed text, while a refusal shows the server's
                    // message when there is one.
                    ToastUtils.toast("网络错误")
                }
            }
        }
    }

    companion object {
        fun newInstance(type: Int, money: Int, cashType: Int) = CashRedPacketProgressDialog(type, money, cashType)
    }
}
