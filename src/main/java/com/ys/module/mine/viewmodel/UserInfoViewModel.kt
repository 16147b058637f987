/*
 * Exposes the loaded user and refreshes the mine tab's cash.
 */
package com.ys.module.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ys.module.mine.repository.UserInfoRepository
import data.UserInfoEntity
import livedata.CashMoneyLiveData

class UserInfoViewModel : ViewModel() {

    /**
     * userInfo and memberState get the same entity from each successful load.
     */
    private val userInfo = MutableLiveData<UserInfoEntity?>()
    private val memberState = MutableLiveData<UserInfoEntity>()

    fun userInfoData(): LiveData<UserInfoEntity?> = userInfo

    /** The loaded user, for its member state. */
    fun memberStateData(): LiveData<UserInfoEntity> = memberState

    /** The mine tab's cash; its coins come from CoinInfoLiveData. */
    fun loadMineInfo() {
        // Only asks CashMoneyLiveData to refresh; the view observes that directly.
        CashMoneyLiveData.refresh()
    }

    fun loadUserInfo() {
        getRepository().loadUserInfo {
            // postValue because the reply may arrive off the main thread.
            userInfo.postValue(it)
            memberState.postValue(it)
        }
    }

    companion object {
        /**
         * Held in the companion, so every ViewModel instance shares one repository.
         */
        private val repository = UserInfoRepository()

        fun getRepository() = repository
    }
}
