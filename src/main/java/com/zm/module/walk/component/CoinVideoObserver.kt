/*
 * Takes the requested ad result. It acts only if the result is successful and the scroll view
 * sv_xy exists. It loads the ad into that view and, when the ad grants its reward, credits the
 * coin of the bubble at index 4.
 */
package com.zm.module.walk.component

import ad.AdPoolFactory
import ad.repository.AdInfo
import androidx.lifecycle.Observer
import com.zm.module.walk.R
import component.XYScrollView

class CoinVideoObserver(private val fragment: WalkFragment) : Observer<AdInfo> {
    override fun onChanged(adInfo: AdInfo?) {
        if (adInfo != null && fragment.view?.findViewById<XYScrollView>(R.id.sv_xy) != null && adInfo.success) {
            val adView = AdPoolFactory.loadAd(adInfo, fragment.requireView().findViewById(R.id.sv_xy))
            adView?.onReward {
                //领取索引4位置的气泡金币
                val coin = fragment.viewModel.coinList().value.let { list ->
                    if (list != null && list.size > 4) list[4].coin else 0
                }
                fragment.viewModel.rewardCoin(4, coin)
            }
        }
    }
}
