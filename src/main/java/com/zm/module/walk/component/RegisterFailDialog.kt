/*
 * A static notice with no arguments: newInstance builds it, onCreate sets the borderless style
 * before the dialog exists, and both the close icon and the close row dismiss it.
 */
package com.zm.module.walk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zm.module.walk.R
import com.zm.module.walk.databinding.RegisterFailLayoutBinding

/** Shown when the sign-in video was closed before its end. */
class RegisterFailDialog : DialogFragment() {

    companion object {
        fun newInstance() = RegisterFailDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which is when the style is applied.
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RegisterFailLayoutBinding.inflate(inflater, container, false).apply {
            imgClose.setOnClickListener { dismiss() }
            llClose.setOnClickListener { dismiss() }
        }.root
}
