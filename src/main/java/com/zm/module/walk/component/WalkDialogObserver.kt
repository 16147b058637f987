/*
 * Maps the observed value to a video-ad dialog on the fragment's root_view. The value 1 uses the
 * in_txgb_chaping slot and 2 uses in_gb_chaping. Both pass a callback that asks the fragment to
 * schedule its delayed cash red packet message.
 */
package com.zm.module.walk.component

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.zm.module.walk.R
import utils.NormalAdDialogUtils

class WalkDialogObserver(private val fragment: WalkFragment) : Observer<Int> {
    override fun onChanged(value: Int?) {
        // Null and any value other than 1 or 2 show nothing. requireView throws if the fragment
        // has no view when a value arrives.
        if (value == 1) {
            NormalAdDialogUtils.showDialogWithVideoAd(
                fragment,
                fragment.requireView().findViewById<CoordinatorLayout>(R.id.root_view),
                "in_txgb_chaping",
                {
                    fragment.sendDelayShowCashRedPacketMsg()
                })
        } else if (value == 2) {
            NormalAdDialogUtils.showDialogWithVideoAd(
                fragment,
                fragment.requireView().findViewById<CoordinatorLayout>(R.id.root_view),
                "in_gb_chaping",
                {
                    fragment.sendDelayShowCashRedPacketMsg()
                })
        }
    }
}
