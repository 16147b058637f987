/*
 * Shows an amount of cash, given in hundredths and kept in the fragment's arguments. Its button
 * dismisses this dialog and queues a take-cash dialog in the "main" pool; the close button only
 * dismisses.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.libSettings.R

/** Offers the lucky-turntable cash ([cash] in hundredths) for withdrawal; its button opens the take-cash dialog. */
class TakeCashQuickDialog() : BaseDialogFragment() {

    /**
     * Arguments survive the fragment being re-created through the no-argument constructor, which
     * plain fields would not.
     */
    constructor(cash: Int) : this() {
        arguments = bundleOf("cash" to cash)
    }

    /**
     * Throws when the instance has no arguments; a bundle without "cash" gives 0.
     */
    val cash get() = requireArguments().getInt("cash")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.take_cash_quick_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hundredths to units as a Float: 1234 shows "12.34", and 100 shows "1.0".
        requireView().findViewById<TextView>(R.id.tv_money).text = (cash / 100.0f).toString()
        requireView().findViewById<FrameLayout>(R.id.img_close).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener {
            // Captured before dismissal for the pooled take-cash dialog.
            val fm = parentFragmentManager
            dismissAllowingStateLoss()
            DialogPoolManager.create("main").put(
                DialogPool.PriorityDialog(TakeCashSelectDialog.newInstance(), "TakeCashSelectDialog", fm, 1)
            )
        }
    }

    companion object {
        fun newInstance(cash: Int) = TakeCashQuickDialog(cash)
    }
}
