/*
 * Each entry point takes the same path: it requests the ad for a key and, once a successful answer
 * arrives, loads it into the container and hangs the callback on it. showDialogWithVideoAd and
 * showInterstitialAd wait for the close; only showVideoAd waits for the reward.
 */
package utils

import ad.AdPoolFactory
import ad.AdViewFactory
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

/**
 * Shows the ad for a position in the given container; the callback runs once the ad is closed
 * (a video ad: once it rewards).
 */
object NormalAdDialogUtils {
    fun showDialogWithVideoAd(fragment: Fragment, container: ViewGroup, key: String, callback: () -> Unit) {
        show(fragment, container, key, false, callback)
    }

    fun showInterstitialAd(fragment: Fragment, container: ViewGroup, key: String, callback: () -> Unit) {
        show(fragment, container, key, false, callback)
    }

    fun showVideoAd(fragment: Fragment, container: ViewGroup, key: String, callback: () -> Unit) {
        show(fragment, container, key, true, callback)
    }

    private fun show(fragment: Fragment, container: ViewGroup, key: String, reward: Boolean, callback: () -> Unit) {
        // The fragment is the observer's owner, so nothing runs once it is destroyed. A null or
        // failed answer, or no view from loadAd, means the callback never runs.
        AdViewFactory.requestAd(key).observe(fragment, Observer { adInfo ->
            if (adInfo != null && adInfo.success) {
                val adView = AdPoolFactory.loadAd(adInfo, container)
                if (reward) adView?.onReward(callback) else adView?.onAdClose(callback)
            }
        })
    }
}
