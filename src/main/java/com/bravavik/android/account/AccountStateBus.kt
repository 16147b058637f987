package com.bravavik.android.account

import androidx.lifecycle.MutableLiveData

/** The login state: true while a member is signed in, false for a tourist. */
object AccountStateBus : MutableLiveData<Boolean>()
