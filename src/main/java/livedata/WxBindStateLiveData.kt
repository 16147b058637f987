package livedata

import androidx.lifecycle.MutableLiveData
import data.UserInfoEntity

/** The result of binding WeChat: the user, with errorCode 0 on success. */
object WxBindStateLiveData : MutableLiveData<UserInfoEntity>()
