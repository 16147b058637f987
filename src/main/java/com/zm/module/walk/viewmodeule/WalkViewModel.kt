/*
 * Each public method calls request with one backend path and posts the parsed answer to a LiveData
 * that the walk tab observes. request posts without blocking. For errorCode 0 it parses the body
 * into the given class and runs the callback; any other code toasts the server's message. A parse
 * or callback exception is logged, and a failed request logs its path. No failure touches a
 * LiveData, so observers keep their last value.
 */
package com.zm.module.walk.viewmodeule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravavik.android.log.Logger
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.common.util.ToastUtils
import com.zm.module.walk.data.ActivityListEntity
import com.zm.module.walk.data.AddCoinEntity
import com.zm.module.walk.data.CoinEntity
import com.zm.module.walk.data.CoinListEntity
import com.zm.module.walk.data.ExchangeEntity
import com.zm.module.walk.data.FloatRedPackageEntity
import com.zm.module.walk.data.LuckInfo
import com.zm.module.walk.data.NewcomerEntity
import com.zm.module.walk.data.TaskEntity
import configs.errorCode
import configs.errorMessage
import configs.get
import configs.getHttp
import data.CalendarEntity

/** The walk tab's data from the backend; every answer is posted to its LiveData. */
class WalkViewModel : ViewModel() {
    /**
     * The task list of the last newcomerView answer; its entries may be null.
     */
    val daylyTasks = MutableLiveData<List<TaskEntity?>?>()
    /**
     * The us value of that same answer, posted just after the list.
     */
    val newUserUsInfo = MutableLiveData<Int>()
    val randomCoinExchangeLiveData = MutableLiveData<Int>()
    val canExchangeCoin = MutableLiveData<ExchangeEntity>()
    val randomCoinLiveData = MutableLiveData<List<CoinEntity>>()
    val getAddCoinByPositionLiveData = MutableLiveData<AddCoinEntity?>()
    val floatRedPackageListData = MutableLiveData<FloatRedPackageEntity?>()
    val floatRedPackage = MutableLiveData<AddCoinEntity?>()
    val activityLiveData = MutableLiveData<ActivityListEntity?>()
    val withdrawLiveData = MutableLiveData<LuckInfo>()
    val calendarLiveData = MutableLiveData<CalendarEntity>()
    /**
     * Private, so only getActivity writes it; coinList exposes it read-only.
     */
    private val coinListLiveData = MutableLiveData<List<CoinEntity>>()

    fun coinList(): LiveData<List<CoinEntity>> = coinListLiveData

    /** The daily tasks (task 16 is the newcomer reward) and the kind of this visit. */
    fun newcomerView() {
        request("common/task/newcomerView", emptyMap(), NewcomerEntity::class.java) {
            daylyTasks.postValue(it.list)
            newUserUsInfo.postValue(it.us)
        }
    }

    fun getLuckyTurntable() {
        request("common/lucky_turntable/info", emptyMap(), LuckInfo::class.java) { withdrawLiveData.postValue(it) }
    }

    fun getNewActivities() {
        request("common/activity/hotList", emptyMap(), ActivityListEntity::class.java) { activityLiveData.postValue(it) }
    }

    /** The bubbles with the activity bubble (index 4), for the coins a video gives. */
    fun getActivity() {
        // Uses the same endpoint as getCoinList but a separate LiveData, so observers of coinList
        // and of randomCoinLiveData each get only the answers their own call asked for. Null
        // entries are dropped, and a missing list becomes an empty one.
        request("common/coin/bubbleList", emptyMap(), CoinListEntity::class.java) { coinListLiveData.postValue(it.list.orEmpty().filterNotNull()) }
    }

    fun getCoinList() {
        request("common/coin/bubbleList", emptyMap(), CoinListEntity::class.java) { randomCoinLiveData.postValue(it.list.orEmpty().filterNotNull()) }
    }

    /** How many coins today's steps have already been exchanged for. */
    fun loadExchangeInfo() {
        request("common/coin/exchangeInfo", emptyMap(), ExchangeEntity::class.java) { canExchangeCoin.postValue(it) }
    }

    /** Claims the bubble at [position]; [isDouble] 1 claims it a second time after a video. */
    fun getRandomCoinExchange(position: Int, coin: Int, isDouble: Int = 0) {
        // double is sent as given, 0 by default, and the whole answer goes to
        // getAddCoinByPositionLiveData.
        request("common/coin/bubbleReceive", mapOf("position" to position, "coin" to coin, "double" to isDouble), AddCoinEntity::class.java) {
            getAddCoinByPositionLiveData.postValue(it)
        }
    }

    /** Claims the bubble at [position] once its video rewarded. */
    fun rewardCoin(position: Int, coin: Int) {
        // Sends no double field and posts only the coins given: an answer with coin 50 posts 50.
        request("common/coin/bubbleReceive", mapOf("position" to position, "coin" to coin), AddCoinEntity::class.java) {
            randomCoinExchangeLiveData.postValue(it.coin)
        }
    }

    fun getFloatRedPackageList() {
        request("common/redPacket/floatList", emptyMap(), FloatRedPackageEntity::class.java) { floatRedPackageListData.postValue(it) }
    }

    fun newCalender() {
        request("common/calendar/info", emptyMap(), CalendarEntity::class.java) { calendarLiveData.postValue(it) }
    }

    /** Sends today's step total; a sent total clears the pending "StepChange" mark. */
    fun uploadStep(origin: Long, steps: Long) {
        // The body is parsed as ExchangeEntity but not used; only success matters. A failed upload
        // leaves StepChange as it was.
        request("common/step/upload", mapOf("origin" to origin, "steps" to steps), ExchangeEntity::class.java) {
            Kue.kue.getSp().edit().putBoolean("StepChange", false).apply()
        }
    }

    /**
     * clazz decides what it.get parses, and onData receives that object only on errorCode 0.
     */
    private fun <T> request(path: String, params: Map<String, Any?>, clazz: Class<T>, onData: (T) -> Unit) {
        Kue.kue.getHttp().post {
            url = path
            data = params
            synch = false
            then {
                try {
                    if (it.errorCode == 0) onData(it.get(clazz)) else ToastUtils.toast(it.errorMessage)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
            catch { LogUtils.debug("WalkViewModel", "$path: ${it.message}") }
        }
    }
}
