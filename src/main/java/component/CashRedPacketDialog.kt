/*
 * Tapping open asks AdViewFactory for the next packet ad and loads it into ll_root_view. A
 * finished video adds to RED_PACKET_SEE_SUM and calls receiveReward. receiveReward claims the
 * packet and, on the main thread, closes this dialog and then either toasts the error or queues
 * CashRedPacketResultDialog in the "main" pool. Closing the ad before the end closes this dialog
 * and queues RetryVedioDialog with kind 0 instead.
 */
package component

import ad.AdPoolFactory
import ad.AdViewFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.zm.common.Kue
import com.zm.common.util.DialogPool.PriorityDialog
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.ToastUtils
import com.zm.common.util.TurnTablConfigUtils
import com.zm.libSettings.R
import configs.Constants
import configs.getErrorCode
import configs.getErrorMessage
import configs.getHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.CashMoneyLiveData
import org.json.JSONObject

/**
 * The cash red packet: opening it plays a video ad; watched to the end it claims the packet and
 * shows what it gave, closed early it offers a retry ([RetryVedioDialog]).
 */
class CashRedPacketDialog : BaseDialogFragment() {
    /**
     * Passed on to the retry and result dialogs; it is 0 unless setRedPacketType was called before
     * showing.
     */
    private var mRedPacketType = 0
    /**
     * Stops a second ad from starting while one is pending. openRedPacket clears it, and a failed
     * ad answer or the ad's close sets it back.
     */
    private var mIsAdClick = true

    fun setRedPacketType(redPacketType: Int) {
        mRedPacketType = redPacketType
    }

    /** True while any of the app's dialogs is on screen. */
    fun isHaveDialogShow() = isDialogShow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cash_red_packet_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset with each new view, so a recreated dialog accepts a tap again.
        mIsAdClick = true
        requireView().findViewById<FrameLayout>(R.id.img_close).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<LinearLayout>(R.id.ll_open).setOnClickListener { openRedPacket() }
    }

    private fun openRedPacket() {
        if (!mIsAdClick) return
        mIsAdClick = false
        // Local to this attempt and captured by both ad callbacks; onAdClose reads it to tell an
        // early close from a finished video.
        var isVideoComplete = false
        AdViewFactory.requestAd(TurnTablConfigUtils.getAdvertLQBYIndex())?.observe(this, Observer { adInfo ->
            val root = view?.findViewById<LinearLayout>(R.id.ll_root_view)
            // With no ad, a failed ad or no view left, the button works again for a retry.
            if (adInfo == null || !adInfo.success || root == null) {
                mIsAdClick = true
                return@Observer
            }
            val ad = AdPoolFactory.loadAd(adInfo, root)
            ad?.onVideoComplete {
                // Capped at RED_PACKET_VIDEO_SUM: with both at 3, the sum stays 3.
                if (Constants.RED_PACKET_SEE_SUM < Constants.RED_PACKET_VIDEO_SUM) {
                    Constants.RED_PACKET_SEE_SUM += 1
                }
                TurnTablConfigUtils.curAdvertLQIndex += 1
                isVideoComplete = true
                receiveReward()
            }
            ad?.onAdClose {
                mIsAdClick = true
                if (!isVideoComplete) {
                    // The manager is taken before dismissing, since parentFragmentManager throws
                    // once the fragment is detached.
                    val fm = parentFragmentManager
                    dismissAllowingStateLoss()
                    DialogPoolManager.create("main")
                        .put(PriorityDialog(RetryVedioDialog.newInstance(0, mRedPacketType), "RetryVedioDialog", fm, 1))
                }
            }
        })
    }

    private fun receiveReward() {
        // Taken now, while the dialog is attached, because the answer arrives after this dialog
        // may have closed.
        val fm = parentFragmentManager
        Kue.kue.getHttp().post {
            url = "video/cashRedPacket/receiveReward"
            data = mapOf("ver" to Constants.VERSION, "qid" to Constants.QID)
            then {
                // Any nonzero code leaves money null. red_packet is divided by 100000 below for
                // the yuan shown, so "250000" gives 2.5元.
                val money = if (it.getErrorCode() == 0) JSONObject(it.getData()!!).getJSONObject("data").getString("red_packet") else null
                val message = it.getErrorMessage()
                // The dialog and toast work moves to the main thread; the values were read on the
                // callback's thread first.
                GlobalScope.launch(Dispatchers.Main) {
                    dismissAllowingStateLoss()
                    if (money == null) {
                        ToastUtils.toast(if (message.isNullOrEmpty()) "网络错误" else message)
                    } else {
                        CashMoneyLiveData.refresh()
                        val resultDialog = CashRedPacketResultDialog.newInstance()
                        resultDialog.setLastCoinMoney(money.toDouble() / 100000)
                        resultDialog.setRedPacketType(mRedPacketType)
                        DialogPoolManager.create("main")
                            .put(PriorityDialog(resultDialog, "cashRedPacketResultDialog", fm, 1))
                    }
                }
            }
            catch {
                // A failed request also closes the dialog, on the main thread.
                GlobalScope.launch(Dispatchers.Main) { dismissAllowingStateLoss() }
                ToastUtils.toast("网络错误")
            }
        }
    }

    companion object {
        fun newCashRedPacketDialog() = CashRedPacketDialog()
    }
}
