/*
 * Renders a home-screen widget from values cached in shared preferences: step count and distance,
 * current-hour and tomorrow's weather, the located city, a lunar date, almanac texts and a
 * rotating activity entry. Each update helper fills a RemoteViews and pushes it through doUpdate
 * only when its update flag is true. getRemoteView calls all the helpers with the flag off, then
 * the caller pushes once. onEnabled and onUpdate redraw from storage. onReceive handles the two
 * click broadcasts the views register: it opens MainActivity and advances the stored activity
 * index, so the next redraw shows the following entry.
 */
package com.ys.peaswalk.component

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.content.edit

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.google.gson.reflect.TypeToken
import com.bravavik.android.reportevents.ReportEventSender
import com.bravavik.android.useraction.UserActionReporter
import com.bravavik.android.utils.LunarUtils
import com.bravavik.android.utils.WeatherIconUtils
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.R
import com.zm.common.BaseApplication
import com.zm.common.Kue
import com.zm.common.util.LogUtils

import configs.Constants
import configs.getSp

import data.CalendarEntity
import data.WeatherModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import utils.Lunar

/**
 * 桌面小部件：展示步数、天气、黄历与活动，点击小部件启动到指定页面
 */

class WidgetProvider : AppWidgetProvider() {


    /**
     * Keeps the drawing helpers static, so other code can refresh parts of the widget without a
     * provider instance. The helpers only read stored data and never fetch it themselves.
     */
    companion object {

        /**
         * Action of the broadcast sent when the whole widget is tapped; onReceive matches it and
         * opens MainActivity.
         */
        const val WIDGET_CLICK_ACTION = "widget_click_action"
        /**
         * Action of the broadcast sent when the activity area is tapped; that intent carries its
         * target in the url extra.
         */
        const val WIDGET_CLICK_ACTIVITY_ACTION = "widget_click_activity_action"

        /**
         * Pushes the views to every placed instance at once, because it addresses the provider's
         * ComponentName rather than single widget ids. Each instance then shows exactly these
         * views.
         */
        private fun doUpdate(context: Context, views: RemoteViews) {
            var appWidgetManager: AppWidgetManager? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            } else {
                appWidgetManager = AppWidgetManager.getInstance(context)
            }

            val thisWidget = ComponentName(context.packageName, WidgetProvider::class.java.name)
            appWidgetManager?.updateAppWidget(thisWidget, views)


            // Reports a refresh at most once an hour, since 1*60*60*1000 = 3,600,000 ms. A missing
            // key reads as 0, so the first push always reports. abs also counts a clock set back
            // by an hour or more as elapsed.
            if (abs(System.currentTimeMillis() - getSp(Kue.kue).getLong("widget_update", 0L)) >= 1 * 60 * 60 * 1000) {
                UserActionReporter.reportEvent("user_action", listOf("widget", "widget_refresh", "null", "null"))
                getSp(Kue.kue).edit {
                    putLong("widget_update", System.currentTimeMillis())
                }
            }
        }


        /**
         * Worked example: 1234 steps gives 0.6*1234/1000 = 0.7404, shown as "0.74". The format
         * uses the default locale, so the decimal separator follows it.
         */
        private fun getDistanceByStep(steps: Long): String {
            return String.format("%.2f", 0.6f * steps / 1000)// 公里
        }


        /**
         * Builds the complete layout in one RemoteViews: the whole-widget tap target, every
         * section through the helpers with update off, and the lunar date. The caller must push
         * the result.
         */
        private fun getRemoteView(context: Context): RemoteViews {
            //创建RemoteViews实例(包名,布局)
            val remoteView = RemoteViews(context.packageName, R.layout.app_widget_layout)


            //点击小部件时发送广播给本组件
            val intent = Intent(context,WidgetProvider::class.java)
            // The whole-widget tap broadcasts back to this provider with this action, and request
            // code 0 is used. The activity area uses its own action and request code 1.
            intent.action = WIDGET_CLICK_ACTION


            val pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, 0)
            //将参数赋给widget_layout控件
            remoteView.setOnClickPendingIntent(R.id.widget_layout, pendingIntent)

            //更新所有
            updateSteps(context, remoteView, false)
            update24Hours(context, remoteView, false)
            updateCity(context, remoteView, false)
            updateDay15(context, remoteView, false)
            // Each helper writes its own view ids and no two share one, so their order does not
            // change the result. updateActivity may also start an icon load that pushes on its own
            // later.
            updateActivity(context, remoteView, false)


            //农历时间
            val calendar: Calendar = Calendar.getInstance()//获取日历实例
            calendar.time = Date()//获取当前时间
            val month = calendar.get(Calendar.MONTH) + 1//月份是从零开始计数
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)//获取日期
            val mYear = calendar.get(Calendar.YEAR)//年
            // The three solar fields go to LunarUtils.solarToLunar, and only the lunar month and
            // day strings are shown.
            val lunar: Lunar = LunarUtils.solarToLunar(mYear, month, mDay)
            remoteView.setTextViewText(R.id.widget_today, "农历 ${lunar.lunarMonthStr}${lunar.lunarDayStr}")//日期显示文本

            return remoteView

        }


        /**
         * 步数更新
         */
        private fun updateSteps(context: Context,tempRemote:RemoteViews?=null, update: Boolean = false) {

            // With no views passed in, a fresh layout is made that holds only the step values.
            // Pushing it alone would show the layout's defaults in every other section.
            val remote = tempRemote ?: RemoteViews(context.packageName, R.layout.app_widget_layout)

            // A missing key shows 0 steps and "0.00" km.
            val latest = getSp(Kue.kue).getLong("StepSum", 0)

            LogUtils.tag("step-timer").i("WidgetProvider latest step =${latest}")

            remote.setTextViewText(
                R.id.tv_setup,
               "${latest}"
            )

            // 按每步0.6米换算距离
            val distance = getDistanceByStep(latest)
            remote.setTextViewText(
                R.id.tv_qu_ling_reliang,
                "${distance}公里"
            )

            // Pushes only when asked. getRemoteView passes false so that all sections go out in
            // one push.
            if (update) {
                doUpdate(context, remote)
            }
        }


        /**
         * 更新当前小时的天气数据
         */

        fun update24Hours(context: Context, tempRemote:RemoteViews?=null, update: Boolean = false) {

            // As in updateSteps, a fresh layout here carries only this section.
            val remote = tempRemote ?: RemoteViews(context.packageName, R.layout.app_widget_layout)

            val hourDataListRaw = getSp(Kue.kue).getString("weather_hour_24", "") ?: ""
            // Truncates the current time to the hour so it matches the weather_hour field; for
            // example 14:37 becomes "14:00".
            val simpleDateFormat = SimpleDateFormat("HH:00")
            val currentTime = simpleDateFormat.format(Date())
            Constants.gson.let {

                if (hourDataListRaw.isNotEmpty()) {
                    val hourDataList = it.fromJson(hourDataListRaw, object : TypeToken<List<WeatherModel>>() {}.type) as List<WeatherModel>
                    // Starts at the last entry so that a list lacking the current hour still shows
                    // something. If an hour appears twice, the loop keeps the later match.
                    var index = hourDataList.lastIndex
                    hourDataList.forEachIndexed { i, weatherModel ->
                        if (weatherModel.weather_hour == currentTime) {
                            index = i
                        }
                    }
                    remote.setTextViewText(R.id.temperature, "${hourDataList[index].temperature}°")
                    remote.setTextViewText(R.id.weather, hourDataList[index].weather)

                    // 设置天气图标
                    remote.setImageViewResource(R.id.img_weather, WeatherIconUtils.getIconRes(hourDataList[index].weather))

                } else {
                    LogUtils.tag("WidgetProvider").d("updateAllRemoteViews  hourDataList is null")
                    // An empty or missing stored string shows N/A, and the icon is the one chosen
                    // for empty weather text.
                    remote.setTextViewText(R.id.temperature, "N/A")
                    remote.setTextViewText(R.id.weather, "N/A")
                    remote.setImageViewResource(R.id.img_weather, WeatherIconUtils.getIconRes(""))
                }
            }

            if (update) {
                doUpdate(context, remote)
            }
        }

        /**
         * Shows tomorrow's forecast from the stored day list, picking the entry the same way
         * update24Hours picks the hour.
         */
        fun updateDay15(context: Context, tempRemote:RemoteViews?=null, update: Boolean = false) {

            val remote = tempRemote ?: RemoteViews(context.packageName, R.layout.app_widget_layout)

            LogUtils.tag("WidgetProvider").d("updateDay15 , update = $update")
            val day15 = getSp(Kue.kue).getString("weather_day_15", "") ?: ""

            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            //明天
            val day2 = simpleDateFormat.format(Date(System.currentTimeMillis() + 1 * 24 * 3600 * 1000))
            Constants.gson.let {

                if (day15.isNotEmpty()) {
                    val day15List =
                        it.fromJson(day15, object : TypeToken<List<WeatherModel>>() {}.type) as List<WeatherModel>
                    // The last entry is the fallback, and the last matching date wins.
                    var index = day15List.lastIndex
                    day15List.forEachIndexed { i, weatherModel ->
                        if (weatherModel.weather_date == day2) {
                            index = i
                        }
                    }
                    // Only the maximum temperature and the daytime weather are shown for tomorrow.
                    remote.setTextViewText(
                        R.id.temperature_2,
                        "${day15List[index].max_temperature}°"
                    )
                    remote.setTextViewText(R.id.weather_2, day15List[index].day_weather)
                } else {
                    LogUtils.tag("WidgetProvider").d("updateAllRemoteViews  hourDataList is null")
                    remote.setTextViewText(R.id.temperature_2, "N/A")
                    remote.setTextViewText(R.id.weather_2, "N/A")
                }
            }

            if (update) {
                doUpdate(context, remote)
            }
        }

        /**
         * 更新定位城市
         */
        fun updateCity(context: Context,tempRemote:RemoteViews?=null, update: Boolean = false) {

            val remote = tempRemote ?: RemoteViews(context.packageName, R.layout.app_widget_layout)

            // Takes the second #-separated field of Constants.LOCATION; for example "a#b#c" gives
            // "b". A value without # shows N/A.
            val locationValue = Constants.LOCATION.split("#")
            val location = if (locationValue.size > 1) {
                locationValue[1]
            } else {
                "N/A"
            }
            remote.setTextViewText(R.id.tv_location, location)

            if (update) {
                doUpdate(context, remote)
            }
        }

        /**
         * 更新活动入口与黄历宜忌
         */

        fun updateActivity(context: Context,tempRemote:RemoteViews?=null, update: Boolean = false) {

            val remote = tempRemote ?: RemoteViews(context.packageName, R.layout.app_widget_layout)

            LogUtils.tag("WidgetProvider").d("updateActivity , update = $update")
            // Both the activity entry and the almanac texts come from the stored __calendar__
            // JSON. When that string is empty, both fall back to the defaults below.
            val calendar = getSp(Kue.kue).getString("__calendar__", "") ?: ""
            if (calendar.isNotEmpty()) {
                val calendarEntity = Constants.gson.fromJson(calendar, CalendarEntity::class.java)
                // The rotating index is stored apart from the calendar, and onReceive advances it
                // after each activity tap.
                var activityIndex = getSp(Kue.kue).getInt("__calendar_index__", 0)
                val iconConfList = calendarEntity?.icon_conf
                val iconConfSize = iconConfList?.size ?: 0
                // Wraps to the first entry once the index passes the end; with 3 entries, a stored
                // 3 becomes 0. With no entries it also resets to 0, because -1 is below any stored
                // index.
                if ((iconConfSize - 1) < activityIndex) {
                    activityIndex = 0
                }
                if (!iconConfList.isNullOrEmpty()) {
                    val conf = iconConfList[activityIndex]
                    // A null entry falls back to the default coin icon and texts, like an empty
                    // list does.
                    if (conf != null) {
                        val intent = Intent(context, WidgetProvider::class.java)
                        intent.action = WIDGET_CLICK_ACTIVITY_ACTION
                        intent.putExtra("url", conf.target_url)

                        // Extras do not make pending intents distinct, so FLAG_UPDATE_CURRENT lets
                        // each draw replace the url of an existing one. Request code 1 and the
                        // separate action keep it apart from the whole-widget intent.
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            1,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        //将参数赋给widget_activity_layout控件
                        remote.setOnClickPendingIntent(R.id.widget_activity_layout, pendingIntent)

                        // The target pushes the loaded bitmap to every instance of this provider
                        // by itself. This happens after this method returns and apart from
                        // doUpdate.
                        val appWidgetTarget = AppWidgetTarget(
                            context,
                            R.id.widget_activity_icon,
                            remote,
                            ComponentName(context, WidgetProvider::class.java)
                        )

                        val options = RequestOptions()
                            .placeholder(R.drawable.app_widget_coin_icon)//加载中显示的图片
                            .error(R.drawable.app_widget_coin_icon)//加载失败显示的图片
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                        // Glide requires into to be called on the main thread, hence the Main
                        // dispatcher. The text set below does not wait for the icon.
                        GlobalScope.launch(Dispatchers.Main) {
                            Glide.with(context.applicationContext)
                                .asBitmap()
                                .load(conf.icon)
                                .apply(options)
                                .into(appWidgetTarget)
                        }

                        remote.setTextViewText(R.id.widget_activity_tips, conf.text)
                        remote.setTextViewText(R.id.widget_activity_name, conf.button_text)
                    } else {
                        remote.setImageViewResource(
                            R.id.widget_activity_icon, R.drawable.app_widget_coin_icon
                        )
                        remote.setTextViewText(R.id.widget_activity_tips, "参与活动")
                        remote.setTextViewText(R.id.widget_activity_name, "立即赚钱")
                    }
                } else {
                    remote.setImageViewResource(
                        R.id.widget_activity_icon, R.drawable.app_widget_coin_icon
                    )
                    remote.setTextViewText(R.id.widget_activity_tips, "参与活动")
                    remote.setTextViewText(R.id.widget_activity_name, "立即赚钱")
                }
                // The almanac should and avoid texts are read from the same entity, whatever
                // happened with the activity entries.
                val yellowCalendar = calendarEntity.yellow_calendar
                if (yellowCalendar != null) {
                    remote.setTextViewText(R.id.widget_good_day, yellowCalendar.should)
                    remote.setTextViewText(R.id.widget_bad_day, yellowCalendar.avoid)
                } else {
                    remote.setTextViewText(R.id.widget_good_day, "N/A")
                    remote.setTextViewText(R.id.widget_bad_day, "N/A")
                }
                // Writes back the possibly wrapped index, so the next tap increments from it.
                getSp(Kue.kue).edit {
                    putInt("__calendar_index__", activityIndex)
                }
            } else {
                remote.setImageViewResource(
                    R.id.widget_activity_icon, R.drawable.app_widget_coin_icon
                )
                remote.setTextViewText(R.id.widget_activity_tips, "参与活动")
                remote.setTextViewText(R.id.widget_activity_name, "立即赚钱")

                remote.setTextViewText(R.id.widget_good_day, "N/A")
                remote.setTextViewText(R.id.widget_bad_day, "N/A")
            }

            if (update) {
                doUpdate(context, remote)
            }
        }

        /**
         * Rebuilds every section and pushes to all instances. onEnabled and onReceive use it, as
         * can outside code.
         */
        fun updateWidget(context: Context) {
            Log.d("PowerTest", "WidgetProvider")
            doUpdate(context, getRemoteView(context))
        }
    }

    /**
     * Runs the first draw in GlobalScope off the main thread, then sends the add reports without
     * waiting for the draw.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        GlobalScope.launch {
            onEnabledTask()
        }
        /**
         * widget使用事件上报
         */
        ReportEventSender.reportWidgetEvent("ad")

        UserActionReporter.reportEvent(
            "user_action",
            listOf("widget", "widget_add", "null", "null")
        )
    }

    /** Draws every placed instance from what is stored. */
    private fun onEnabledTask() {
        updateWidget(BaseApplication.app)
    }

    /**
     * Accepts a url only if some stored icon_conf entry has exactly that target_url. With no
     * stored calendar or no entries, the result is false.
     */
    private fun isConfiguredActivityUrl(url: String): Boolean {
        val calendar = getSp(Kue.kue).getString("__calendar__", "") ?: ""
        if (calendar.isEmpty()) {
            return false
        }
        val calendarEntity = Constants.gson.fromJson(calendar, CalendarEntity::class.java)
        return calendarEntity?.icon_conf?.any { it?.target_url == url } == true
    }

    /**
     * Decides whether the app already has a task rooted at the given activity; onReceive turns
     * this into wake-up mode "2" or "1".
     */
    private fun isExistMainActivity(activity: Class<*>): Boolean {
        val context = BaseApplication.app
        val intent = Intent(context, activity) //要检查的Activity类对应的Intent
        val resovleInfo = intent.resolveActivity(context.packageManager)
        if (resovleInfo == null) { //找不到Activity的Intent
            return false
        }
        //查找所有已经在运行的任务栈
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Checks up to 10 running tasks. A match needs the task's base activity to equal the
        // component the intent resolves to.
        val taskInfoList = am.getRunningTasks(10)
        for (taskInfo in taskInfoList) {
            // 找到Task的根Activity名和Intent解析出来的根Activity名一致才认为Activity已存在，否则可能找到别的应用的
            if (taskInfo.baseActivity == resovleInfo) {
                return true
            }
        }
        return false
    }

    /**
     * Updates a single widget id, unlike doUpdate, and uses the same hourly refresh report. A null
     * context or manager does nothing.
     */
    private fun updateAllRemoteViews(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
        if (context != null && appWidgetManager != null) {
            LogUtils.tag("WidgetProvider").d("updateAllRemoteViews")
            appWidgetManager.updateAppWidget(appWidgetId, getRemoteView(context))

            // 距上次上报超过1小时才上报刷新事件
            if (abs(System.currentTimeMillis() - getSp(Kue.kue).getLong("widget_update", 0L)) >= 1 * 60 * 60 * 1000) {
                UserActionReporter.reportEvent("user_action", listOf("widget", "widget_refresh", "null", "null"))
                getSp(Kue.kue).edit {
                    putLong("widget_update", System.currentTimeMillis())
                }
            }
        }
    }


    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        LogUtils.tag("WidgetProvider").d("onDisabled")
    }

    @SuppressLint("ShortAlarm")
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        LogUtils.tag("WidgetProvider").d("onUpdate")
        // Each id gets its own full set of views. Only the first id can trigger the refresh
        // report, because the others then see the freshly stored time.
        appWidgetIds?.forEach {
            updateAllRemoteViews(context, appWidgetManager, it)

        }
    }

    /**
     * widget使用事件上报
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        // Reports the deletion once per call, however many ids were removed.
        super.onDeleted(context, appWidgetIds)
        LogUtils.tag("WidgetProvider").d("onDeleted")
        /**
         * widget使用事件上报
         */
        ReportEventSender.reportWidgetEvent("de")

        UserActionReporter.reportEvent(
            "user_action",
            listOf("widget", "widget_delete", "null", "null")
        )
    }


    /**
     * 处理小部件点击：启动主页面或活动页面，并切换到下一个活动
     * 唤起方式：应用已在运行为"2"，否则为"1"
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // super dispatches the standard widget broadcasts to onUpdate, onEnabled and the other
        // callbacks. The code below runs for every intent, but it acts only on the two click
        // actions.
        super.onReceive(context, intent)
        intent?.let {
            LogUtils.tag("WidgetProvider").d("    onReceive     ${intent.action}")
            // This is computed before the action check, so every broadcast queries the running
            // tasks, clicks or not.
            val wakeUp: String = if (isExistMainActivity(MainActivity::class.java)) {
                "2"
            } else {
                "1"
            }
            if (it.action == WIDGET_CLICK_ACTION) {
                ReportEventSender.reportWidgetEvent("ar", wakeUp)

                UserActionReporter.reportEvent(
                    "user_action",
                    listOf("widget", "arouse_app", "null", "null", wakeUp)
                )

                val intent = Intent(BaseApplication.app, MainActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an
                // activity, starts it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                LogUtils.tag("WidgetProvider").d("    onReceive    $intent")
                BaseApplication.app.startActivity(intent)
            } else if (it.action == WIDGET_CLICK_ACTIVITY_ACTION) {
                val url = it.getStringExtra("url")
                LogUtils.tag("WidgetProvider").d("    onReceive2    $url")
                // An empty url, or one not among the stored entries, opens MainActivity with no
                // push values and no click report. The index below still advances.
                if (url == null || url.isEmpty() || !isConfiguredActivityUrl(url)) {
                    BaseApplication.app.startActivity(
                        Intent(
                            BaseApplication.app,
                            MainActivity::class.java
                        ).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                } else {
                    // The url reaches MainActivity twice: through Constants.intentKey and
                    // intentValue, and through the push extra.
                    Constants.intentKey = "push"
                    Constants.intentValue = url
                    // This branch starts through the receiver's context, so a null context starts
                    // nothing while the reports are still sent.
                    context?.startActivity(
                        Intent(
                            BaseApplication.app,
                            MainActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("push",url)
                        })

                    ReportEventSender.reportWidgetEvent(
                        "ar",
                        wakeUp
                    )

                    UserActionReporter.reportEvent(
                        "user_action",
                        listOf(
                            "widget",
                            "arouse_app_zhidingpage",
                            "null",
                            "null",
                            wakeUp
                        )
                    )
                }

                // 切换到下一个活动
                val index = getSp(Kue.kue).getInt("__calendar_index__", 0)
                getSp(Kue.kue).edit {
                    putInt("__calendar_index__", index + 1)
                }
                // Redraws the whole widget with the newly selected entry: an update replaces all
                // of it, so views holding only the activity area would lose the rest.
                context?.let { ctx -> updateWidget(ctx) }

            }
        }

    }
}
