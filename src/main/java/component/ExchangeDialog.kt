/*
 * Callers set the coin, type, button text and callbacks before showing; onViewCreated reports the
 * "jbtc" show event with the type and fills the view. The main button runs onDoubleClick when it
 * is set, and that block can call showRewardVideo, which loads an ad into ll_root_view. A finished
 * video runs onVideoComplete, while an early close replaces this dialog with RetryVedioDialog of
 * kind 1 in the "main" pool. onDismiss forwards to dismissListener after the base bookkeeping.
 */
package component

import ad.AdPoolFactory
import ad.AdViewFactory
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bravavik.android.reportevents.ReportEventSender
import com.zm.common.util.DialogPool.PriorityDialog
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.TurnTablConfigUtils
import com.zm.libSettings.R

/**
 * The coin dialog: the coins got, and a button that closes it or, once [setOnDoubleClick] is set,
 * runs that (the offer to double them by a video, [showRewardVideo]).
 */
class ExchangeDialog : BaseDialogFragment() {
    /**
     * Sent as the report event's value; it is public, so callers may also assign it directly.
     */
    var type = 0
    private var coin = 0
    private var buttonText: String? = null
    private var onDoubleClick: (() -> Unit)? = null
    /**
     * Run when the doubling video finishes; without it, a finished video only advances
     * curAdvertFBIndex.
     */
    private var onVideoComplete: (() -> Unit)? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setCoin(coin: Int) {
        this.coin = coin
    }

    /**
     * The property type already compiles to a JVM setType, so this function needs another JVM name
     * to avoid a clash.
     */
    @JvmName("changeType")
    fun setType(type: Int) {
        this.type = type
    }

    fun setButtonText(text: String) {
        buttonText = text
    }

    fun setOnDoubleClick(block: () -> Unit) {
        onDoubleClick = block
    }

    fun setOnVideoComplete(block: () -> Unit) {
        onVideoComplete = block
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    /**
     * Plays the doubling video in this dialog; watched to the end it runs [setOnVideoComplete]'s
     * block, closed early it offers a coin red packet retry of [redPacketType].
     */
    fun showRewardVideo(redPacketType: Int) {
        var isVideoComplete = false
        // A failed or missing ad does nothing here, and the dialog stays as it is.
        AdViewFactory.requestAd(TurnTablConfigUtils.getAdvertFBBYIndex())?.observe(this, Observer { adInfo ->
            val root = view?.findViewById<LinearLayout>(R.id.ll_root_view)
            if (adInfo == null || !adInfo.success || root == null) return@Observer
            val ad = AdPoolFactory.loadAd(adInfo, root)
            ad?.onVideoComplete {
                TurnTablConfigUtils.curAdvertFBIndex += 1
                isVideoComplete = true
                onVideoComplete?.invoke()
            }
            ad?.onAdClose {
                if (!isVideoComplete) {
                    // Taken before dismissing, since parentFragmentManager throws once the
                    // fragment is detached.
                    val fm = parentFragmentManager
                    dismissAllowingStateLoss()
                    DialogPoolManager.create("main")
                        .put(PriorityDialog(RetryVedioDialog.newInstance(1, redPacketType), "RetryVedioDialog", fm, 1))
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.exchange_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ReportEventSender.reportEventTo("jbtc", "s", type.toString())
        requireView().findViewById<TextView>(R.id.tv_coin).text = "+$coin"
        buttonText?.let { requireView().findViewById<TextView>(R.id.tv_button).text = it }
        requireView().findViewById<FrameLayout>(R.id.img_close).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener {
            // invoke returns Unit, never null, so dismiss runs only when no block is set; a set
            // block has to close the dialog itself if it should close.
            onDoubleClick?.invoke() ?: dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after super, so BaseDialogFragment's set removal and callbacks run before this
        // listener.
        dismissListener?.onDismiss(dialog)
    }

    companion object {
        fun newInstance() = ExchangeDialog()
    }
}
