/*
 * Handles a bubble tap by sending two report events. Unless a black config exists, it then hides
 * the tapped view and requests a video ad, whose result goes to CoinVideoObserver.
 */
package com.zm.module.walk.component

import ad.AdViewFactory
import ad.repository.AdConfigManager
import android.view.View
import com.zm.common.util.ToastUtils

class CoinVideoClickListener(private val fragment: WalkFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.bubbleReport("dd_qipaolx_click")
        fragment.bubbleReport("dd_qipaorx_click", "lx_c")
        // Both reports are sent before this check, so taps are counted even when no video is
        // requested.
        if (AdConfigManager.hasBlackConfig()) {
            return
        }
        ToastUtils.toast("正在加载视频")
        view?.visibility = View.INVISIBLE
        // The fragment is the lifecycle owner, so results only reach the observer while the
        // fragment is active.
        AdViewFactory.requestAd("in_qipao_video2").observe(fragment, CoinVideoObserver(fragment))
    }
}
