/*
 * Shows the newcomer welcome. Its button dismisses this dialog and shows the NewUserDialog it
 * created on the same parent manager, so the red packet follows the welcome.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.zm.libSettings.R

/** The newcomer's welcome; its button opens the new-user red packet as its child dialog. */
class NewcomerDialog : BaseDialogFragment() {
    /**
     * One child per welcome, made along with it; getChildDialog hands out this same instance.
     */
    private val childDialog = NewUserDialog.newInstance()

    fun getChildDialog(): DialogFragment = childDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.newcomer_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FrameLayout>(R.id.img_close).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener {
            // Read before dismissing, since the child must be shown on the manager this dialog
            // belongs to.
            val fm = parentFragmentManager
            dismissAllowingStateLoss()
            // Showing an instance that is already added throws, so a second tap shows nothing.
            if (!childDialog.isAdded) childDialog.show(fm, "NewUserDialog")
        }
    }

    companion object {
        fun getInstance() = NewcomerDialog()
    }
}
