package livedata

import androidx.lifecycle.MutableLiveData

/** Login state changes: 1 once a WeChat login has finished. */
object LoginLiveData : MutableLiveData<Int>()
