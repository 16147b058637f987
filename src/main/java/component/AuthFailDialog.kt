/*
 * Shows the withdrawal authorisation failure for the kind given at creation and closes from its
 * single button. The kind lives in the arguments bundle, so it survives when the system recreates
 * the fragment through the no-argument constructor. Type 1 picks the WeChat text, and any other
 * value picks the Alipay text.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.zm.libSettings.R

/** Tells that the authorisation for a withdrawal failed: type 0 Alipay, 1 WeChat. */
class AuthFailDialog() : BaseDialogFragment() {

    constructor(type: Int) : this() {
        arguments = bundleOf("type" to type)
    }

    val type get() = requireArguments().getInt("type")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.auth_fail_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_title).text =
            if (type == 1) "微信授权失败，请重试" else "支付宝授权失败，请重试"
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where dismiss would throw.
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance(type: Int = 0) = AuthFailDialog(type)
    }
}
