package com.bravavik.android.reportevents

/** ReportEventSender under its other name. */
class f private constructor() {
    fun v(en: String, subEn: String, vararg params: String) = ReportEventSender.reportEventTo(en, subEn, *params)
    fun w(subEn: String, vararg params: String) = ReportEventSender.reportRedPacketFbEvent(subEn, *params)
    fun h(subEn: String, vararg params: String) = ReportEventSender.reportRedPacketEvent(subEn, *params)

    companion object {
        @JvmField
        val a = f()
    }
}
