/*
 * Base of the app's pages: it gives them the router, toasts, snackbars and keyboard hiding, and
 * calls onFragmentFirstVisible once per instance, either from onResume when shown or from a
 * subclass that calls dispatchFirstVisible.
 */
package com.zm.common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.zm.common.router.KueRouter
import com.zm.common.util.ToastUtils

/** A page: reaches the router, and hears once when it is first shown. */
open class BaseFragment : Fragment() {

    val router = KueRouter

    /**
     * Throws IllegalStateException outside the span between onCreateView and onDestroyView.
     */
    val rootView: View get() = requireView()

    private var firstVisible = true

    override fun onResume() {
        super.onResume()
        // A fragment resumed while hidden waits for TabFragment's onHiddenChanged to dispatch
        // instead.
        if (!isHidden) dispatchFirstVisible()
    }

    protected fun dispatchFirstVisible() {
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    open fun onFragmentFirstVisible() {}

    fun toast(msg: String?) = ToastUtils.toast(msg)

    fun snackbar(view: View, msg: String?) = Snackbar.make(view, msg ?: "", Snackbar.LENGTH_SHORT).show()

    fun closeSoftInput() {
        val view = activity?.currentFocus ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
