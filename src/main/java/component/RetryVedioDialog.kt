/*
 * Shows a retry dialog with a close button and a retry button, used when a red-packet video reward
 * was not earned. Retry asks AdViewFactory for an ad at the current config index, loads it into
 * the dialog's root layout and waits for its callbacks. A finished video posts to the reward
 * endpoint, dismisses this dialog and queues a result dialog in the "main" DialogPoolManager pool.
 * A video closed before the end dismisses this dialog and queues a fresh copy of it instead.
 * redPacketType picks the ad index, the result dialog and the retry copy, while mIsAdClick stops
 * overlapping ad requests.
 */
package component

import ad.AdPoolFactory
import ad.AdViewFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.bravavik.android.reportevents.ReportEventSender
import com.zm.common.Kue
import com.zm.common.util.DialogPool.PriorityDialog
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.StringUtils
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
 * redPacketType 0 follows the cash path (LQ ad index, CashRedPacketResultDialog with a scaled
 * amount); any other value follows the coin path (FB ad index, a fresh result dialog with the raw
 * amount).
 */
class RetryVedioDialog() : BaseDialogFragment() {
    // The values travel in the arguments, so that the system can rebuild the dialog (after a
    // rotation, or in a restored process) through the constructor with none.
    constructor(redPacketType: Int, mRedPacketType: Int) : this() {
        arguments = bundleOf("redPacketType" to redPacketType, "mRedPacketType" to mRedPacketType)
    }

    /**
     * Both getters read the arguments on every access, so requireArguments throws if the instance
     * came from the no-argument constructor and nothing set arguments.
     */
    val redPacketType get() = requireArguments().getInt("redPacketType")
    val mRedPacketType get() = requireArguments().getInt("mRedPacketType")

    companion object {
        /**
         * @param redPacketType 0：现金红包  1：金币红包
         */
        fun newInstance(redPacketType: Int, mRedPacketType: Int): RetryVedioDialog {
            return RetryVedioDialog(redPacketType, mRedPacketType)
        }
    }

    /**
     * One instance is kept for the dialog's life and reused by showCashPacketResultDialog, which
     * dismisses it first if it is already added.
     */
    private var cashRedPacketResultDialog = CashRedPacketResultDialog.newInstance()

    /**
     * Only setIsDouble changes this; it is not in the arguments, so a recreated dialog falls back
     * to false.
     */
    private var mIsDouble = false
    /**
     * Never reassigned here, so the coin result dialog always receives 0.0 as its last amount.
     */
    private var mLastCoinMoney = 0.0

    private var mIsAdClick = true//是否可以请求重试广告
    /**
     * mRedPacketType -1 sends nothing; otherwise mIsDouble chooses between the doubled-packet
     * event and the plain one, both tagged with mRedPacketType.
     */
    private fun reportOnOneEvent(en: String) {
        if (mRedPacketType == -1) {
            return
        }
        if (mIsDouble) {
            ReportEventSender.reportRedPacketFbEvent(en, mRedPacketType.toString())// 红包翻倍
        } else {
            ReportEventSender.reportRedPacketEvent(en, mRedPacketType.toString())
        }
    }

    /**
     * Called from the video-complete callbacks. Code 0 parses the amount and moves to the main
     * thread to dismiss and show a result. A non-zero code or a transport failure dismisses and
     * shows a toast. A JSON error is swallowed and leaves the dialog open.
     */
    fun requestReceiveCoin() {
        Kue.kue.getHttp().post {
            this.url = "video/cashRedPacket/receiveReward"
            this.data = mapOf("ver" to Constants.VERSION, "qid" to Constants.QID)
            then {
                val code = it.getErrorCode()
                if (code == 0) {
                    try {
                        // For a body like {"data":{"red_packet":"150000"}} money is the string
                        // "150000"; a missing key throws into the empty catch.
                        val money = JSONObject(it.getData()).getJSONObject("data").getString("red_packet")
                        GlobalScope.launch(Dispatchers.Main) {
                            this@RetryVedioDialog.dismissAllowingStateLoss()
                            // The cash path refreshes CashMoneyLiveData here; the coin path
                            // refreshes it inside requestCoinCashRedPacketResultDialog.
                            if (redPacketType == 0) {
                                CashMoneyLiveData.refresh()
                                //0 现金红包
                                showCashPacketResultDialog(money)
                            } else {
                                requestCoinCashRedPacketResultDialog(money)
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    this@RetryVedioDialog.dismissAllowingStateLoss()
                    // A null or empty server message falls back to the fixed network-error text.
                    val msg =
                        if (it.getErrorMessage()
                                .isNullOrEmpty()
                        ) "网络错误" else it.getErrorMessage()
                    ToastUtils.toast(msg)
                }
            }
            catch {
                this@RetryVedioDialog.dismissAllowingStateLoss()
                ToastUtils.toast("网络错误")
            }
        }
    }

    /**
     * 显示现金红包成功弹窗
     */
    fun showCashPacketResultDialog(money: String?) {
        // Any throw in building or queuing the result dialog is swallowed, so nothing is shown and
        // no error surfaces.
        try {
            if (cashRedPacketResultDialog.isAdded) {
                cashRedPacketResultDialog.dismissAllowingStateLoss()
            }
            if (StringUtils.isEmpty(money)) {
                cashRedPacketResultDialog.setLastCoinMoney(0.0)
            } else {
                // The string is scaled by 1/100000, e.g. "150000" gives 1.5; a non-numeric string
                // throws NumberFormatException into the outer catch.
                cashRedPacketResultDialog.setLastCoinMoney((money?.toDouble()?: 0.0) / 100000)
            }
            // Marked as doubled whatever mIsDouble holds.
            cashRedPacketResultDialog.setIsDouble(true)
            cashRedPacketResultDialog.setRedPacketType(mRedPacketType)
            // Queued with priority 1 under its tag instead of shown directly, so the pool decides
            // when it appears.
            DialogPoolManager.create("main").put(
                PriorityDialog(
                    cashRedPacketResultDialog,
                    "cashRedPacketResultDialog",
                    parentFragmentManager,
                    1
                )
            )
        } catch (e: Throwable) {
        }

    }


    /**
     * Resetting the flag on every dismissal means a later retry on this instance can request an ad
     * again.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        mIsAdClick = true
    }


    /**
     * Runs from onViewCreated because requireView throws before the view exists; it reports the
     * show event, then wires both buttons.
     */
    fun initView() {
        ReportEventSender.reportEventTo("bfsb", "s", redPacketType.toString())  //弹窗显示
        val imgClose = requireView().findViewById<FrameLayout>(R.id.img_close)
        imgClose.setOnClickListener {
            ReportEventSender.reportEventTo("bfsb", "cs", redPacketType.toString())  //关闭按钮点击
            this.dismissAllowingStateLoss()
        }
        val llRetry = requireView().findViewById<LinearLayout>(R.id.ll_retry)
        llRetry.setOnClickListener {
            ReportEventSender.reportEventTo("bfsb", "ck", redPacketType.toString())  //重试按钮点击
            // Type 0 retries with the LQ ad index, any other type with the FB index.
            if (redPacketType == 0) {
                retryCashRedPacketDialog()
            } else {
                retryCashRedPacketResultDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.retry_verdio_ad_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Builds a new result dialog each call, unlike the shared field on the cash path, and passes
     * money unscaled as the current amount with doubling off.
     */
    fun requestCoinCashRedPacketResultDialog(money: String) {
        try {
            CashMoneyLiveData.refresh()
            val cashRedPacketResultDialog =
                CashRedPacketResultDialog.newInstance()
            cashRedPacketResultDialog.setIsDouble(false)
            cashRedPacketResultDialog.setRedPacketType(mRedPacketType)
            cashRedPacketResultDialog.setLastCoinMoney(mLastCoinMoney)
            cashRedPacketResultDialog.setCurrentMoney(money)
            // This dialog is dismissed before the result is queued, so the two are not shown
            // together.
            this@RetryVedioDialog.dismissAllowingStateLoss()

            DialogPoolManager.create("main").put(
                PriorityDialog(
                    cashRedPacketResultDialog,
                    "cashRedPacketResultDialog2",
                    parentFragmentManager,
                    1
                )
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 重试广告
     */
    fun retryCashRedPacketDialog() {
        Log.d("SPPP", "retryCashRedPacketDialog===1===")
        // The flag blocks a second ad request while one is pending. It is set back to true on a
        // failed load, on ad close and on dismissAllowingStateLoss, so a failed or ignored request
        // does not lock the button for good.
        if (mIsAdClick) {
            Log.d("SPPP", "retryCashRedPacketDialog===2===")
            mIsAdClick = false
            var isVideoComplete = false
            // The observer is bound to this fragment's lifecycle; a null LiveData from requestAd
            // skips the whole block.
            AdViewFactory.requestAd(TurnTablConfigUtils.getAdvertLQBYIndex())?.observe(this, Observer {
                if (it != null) {
                    // An emission that arrives after the view is gone is ignored, so no ad is
                    // loaded into a dead layout.
                    if (view?.findViewById<LinearLayout>(R.id.ll_root_view) != null) {
                        val ad = it.let { adInfo ->
                            if (adInfo.success) {
                                view?.findViewById<LinearLayout>(R.id.ll_root_view)?.let {
                                    AdPoolFactory.loadAd(adInfo, it)
                                }

                            } else {
                                // A failed ad gives null, so no completion or close callbacks are
                                // registered for it; the button may ask again at once.
                                mIsAdClick = true
                                null
                            }
                        }
                        // Completion raises the watched count only while it is below the limit
                        // (SEE_SUM 2, VIDEO_SUM 3 gives 3; at 3 it stays 3), advances the LQ index
                        // so the next request uses the next slot, then claims the reward.
                        ad?.onVideoComplete {
                            //重试成功记录
                            if (Constants.RED_PACKET_SEE_SUM < Constants.RED_PACKET_VIDEO_SUM) {
                                Constants.RED_PACKET_SEE_SUM += 1
                            }
                            TurnTablConfigUtils.curAdvertLQIndex += 1
                            isVideoComplete = true
                            //成功发请求
                            requestReceiveCoin()
                        }
                        // isVideoComplete is local to this request, so closing after a finished
                        // video only clears the flag; closing early swaps this dialog for a new
                        // type-0 copy, which starts with mIsDouble false.
                        ad?.onAdClose {
                            mIsAdClick = true
                            if (!isVideoComplete) {
                                this@RetryVedioDialog.dismissAllowingStateLoss()
                                DialogPoolManager.create("main")
                                    .put(
                                        PriorityDialog(
                                            newInstance(0, mRedPacketType),
                                            "RetryVedioDialog",
                                            parentFragmentManager,
                                            1
                                        )
                                    )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 重试广告2
     */
    fun retryCashRedPacketResultDialog() {
        // Follows retryCashRedPacketDialog step for step, differing only in the ad index it reads
        // and advances and in queuing a type-1 retry copy.
        Log.d("SPPP", "retryCashRedPacketResultDialog===1===")
        if (mIsAdClick) {
            Log.d("SPPP", "retryCashRedPacketResultDialog===2===")
            mIsAdClick = false
            var isVideoComplete = false
            AdViewFactory.requestAd(TurnTablConfigUtils.getAdvertFBBYIndex())?.observe(this, Observer {
                if (it != null) {
                    if (view?.findViewById<LinearLayout>(R.id.ll_root_view) != null) {
                        val ad = it.let { adInfo ->
                            if (adInfo.success) {
                                view?.findViewById<LinearLayout>(R.id.ll_root_view)?.let {
                                    AdPoolFactory.loadAd(adInfo, it)
                                }

                            } else {
                                mIsAdClick = true
                                null
                            }
                        }
                        ad?.onVideoComplete {
                            //重试成功记录
                            if (Constants.RED_PACKET_SEE_SUM < Constants.RED_PACKET_VIDEO_SUM) {
                                Constants.RED_PACKET_SEE_SUM += 1
                            }
                            // Advances the FB index, not the LQ one, so the two retry paths keep
                            // separate rotation positions.
                            TurnTablConfigUtils.curAdvertFBIndex += 1
                            isVideoComplete = true
                            //成功发请求
                            requestReceiveCoin()
                        }
                        ad?.onAdClose {
                            mIsAdClick = true
                            if (!isVideoComplete) {
                                this@RetryVedioDialog.dismissAllowingStateLoss()
                                // The retry copy keeps type 1, so the next attempt again uses the
                                // coin path.
                                DialogPoolManager.create("main")
                                    .put(
                                        PriorityDialog(
                                            newInstance(
                                                1,
                                                mRedPacketType
                                            ),
                                            "RetryVedioDialog",
                                            parentFragmentManager,
                                            1
                                        )
                                    )
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Affects only which event reportOnOneEvent sends; the cash result dialog is always marked
     * doubled and the coin result dialog never is.
     */
    fun setIsDouble(isDouble: Boolean) {
        this.mIsDouble = isDouble
    }


}
