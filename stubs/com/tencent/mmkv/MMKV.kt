// Replacement for MMKV (the served package needs native libraries that don't load here): the
// default instance is the app's preferences file "mmkv.default", with the members the app calls.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import com.zm.common.BaseApplication

class MMKV private constructor(private val sp: SharedPreferences) {
    fun decodeInt(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)

    fun decodeString(key: String, defaultValue: String?): String? = sp.getString(key, defaultValue)

    companion object {
        const val DEFAULT_FILE = "mmkv.default"

        @JvmStatic
        fun defaultMMKV(): MMKV = MMKV(BaseApplication.app.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE))
    }
}
