package livedata

import androidx.lifecycle.MutableLiveData

/** Hears 0 each time a user has been stored as the signed-in one. */
object UserLiveData : MutableLiveData<Int>()
