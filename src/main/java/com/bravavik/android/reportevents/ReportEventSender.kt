/*
 * Wraps BaseReportSDK so that a caller reports an event as a main tag (en), a sub tag (subEn) and
 * a list of string parameters. The per-tag methods fix en from a tags object or a literal and then
 * forward to one of four generic senders: reportEvent and reportEventList call onEvent, while
 * reportEventWithParams and reportEventTo call onOneEvent. The ydjs, ydhb and ydfb methods read a
 * per-user int from shared preferences and append it as the last parameter. The video methods pick
 * en from Constants.VIDEO_TYPE on each call.
 */
package com.bravavik.android.reportevents

import android.util.Log
import com.android.sdk.report.BaseReportSDK
import com.bravavik.android.helper.UserPrefixHolder
import com.zm.common.Kue
import configs.Constants
import configs.getSp

/**
 * 事件发送器
 * 负责包装和发送各种类型的事件到 BaseReportSDK
 */
object ReportEventSender {

    /**
     * 发送带两个可选参数的事件
     */
    fun reportEvent(en: String, subEn: String, p1: String? = null, p2: String? = null) {
        // Both slots always go into the list, so an omitted p1 or p2 still takes up a slot; for
        // example, reportFdEvent("x") sends [null, null].
        val params = listOf(p1, p2)
        BigDataLogger.log("en=$en,subEn=$subEn,params=$params")
        BaseReportSDK.onEvent(en, subEn, params)
    }

    /**
     * 使用 onOneEvent 发送可变参数事件
     */
    fun reportEventWithParams(en: String, subEn: String, vararg params: String) {
        // The vararg array becomes a List<String>, which is empty when no params are passed, as
        // happens in reportDdPEvent.
        BaseReportSDK.onOneEvent(en, subEn, params.toList())
    }

    /**
     * 发送列表参数事件
     * 用于需要传递参数列表的场景
     */
    fun reportEventList(en: String, subEn: String, params: List<String?>) {
        BigDataLogger.log("en=$en,subEn=$subEn,params=$params")
        // Null elements in params are passed to onEvent unchanged.
        BaseReportSDK.onEvent(en, subEn, params)
    }

    /**
     * 直接使用 onOneEvent 发送事件
     */
    fun reportEventTo(en: String, subEn: String, vararg params: String) {
        // Has the same body as reportEventWithParams, so either one gives the same call.
        BaseReportSDK.onOneEvent(en, subEn, params.toList())
    }

    // atfk 主事件标签
    fun reportAtfkEvent(subEn: String, vararg params: String) {
        reportEventTo(ActionTags.atfkEvent, subEn, *params)
    }

    // wi 主事件标签
    fun reportWidgetEvent(sub_en: String, vararg params: String){
        Log.d("reportWidgetEvent", sub_en)
        // The wi tag is a literal here, not a constant, and Log.d writes only the sub tag to
        // logcat.
        reportEventList("wi", sub_en, params.toList())
    }


    // ydjs 主事件标签
    fun reportCashResultEvent(subEn: String, vararg params: String) {
        // The key is the user prefix followed by CashResultOnOneEvent, so each prefix keeps its
        // own value; when nothing is stored, the default 1 is used.
        val prefValue = getSp(Kue.kue).getInt("${UserPrefixHolder.getUserPrefix()}CashResultOnOneEvent", 1)
        val modifiedParams = params.toMutableList()
        // The preference value is always the last element; for example, params ("a") with nothing
        // stored sends ["a", "1"].
        modifiedParams.add(prefValue.toString())
        Log.d("SPPP", "reportCashResultOnOneEvent=$prefValue =====$modifiedParams")
        BaseReportSDK.onOneEvent("ydjs", subEn, modifiedParams)
    }

    // on 主事件标签
    fun reportBhOneEvent(subEn: String, params: List<String?>) {
        BigDataLogger.log("en=${OnTags.onEvent},subEn=$subEn,params=$params")
        // onBhOneEvent takes no en argument, so the on tag appears only in the log text above.
        BaseReportSDK.onBhOneEvent(subEn, params)
    }

    // boau 主事件标签
    fun reportBoauEvent(sub_en: String, vararg params: String) {
        reportEventTo(AgreementTags.boauEvent, sub_en, *params)
    }

    // dlsb 主事件标签
    fun reportDlsbEvent(subEn: String, vararg params: String) {
        reportEventTo("dlsb", subEn, *params)
    }

    // ewhb 主事件标签
    fun reportEwhbEvent(subEn: String, vararg params: String) {
        reportEventTo("ewhb", subEn, *params)
    }

    // qp 主事件标签
    fun reportQpEvent(sub_en: String, vararg params: String){
        // qp goes through reportEventList and so reaches onEvent, unlike the wrappers that use
        // reportEventTo.
        reportEventList(LinkTags.qpEvent, sub_en, params.toList())
    }

    // dd_p 主事件标签
    fun reportDdPEvent(sub_en: String) {
        // Sends an empty parameter list through onOneEvent.
        reportEventWithParams(DdTags.ddPEvent, sub_en)
    }

    // zphb 主事件标签
    fun reportZphbEvent(subEn: String, vararg params: String) {
        reportEventTo(ZphbTags.zphbEvent, subEn, *params)
    }

    // dzcg 主事件标签
    fun reportDzcgEvent(subEn: String, vararg params: String) {
        reportEventTo("dzcg", subEn, *params)
    }

    // zmfk 主事件标签
    fun reportZmfkEvent(subEn: String, params: List<String?>) {
        BigDataLogger.log("en=${ZmfkTags.zmfkEvent},subEn=$subEn,params=$params")
        reportEventList(ZmfkTags.zmfkEvent, subEn, params)
    }

    // fd 主事件标签
    fun reportFdEvent(sub_en: String) {
        reportEvent(FdTags.fdEvent, sub_en)
    }

    // sp/ks1/ks2 主事件标签，按视频类型选择
    fun reportVideoEvent(sub_en: String) {
        // VIDEO_TYPE 0 selects ks1 and 1 selects ks2; any other value, such as 2 or -1, falls back
        // to sp.
        val eventType = when (Constants.VIDEO_TYPE) {
            0 -> VideoTags.ks1Event
            1 -> VideoTags.ks2Event
            else -> VideoTags.spEvent
        }
        // Goes through reportEvent, so onEvent receives [null, null] as params.
        reportEvent(eventType, sub_en)
    }

    // sp/ks1/ks2 主事件标签，按视频类型选择
    fun reportVideoTypeEvent(subEn: String, vararg params: String) {
        val eventType = when (Constants.VIDEO_TYPE) {
            0 -> VideoTags.ks1Event
            1 -> VideoTags.ks2Event
            else -> VideoTags.spEvent

        }
        // Uses the same tag choice as reportVideoEvent, but the params go through onOneEvent.
        reportEventTo(eventType, subEn, *params)
    }

    // pk 主事件标签
    fun reportPkEvent(sub_en: String) {
        reportEvent(PkTags.pkEvent, sub_en)
    }

    // kk 主事件标签
    fun reportKkPEvent(from:Int){
        // The int is turned into a string; for example, from=3 sends kk_p, s, ["3"].
        reportEventList(KkTags.kkPEvent,KkTags.sEvent,listOf(from.toString()))
    }

    // yk 主事件标签
    fun reportYkEvent(sub_en: String,p1:String) {
        // p2 is left null, so the list sent is [p1, null].
        reportEvent(YkTags.ykEvent, sub_en, p1)
    }

    // zz_p 主事件标签
    fun reportZzPEvent(sub_en: String) {
        reportEvent(ZzTags.zzPEvent, sub_en)
    }

    // wd_p 主事件标签
    fun reportWdPEvent(sub_en: String) {
        reportEvent(WdTags.wdPEvent, sub_en)
    }

    // nr 主事件标签
    fun reportNrEvent(sub_en: String,p1:String, p2:String?=null) {
        // p2 defaults to null, which keeps the list at two elements.
        reportEvent(NrTags.nrEvent, sub_en, p1, p2)
    }

    // sh 主事件标签
    fun reportShEvent(sub_en: String, p1: String) {
        reportEvent(ShTags.shEvent, sub_en, p1)
    }

    // wp 主事件标签
    fun reportWpPopEvent() {
        // Both tags are literals, and the params sent are [null, null].
        reportEvent("wp", "pop")
    }

    // ydhb 主事件标签
    fun reportRedPacketEvent(subEn: String, vararg params: String) {
        // Follows the same pattern as reportCashResultEvent, but with the key suffix
        // RedPacketOnOneEvent and the tag ydhb.
        val prefValue = getSp(Kue.kue).getInt("${UserPrefixHolder.getUserPrefix()}RedPacketOnOneEvent", 1)
        val modifiedParams = params.toMutableList()
        modifiedParams.add(prefValue.toString())
        Log.d("SPPP", "reportRedPacketOnOneEvent=$prefValue =====$modifiedParams")
        BaseReportSDK.onOneEvent("ydhb", subEn, modifiedParams)
    }

    // ydfb 主事件标签
    fun reportRedPacketFbEvent(subEn: String, vararg params: String) {
        // The key suffix RedPacketFBOnOneEvent keeps this value separate from the ydhb one.
        val prefValue = getSp(Kue.kue).getInt("${UserPrefixHolder.getUserPrefix()}RedPacketFBOnOneEvent", 1)
        val modifiedParams = params.toMutableList()
        modifiedParams.add(prefValue.toString())
        Log.d("SPPP", "reportRedPacketFBOnOneEvent=$prefValue =====$modifiedParams")
        BaseReportSDK.onOneEvent("ydfb", subEn, modifiedParams)
    }

    // ydrw 主事件标签
    fun reportYdrwEvent(subEn: String, vararg params: String) {
        reportEventTo("ydrw", subEn , *params)
    }
}
