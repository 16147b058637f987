// Stand-in for the ad SDK: every request for a position is filled at once; listeners hear of the
// loads that AdPoolFactory makes.
package ad

import ad.repository.AdInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object AdViewFactory {
    interface AdViewFactoryListener {
        fun onLoadContentBefore(adResult: Int)
        fun onLoadContentEnd(adResult: Int, adBean: AdBean)
        fun onLoadContentError(adResult: Int, errorCode: Int, errorMsg: String?)
    }

    internal val listeners = mutableListOf<AdViewFactoryListener>()
    internal val magicAdListeners = mutableListOf<MagicAdListener>()
    internal val adBean = AdBean()

    fun registerListener(listener: AdViewFactoryListener) {
        listeners.add(listener)
    }

    fun registerListener(listener: MagicAdListener) {
        magicAdListeners.add(listener)
    }

    fun requestAd(key: String): LiveData<AdInfo> = MutableLiveData(AdInfo(key, true))
}
