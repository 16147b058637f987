/*
 * refresh posts to "ciCommon/red_ci/cash/info" and, on code 0, posts the data as CashInfo. Other
 * answers and failures leave the value as it was.
 */
package livedata

import androidx.lifecycle.MutableLiveData
import com.zm.common.Kue
import configs.get
import configs.getErrorCode
import configs.getHttp
import data.CashInfo

/** The user's cash, as the backend last answered it. */
object CashMoneyLiveData : MutableLiveData<CashInfo>() {

    fun refresh() {
        Kue.kue.getHttp().post {
            url = "ciCommon/red_ci/cash/info"
            then {
                if (it.getErrorCode() == 0) postValue(it.get(CashInfo::class.java))
            }
        }
    }
}
