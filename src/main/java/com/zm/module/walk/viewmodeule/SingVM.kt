/*
 * Keeps the sign-in screen's state. loadSignList and signToday ask SignRepostory and post its
 * results into two private LiveData, which are exposed read-only through signListData and
 * signedData. postValue lets the repository's callbacks arrive on any thread.
 */
package com.zm.module.walk.viewmodeule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zm.module.walk.data.SignListEntuty
import com.zm.module.walk.data.SignedReslut
import com.zm.module.walk.repository.SignRepostory

class SingVM : ViewModel() {
    private val signList = MutableLiveData<SignListEntuty>()
    private val signed = MutableLiveData<SignedReslut>()

    /** Loads the sign-in week into [signListData]. */
    fun loadSignList() = SignRepostory.signList { signList.postValue(it) }

    fun signListData(): LiveData<SignListEntuty> = signList

    fun signedData(): LiveData<SignedReslut> = signed

    /** Signs today; the result arrives in [signedData]. */
    fun signToday() = SignRepostory.signed { signed.postValue(it) }
}
