/*
 * refresh reads "common/coin/info" and posts a CoinInfo only on code 0; otherwise the old value
 * stays.
 */
package livedata

import androidx.lifecycle.MutableLiveData
import com.zm.common.Kue
import configs.get
import configs.getErrorCode
import configs.getHttp
import data.CoinInfo

/** The user's coins, as the backend last answered them; the mine and walk tabs share it. */
object CoinInfoLiveData : MutableLiveData<CoinInfo>() {

    fun refresh() {
        Kue.kue.getHttp().post {
            url = "common/coin/info"
            then {
                if (it.getErrorCode() == 0) postValue(it.get(CoinInfo::class.java))
            }
        }
    }

    /** The coins changed: drops the ones held and fetches them anew. */
    fun clearMyData() {
        // Observers may get null before the new coins, and keep null if the request fails.
        postValue(null)
        refresh()
    }
}
