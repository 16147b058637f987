/*
 * Keeps one shared set of the app's dialogs that are showing. onStart adds a dialog; onDismiss
 * removes it and then runs closeCallback and onDismissed, in that order.
 */
package component

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/** The app's dialogs: they tell their pool and their caller when they close. */
open class BaseDialogFragment : DialogFragment() {

    internal var onDismissed: (() -> Unit)? = null
    private var closeCallback: (() -> Unit)? = null

    fun setCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    /** True while any of the app's dialogs is on screen. */
    fun isDialogShow() = shown.isNotEmpty()

    override fun onStart() {
        super.onStart()
        shown.add(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        shown.remove(this)
        closeCallback?.invoke()
        onDismissed?.invoke()
    }

    companion object {
        /**
         * Shared by all instances and read by isDialogShow; because it is a set, a dialog started
         * twice counts once.
         */
        private val shown = mutableSetOf<BaseDialogFragment>()
    }
}
