/*
 * Shows the new-user cash red packet. Its button posts to "common/lucky_turntable/newUserCash":
 * code 0 refreshes CashMoneyLiveData and dismisses. Any other answer toasts the server message,
 * and a failed request toasts "网络错误"; in both cases the dialog stays open. However the dialog
 * closes, onDismiss posts true on "NewUserOver".
 */
package component

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.common.Kue
import com.zm.common.util.ToastUtils
import com.zm.libSettings.R
import configs.getErrorCode
import configs.getErrorMessage
import configs.getHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.CashMoneyLiveData

/** The new user's cash red packet; closing it ends the new-user phase ("NewUserOver"). */
class NewUserDialog : BaseDialogFragment() {

    /**
     * setStyle has to run here, before the dialog is built, for the NoBackGroundDialog style to
     * apply.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.new_user_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FrameLayout>(R.id.img_close).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener { receive() }
    }

    private fun receive() {
        Kue.kue.getHttp().post {
            url = "common/lucky_turntable/newUserCash"
            then {
                // An answer with no code reads as null, which is not 0, so it takes the toast
                // branch.
                if (it.getErrorCode() == 0) {
                    CashMoneyLiveData.refresh()
                    // Dismissal goes through the main dispatcher, so it does not rely on the
                    // thread the then block runs on.
                    GlobalScope.launch(Dispatchers.Main) { dismissAllowingStateLoss() }
                } else {
                    ToastUtils.toast(it.getErrorMessage().let { msg -> if (msg.isNullOrEmpty()) "网络错误" else msg })
                }
            }
            catch {
                ToastUtils.toast("网络错误")
            }
        }
    }

    /**
     * Runs on every way out, the close button or a successful claim, so "NewUserOver" is posted
     * even when no cash was taken.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LiveEventBus.get("NewUserOver", Boolean::class.java).post(true)
    }

    companion object {
        fun newInstance() = NewUserDialog()
    }
}
