/*
 * Shows the outcome of a withdrawal from the pay type and result set before showing. It reports
 * the result event each time its view is created, and its button only dismisses.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bravavik.android.reportevents.ReportEventSender
import com.zm.libSettings.R

/** The result of a withdrawal: pay type 1 WeChat, 2 Alipay; result 3 paid out, any other submitted. */
class WithDrawResultDialog : BaseDialogFragment() {
    private var payType = 0
    /**
     * Stays -1 until setPayResult is called, and the title treats that as submitted, not paid.
     */
    private var payResult = -1
    private var type = 0

    fun setPayType(payType: Int) {
        this.payType = payType
    }

    fun setPayResult(payResult: Int) {
        this.payResult = payResult
    }

    fun setType(type: Int) {
        this.type = type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.with_draw_result_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three values go out as strings, e.g. type 0 and result 3 as "0" and "3".
        ReportEventSender.reportCashResultEvent("s", type.toString(), payResult.toString())
        // Any pay type other than 1, the default 0 included, is named Alipay.
        val channel = if (payType == 1) "微信" else "支付宝"
        // e.g. pay type 1 with result 3 reads "提现成功，已到账微信".
        requireView().findViewById<TextView>(R.id.tv_title).text =
            if (payResult == 3) "提现成功，已到账${channel}" else "提现申请已提交，请留意${channel}到账"
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance() = WithDrawResultDialog()
    }
}
