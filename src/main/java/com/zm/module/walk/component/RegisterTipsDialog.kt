/*
 * Shows fixed rules text with no arguments; the style is set in onCreate so it is in place before
 * the dialog is created, and either close control dismisses it.
 */
package com.zm.module.walk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zm.module.walk.R
import com.zm.module.walk.databinding.RegisterTipsLayoutBinding

/** The sign-in rules, opened from the dialog's remind row. */
class RegisterTipsDialog : DialogFragment() {

    companion object {
        fun newInstance() = RegisterTipsDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RegisterTipsLayoutBinding.inflate(inflater, container, false).apply {
            // The close icon and the close row both end the dialog the same way.
            imgClose.setOnClickListener { dismiss() }
            llClose.setOnClickListener { dismiss() }
        }.root
}
