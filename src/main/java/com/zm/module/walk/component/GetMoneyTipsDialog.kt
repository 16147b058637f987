/*
 * Built only through newInstance, which keeps its values in arguments so a recreated dialog
 * rebuilds the same view; onCreateView picks one of two layouts by isSeventhDay.
 */
package com.zm.module.walk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zm.module.walk.R
import com.zm.module.walk.databinding.MoneyGetUserLayoutBinding
import com.zm.module.walk.databinding.RegisterSevenTipsLayoutBinding

/** The coins a sign-in gave; on the seventh day of the streak, the week's completion instead. */
class GetMoneyTipsDialog : DialogFragment() {

    companion object {
        fun newInstance(icon: String, isSeventhDay: Boolean, days: Int) = GetMoneyTipsDialog().apply {
            arguments = Bundle().apply {
                putString("icon", icon)
                putBoolean("isSeventhDay", isSeventhDay)
                putInt("days", days)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, because the style only takes effect at that
        // point.
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        if (args.getBoolean("isSeventhDay")) {
            return RegisterSevenTipsLayoutBinding.inflate(inflater, container, false).apply {
                // icon carries the amount text, which goes into the message together with days.
                tvCurDay.text = "已连续签到${args.getInt("days")}天，获得${args.getString("icon")}金币"
                imgClose.setOnClickListener { dismiss() }
                // Both the close icon and the close row dismiss the dialog.
                llClose.setOnClickListener { dismiss() }
            }.root
        }
        return MoneyGetUserLayoutBinding.inflate(inflater, container, false).apply {
            tvMoney.text = "+${args.getString("icon")}金币"
            // A tap anywhere on the popup closes it.
            root.setOnClickListener { dismiss() }
        }.root
    }
}
