// Stand-in for the ad SDK: shows a plain "ad" view in the container. Tapping it counts as the
// video watched to the end (onVideoComplete, onReward), then closed (onAdClose). Each shown ad is
// handed to the MagicAdListeners as {act = "show", apo = key, pr = eCPM}, the eCPM taken from the
// system property ad.ecpm (default 1500).
package ad

import ad.repository.AdInfo
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

object AdPoolFactory {
    const val LOADED = 1

    fun loadAd(info: AdInfo, container: ViewGroup): AdHandle? {
        val listeners = AdViewFactory.listeners.toList()
        listeners.forEach { it.onLoadContentBefore(LOADED) }
        if (!info.success) {
            AdViewFactory.adBean.adSumErrorCount++
            listeners.forEach { it.onLoadContentError(0, -1, "no ad for ${info.key}") }
            return null
        }
        val handle = AdHandle(container)
        AdViewFactory.adBean.adSumCount++
        listeners.forEach { it.onLoadContentEnd(LOADED, AdViewFactory.adBean) }
        val shown = mapOf<String, Any>("act" to "show", "apo" to info.key, "pr" to System.getProperty("ad.ecpm", "1500"))
        AdViewFactory.magicAdListeners.toList().forEach { it.onAction(shown) }
        return handle
    }

    class AdHandle(container: ViewGroup) {
        private var reward: (() -> Unit)? = null
        private var videoComplete: (() -> Unit)? = null
        private var adClose: (() -> Unit)? = null

        val view = TextView(container.context).apply {
            text = "ad"
            contentDescription = "ad"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.DKGRAY)
            setTextColor(Color.WHITE)
            setOnClickListener {
                (parent as? ViewGroup)?.removeView(this)
                videoComplete?.invoke()
                reward?.invoke()
                adClose?.invoke()
            }
        }

        init {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            try {
                container.addView(view, params)
            } catch (e: IllegalStateException) {
                // a scroll view holds one child: the ad goes on top of that child's content
                (container.getChildAt(0) as ViewGroup).addView(view, 0, params)
            }
        }

        fun onReward(block: () -> Unit) {
            reward = block
        }

        fun onVideoComplete(block: () -> Unit) {
            videoComplete = block
        }

        fun onAdClose(block: () -> Unit) {
            adClose = block
        }
    }
}
