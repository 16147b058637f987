// Stand-in for Umeng analytics: logs each page start and end (tag MobclickAgent), sends nothing.
package com.umeng.analytics

import android.util.Log

object MobclickAgent {
    fun onPageStart(page: String) {
        Log.d("MobclickAgent", "onPageStart $page")
    }

    fun onPageEnd(page: String) {
        Log.d("MobclickAgent", "onPageEnd $page")
    }
}
