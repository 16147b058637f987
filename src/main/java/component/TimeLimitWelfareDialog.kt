/*
 * Shows the time-limited welfare layout in the borderless NoBackGroundDialog style; the close
 * button is its only action.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zm.libSettings.R

/** The time-limited welfare notice. */
class TimeLimitWelfareDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.time_limit_welfare_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss also works after the state is saved, where dismiss would throw.
        requireView().findViewById<FrameLayout>(R.id.img_close).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance() = TimeLimitWelfareDialog()
    }
}
