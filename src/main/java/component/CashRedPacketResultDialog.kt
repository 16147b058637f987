/*
 * Callers set the values before showing, since they live in plain fields and are read only in
 * onViewCreated. The view shows "+N 金币" when setCurrentMoney was called and otherwise
 * mLastCoinMoney with 元: setLastCoinMoney(2.5) shows "2.5元", and setCurrentMoney("30") shows "+30
 * 金币". reportOnOneEvent sends "s" when the dialog shows and "ck" when its button is tapped.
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

/** What a red packet gave: the coins ([setCurrentMoney]) or else the cash in yuan ([setLastCoinMoney]). */
class CashRedPacketResultDialog : BaseDialogFragment() {
    private var mLastCoinMoney = 0.0
    private var mCurrentMoney: String? = null
    /**
     * Chooses the doubled-packet report over the plain one.
     */
    private var mIsDouble = false
    /**
     * -1 reports nothing; CashRedPacketDialog sets its own type here.
     */
    private var mRedPacketType = -1

    fun setLastCoinMoney(money: Double) {
        mLastCoinMoney = money
    }

    fun setCurrentMoney(money: String) {
        mCurrentMoney = money
    }

    fun setIsDouble(isDouble: Boolean) {
        mIsDouble = isDouble
    }

    fun setRedPacketType(redPacketType: Int) {
        mRedPacketType = redPacketType
    }

    /** Reported as RetryVedioDialog reports: none for type -1, the doubled packet's event when set. */
    private fun reportOnOneEvent(en: String) {
        if (mRedPacketType == -1) {
            return
        }
        if (mIsDouble) {
            ReportEventSender.reportRedPacketFbEvent(en, mRedPacketType.toString())
        } else {
            ReportEventSender.reportRedPacketEvent(en, mRedPacketType.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cash_red_packet_result_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportOnOneEvent("s")
        requireView().findViewById<TextView>(R.id.tv_money).text =
            mCurrentMoney?.let { "+$it 金币" } ?: "${mLastCoinMoney}元"
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener {
            reportOnOneEvent("ck")
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance() = CashRedPacketResultDialog()
    }
}
