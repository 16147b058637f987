/*
 * Keeps turntable state persisted in MMKV and rotates through fixed lists of ad keys. Each
 * index-based getter returns the key at its current index, resetting the index to 0 once it
 * reaches the list size; neither getter increments its index. A per-thread SimpleDateFormat
 * produces today's date, which prefixes the MMKV key of a daily counter, so the counter reads as
 * unset on a new day. initConfigs loads JSON ranges from MMKV and expands each into one entry per
 * index in configslist.
 */
package com.zm.common.util

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.zm.common.bean.TurnTableEntity
import java.text.SimpleDateFormat
import java.util.Date

object TurnTablConfigUtils {
    var configs: List<TurnTableEntity>? = null;

    /**
     * One count per index of each inclusive range: an entity with start 1, end 3 and count 5 adds
     * 5, 5, 5, while end below start adds nothing.
     */
    val configslist: MutableList<Int> = mutableListOf();

    var curIndex = 0;

    var curAdvertLQIndex = 0
    val advertsLq = listOf(
        "in_lq_video",
        "in_lq2_video",
        "in_lq3_video",
        "in_lq4_video",
        "in_lq5_video",
        "in_lq6_video",
        "in_lq7_video",
        "in_lq8_video",
        "in_lq9_video",
        "in_lq10_video",
        "in_lq11_video",
        "in_lq12_video",
        "in_lq13_video",
        "in_lq14_video",
        "in_lq15_video"
    )

    var curAdvertFBIndex = 0
    val advertsFb = listOf(
        "in_fb_video",
        "in_fb2_video",
        "in_fb3_video",
        "in_fb4_video",
        "in_fb5_video",
    )

    ////获取灵敏FB当前key
    fun getAdvertFBBYIndex():String{
        LogUtils.debug("SKKK","getAdvertFBBYIndex当前FB广告index："+curAdvertFBIndex)
        var adKey = ""
        // At index 5 or higher the index wraps to 0 and the first key is returned; a negative
        // index passes this check and makes the list access throw.
        if(curAdvertFBIndex<advertsFb.size){
            adKey = advertsFb[curAdvertFBIndex]
            LogUtils.debug("SKKK","getAdvertFBBYIndex当前FB广告内容："+adKey)
            return adKey
        }else{
            curAdvertFBIndex = 0
            return advertsFb[0]
        }
    }
    //获取灵敏LQ当前key
    fun getAdvertLQBYIndex():String{
        LogUtils.debug("SKKK","getAdvertLQBYIndexd当前LQ广告index："+curAdvertLQIndex)
        var adKey = ""
        if(curAdvertLQIndex<advertsLq.size){
            adKey = advertsLq[curAdvertLQIndex]
            LogUtils.debug("SKKK","getAdvertLQBYIndexd当前LQ广告内容："+adKey)
            return adKey
        }else{
            curAdvertLQIndex = 0
            return advertsLq[0]
        }
    }

    /**
     * Each thread gets its own SimpleDateFormat, because one instance is not safe to share across
     * threads.
     */
    private val SIMPLE_DATE_FORMAT = ThreadLocal<SimpleDateFormat>()

    @SuppressLint("SimpleDateFormat")
    private fun getDateFormat(): SimpleDateFormat? {
        var simpleDateFormat = SIMPLE_DATE_FORMAT.get()
        if (simpleDateFormat == null) {
            simpleDateFormat = SimpleDateFormat()
            SIMPLE_DATE_FORMAT.set(simpleDateFormat)
        }
        return simpleDateFormat
    }

    fun getCurrentDay():String{
        // The pattern is applied on every call before formatting, giving year, month and day
        // joined by hyphens in the default time zone.
        getDateFormat()?.applyPattern("yyyy-MM-dd")
        val date = Date(System.currentTimeMillis())
        return getDateFormat()!!.format(date)
    }

    fun initNewConfigs():Boolean{
        // True while no nonzero value is stored under today's key, so the check starts over each
        // day.
        return MMKV.defaultMMKV().decodeInt(getCurrentDay()+"NewTurnTablConfig", 0)==0
    }
    fun getNewTurnNum():Int{
        var num =  MMKV.defaultMMKV().decodeInt(getCurrentDay()+"NewTurnTablConfig",0)
        // A stored 0, or no entry at all, yields the default of 10.
        if(num==0){
            num = 10;
        }
        return num;
    }
    fun initConfigs(){
        try {
            val jsons = MMKV.defaultMMKV().decodeString("TurnTablConfigUtils","")
            // curIndex is loaded even when the JSON is empty; configs then keeps its earlier value
            // and is expanded again.
            curIndex  = MMKV.defaultMMKV().decodeInt("curIndexTime",0)
            if (!StringUtils.isEmpty(jsons)) {
                val type = object : TypeToken<ArrayList<TurnTableEntity?>?>() {}.type
                configs = Gson().fromJson<List<TurnTableEntity>>(jsons, type)
            }
            LogUtils.debug("SKKK",getCurrentDay()+"获取到到服务器内容："+jsons)
            // Clearing first stops repeated calls from appending duplicates. An exception during
            // parsing leaves the old list intact, but one during expansion, such as a null entity,
            // leaves it partly filled.
            configslist.clear()
            configs?.let {
                for(item in it){
                    for(i in item.start..item.end){
                        configslist.add(item.count)
                    }
                }
            }
            LogUtils.debug("SKKK","展开后："+configslist)
        }catch (e:Exception){
        }
    }

}
