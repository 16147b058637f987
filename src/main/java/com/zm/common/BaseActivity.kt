package com.zm.common

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    fun getContext(): Context = this
    fun getActivity(): Activity = this
}
