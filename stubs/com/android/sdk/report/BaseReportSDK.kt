// Stand-in for the report SDK: logs each event (tag BaseReportSDK) and sends nothing.
package com.android.sdk.report

import android.util.Log

object BaseReportSDK {
    const val TAG = "BaseReportSDK"

    fun onEvent(en: String, subEn: String?, params: List<String?>?) {
        Log.d(TAG, "onEvent en=$en subEn=$subEn params=$params")
    }

    fun onOneEvent(en: String, subEn: String, params: List<String?>?) {
        Log.d(TAG, "onOneEvent en=$en subEn=$subEn params=$params")
    }

    fun onBhOneEvent(subEn: String, params: List<String?>?) {
        Log.d(TAG, "onBhOneEvent subEn=$subEn params=$params")
    }
}
