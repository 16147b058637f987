// Stand-in of the content SDK's news feed page (the SDK is not available here): a page that shows
// the channel it was opened for.
package com.zm.module.walk.component

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class NewsChildFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = requireArguments().getString("channel")
        }

    companion object {
        fun getInstance(type: Int, index: Int, channel: String) = NewsChildFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putInt("index", index)
                putString("channel", channel)
            }
        }
    }
}
