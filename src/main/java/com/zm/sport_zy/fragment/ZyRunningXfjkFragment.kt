/*
 * A running screen that counts seconds with a self-reposting Handler message and keeps per-day
 * running totals in shared preferences as a JSON array of records. Each tick advances the session,
 * today and overall counters, writes today's total back to storage and shows the overall total in
 * whole minutes. The pause, resume and stop buttons remove or post the tick message, and the clock
 * only starts once resume is tapped. Stored records are read when the activity is created, which
 * seeds today's count so that later saves continue from it.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.helper.UserPrefixHolder
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.common.util.StringUtils
import com.zm.module.walk.core.SportStepJsonUtils

import configs.getSp

import org.json.JSONArray
import org.json.JSONObject

import utils.ResUtils

/**
 * 页面：ZyRunningXfjkFragment
 * 描述：xfjk--跑步页面
 */
@Route(path = "/hw_run/zy_running_xfjk")
class ZyRunningXfjkFragment : BaseFragment() {
    companion object {
        const val TAG = "ZyRunningTestFragment"

        fun newInstance(): ZyRunningXfjkFragment {
            return ZyRunningXfjkFragment()
        }

        /**
         * One tick per second, so each handled tick adds exactly one second to every counter.
         */
        private const val TICK_INTERVAL = 1000L
        private const val MSG_TICK = 3

        const val  MAX_RECORDS=7
    }

    /**
     * Seconds run today, seeded from today's stored record and written back on every tick.
     */
    private var todaySumTime  = 0L

    /**
     * Sum of sum_time over all stored records plus the seconds ticked since loading.
     */
    private var totalSumTime =0L

    //记录时间
    private var elapsedSeconds: Long = 0L

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the fragment, so ticks
     * run on that thread.
     */
    private var tickHandler = Handler(TimerCallback())

    inner class TimerCallback : Handler.Callback {

        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MSG_TICK ->{
                    elapsedSeconds++
                    totalSumTime++
                    todaySumTime++
                    updateSumTimeView()
                    val timerStr: String = SportStepJsonUtils.getTimeByHourStep(elapsedSeconds)
                    view?.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "running_time"))?.text = timerStr
                    // Only the pending tick keeps the clock alive: removing MSG_TICK stops it, and
                    // posting it again restarts it one second later.
                    tickHandler.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL)
                } else -> {

                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(ResUtils.getLayoutRes(context, "hw_running_xfjk_fragment"), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pause swaps the suspend icon for the resume icon and drops the pending tick; no counter
        // is reset.
        view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "running_suspend"))?.setOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View?) {
                view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "running_suspend"))?.visibility =View.INVISIBLE
                view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "running_goon"))?.visibility =View.VISIBLE
                tickHandler.removeMessages(MSG_TICK)
            }

        })
        view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "running_goon"))?.setOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View?) {
                view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "running_suspend"))?.visibility =View.VISIBLE
                view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "running_goon"))?.visibility =View.INVISIBLE
                tickHandler.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL)
            }

        })
        // Stop zeroes only the session counter; the seconds already added to today and to the
        // overall total stay stored.
        view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "running_stop"))?.setOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View?) {
                view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "running_suspend"))?.visibility =View.INVISIBLE
                view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "running_goon"))?.visibility =View.VISIBLE
                elapsedSeconds = 0L
                tickHandler.removeMessages(MSG_TICK)
                view?.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "running_time"))?.text = "00:00:00"
            }

        })
        // Runs before any tick can be posted, so todaySumTime starts from the stored value rather
        // than from zero.
        loadSumTimeLocal()
    }

    //onDestroy
    override fun onDestroy() {
        tickHandler.removeMessages(MSG_TICK)
        // A null token removes every pending message and callback, so no tick touches the view
        // after destruction.
        tickHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 第一次可见
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "ll_back"))?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                router.back()
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 读取本地保存的跑步时间，计算当天时间和累计总时间
     */
    private fun loadSumTimeLocal(){
        // This key is read and written under the same spelling in three places, which must stay in
        // step.
        val localData = getSp(Kue.kue).getString("runnning_sum_time", "")
        elapsedSeconds =0
        totalSumTime =0
        todaySumTime =0
        LogUtils.debug(TAG,"updateSumTimeLocal$localData")
        if (!StringUtils.isEmpty(localData)) {
            val jsonArray = JSONArray(localData)
            val today = UserPrefixHolder.formatDate("yyyy-MM-dd")
            for (index in 0 until jsonArray.length()) {
                val jsonObject = jsonArray[index] as JSONObject
                val date = jsonObject.getString("date")
                val sum_time = jsonObject.getString("sum_time").toLong()
                // With records of 600 seconds yesterday and 120 today, todaySumTime becomes 120
                // and totalSumTime 720, shown as 12.
                if (date == today) {
                    LogUtils.debug(TAG,"获取到当天上次保存的时间数据${jsonObject}==当天总时间+$sum_time")
                    todaySumTime = sum_time
                }
                totalSumTime += sum_time
            }
        }
        LogUtils.debug(TAG,"获取到最新总步数$totalSumTime")
        // Integer division truncates, so 719 seconds displays as 11.
        view?.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "tv_sum_time"))?.text = (totalSumTime/60) .toString()
    }

    /**
     * 更新当天的时间记录，记录达到7条时先移除最早的一条
     */
    private fun saveTodaySumTime(sumTime:Long = 0L) {
        try {
            val localData = getSp(Kue.kue).getString("runnning_sum_time", "")
            LogUtils.debug(TAG,"获取到本地保存的数据$localData")
            if (!StringUtils.isEmpty(localData)) {
                val jsonArray = JSONArray(localData)
                val today = UserPrefixHolder.formatDate("yyyy-MM-dd")
                for (index in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray[index] as JSONObject
                    val date = jsonObject.getString("date")
                    // A matching record is updated in place and the whole array is rewritten,
                    // leaving the other days untouched.
                    if (date == today) {
                        LogUtils.debug(TAG,"获取到当天上次保存的时间数据${jsonObject}===当前时间${sumTime}")
                        jsonObject.put("sum_time", sumTime)
                        getSp(Kue.kue).edit()
                            .putString("runnning_sum_time", jsonArray.toString())
                            .apply()
                        return
                    }
                    // Only reached on the last index when no record matched today, so a new record
                    // is appended exactly once.
                    if (index == jsonArray.length() - 1) {
                        LogUtils.debug(TAG,"当天第一次保存数据$jsonObject")
                        // The oldest entry is dropped when a new day joins seven stored ones.
                        if (jsonArray.length() >= MAX_RECORDS){
                            // For example, seven stored days and no entry for today: index 0 is
                            // removed and today is appended, leaving seven.
                            jsonArray.remove(0)
                        }
                        saveSumTime(jsonArray,sumTime)
                    }
                }
            } else {
                LogUtils.debug(TAG,"本地没有数据，新建保存")
                saveSumTime(JSONArray(),sumTime)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.debug(TAG,"获取数据失败$e")
        }
    }

    /**
     * 新增一条当天的时间记录并保存
     */
    private fun saveSumTime(jsonArray : JSONArray,sumTime:Long = 0L){
        val jsonObject = JSONObject()
        jsonObject.put("sum_time",sumTime)
        // Besides the dashed date used for matching, a dotted date is stored that this screen
        // never reads.
        jsonObject.put("time", UserPrefixHolder.formatDate("yyyy.MM.dd"))
        jsonObject.put("date", UserPrefixHolder.formatDate("yyyy-MM-dd"))
        jsonArray.put(jsonObject)
        LogUtils.debug(TAG,"当前保存的时间数据$jsonObject")
        getSp(Kue.kue).edit()
            .putString("runnning_sum_time", jsonArray.toString())
            .apply()
    }

    //保存当天时间并刷新文本
    private fun updateSumTimeView(){
        // Called on every tick, so the full array is rewritten each second; apply() queues the
        // write without blocking this thread.
        saveTodaySumTime(todaySumTime)
        view?.findViewById<AppCompatTextView>(ResUtils.getIdRes(context, "tv_sum_time"))?.text = (totalSumTime/60) .toString()
    }

}
