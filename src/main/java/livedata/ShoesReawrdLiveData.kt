package livedata

import androidx.lifecycle.MutableLiveData
import data.ShoesRewardEntity

/** The latest shoes reward; the walk tab shows it once and posts null. */
object ShoesReawrdLiveData : MutableLiveData<ShoesRewardEntity?>()
