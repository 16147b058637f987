/*
 * Shows the withdrawal red packet. Its close button only dismisses. Its open button resets the
 * watched-video count, dismisses, and hands a take-cash dialog to the "main" dialog pool.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.libSettings.R
import configs.Constants

/**
 * The withdrawal red packet offered once enough videos are watched: opening it starts the count
 * anew and opens the take-cash dialog.
 */
class RedPacketDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.red_packet_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FrameLayout>(R.id.img_close).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener {
            // Reset before anything else, so WithDrawDialog's progress reads e.g. "0/5" from now
            // on, whether or not the take-cash dialog gets shown.
            Constants.RED_PACKET_SEE_SUM = 0
            // Captured before dismissal; the pooled take-cash dialog is given this manager.
            val fm = parentFragmentManager
            dismissAllowingStateLoss()
            // Queued under tag "TakeCashSelectDialog" with priority 1, not shown here directly.
            DialogPoolManager.create("main").put(
                DialogPool.PriorityDialog(TakeCashSelectDialog.newInstance(), "TakeCashSelectDialog", fm, 1)
            )
        }
    }

    companion object {
        fun newInstance() = RedPacketDialog()
    }
}
