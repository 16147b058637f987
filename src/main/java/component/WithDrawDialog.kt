/*
 * Shows the user's cash from CashMoneyLiveData and asks the backend for a fresh value when the
 * view appears. It also shows the watched-video progress from Constants. Its button dismisses this
 * dialog and queues a take-cash dialog, built with from, in the "main" pool.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.libSettings.R
import configs.Constants
import livedata.CashMoneyLiveData

/**
 * The user's cash and the videos watched towards the withdrawal red packet; its button opens the
 * take-cash dialog, of the type it was opened from ([setFrom]).
 */
class WithDrawDialog : BaseDialogFragment() {
    /**
     * Stays 0 unless setFrom is called before the button is tapped; it is passed on to
     * TakeCashSelectDialog.newInstance.
     */
    private var from = 0

    /**
     * False before the dialog is built and after it is gone, when dialog is null.
     */
    val isShowing: Boolean get() = dialog?.isShowing == true

    fun setFrom(from: Int) {
        this.from = from
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.with_draw_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so a re-created view does not stack observers. The
        // current value, if any, shows at once, e.g. 12.5 as "12.5".
        CashMoneyLiveData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_money).text = it.money.toString()
        })
        CashMoneyLiveData.refresh()
        // Read once per view; the count does not change on screen while the dialog is open.
        requireView().findViewById<TextView>(R.id.tv_progress).text =
            "已看视频 ${Constants.RED_PACKET_SEE_SUM}/${Constants.RED_PACKET_VIDEO_SUM}"
        requireView().findViewById<FrameLayout>(R.id.img_close).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener {
            val fm = parentFragmentManager
            dismissAllowingStateLoss()
            DialogPoolManager.create("main").put(
                DialogPool.PriorityDialog(TakeCashSelectDialog.newInstance(from), "TakeCashSelectDialog", fm, 1)
            )
        }
    }

    companion object FACTORY {
        fun newInstance() = WithDrawDialog()
    }
}
