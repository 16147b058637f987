/*
 * Drives the home-screen widget provider under Robolectric through the AppWidgetManager shadow.
 * Each test writes the preferences the provider reads through Kue's shared preferences: step
 * total, weather lists, calendar JSON and last refresh time. It then creates the widget, sends
 * update or delete broadcasts, and reads back the texts of the views the shadow holds for the
 * widget. Every helper that broadcasts or clicks idles the main looper, so the provider's posted
 * work is done before anything is asserted. Report events are checked from the log lines under the
 * report SDK's tag.
 */
package com.ys.peaswalk.component

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.sdk.report.BaseReportSDK
import com.bravavik.android.utils.LunarUtils
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.R
import com.zm.common.Kue
import configs.Constants
import data.CalendarEntity
import data.WeatherModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class WidgetProviderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val sp = Kue.kue.getSp()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    private fun calendar(vararg urls: String) = Constants.gson.toJson(CalendarEntity(
        urls.map { CalendarEntity.IconConf("", "tips $it", "go $it", it) }, CalendarEntity.YellowCalendar("出行", "动土")))

    /**
     * Reads from the view the shadow currently holds for widgetId, so the result reflects the last
     * RemoteViews the provider applied.
     */
    private fun text(id: Int) = widgets.getViewFor(widgetId).findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        widgets.getViewFor(widgetId).findViewById<View>(id).performClick()
        // Idling runs what the click posted, so a started activity can be read right after.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun update() {
        // setClass addresses the provider directly, with the same action and id extra the system
        // would send for a refresh.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetProvider::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Keeps only widget events, which are lines mentioning "widget" or carrying the event name
     * "wi".
     */
    private fun reports() = ShadowLog.getLogsForTag(BaseReportSDK.TAG).map { it.msg }.filter { "widget" in it || "en=wi" in it }

    /**
     * Set by createWidget at the start of each test, and every helper above reads it, so those
     * helpers only work after that call.
     */
    private var widgetId = 0

    /** Waits for onEnabled's task, which draws the widget off the main thread. */
    private fun awaitEnabledTask() {
        // Polls every 20 ms, for at most five seconds, until a "PowerTest" log line exists and no
        // thread's stack has a frame in the provider or one of its nested or lambda classes (names
        // starting with the class name plus "$").
        val end = System.currentTimeMillis() + 5000
        fun inProvider() = Thread.getAllStackTraces().values.any { s -> s.any { it.className.startsWith(WidgetProvider::class.java.name + "$") || it.className == WidgetProvider::class.java.name } }
        while (System.currentTimeMillis() < end && (ShadowLog.getLogsForTag("PowerTest").isEmpty() || inProvider())) Thread.sleep(20)
    }

    @After
    fun reset() {
        // Constants.LOCATION is static and the first test sets it, so it is cleared to keep later
        // tests from starting with a city.
        Constants.LOCATION = ""
    }

    @Test
    fun showsStepsWeatherCityAndAlmanacAndReports() {
        // A widget_update time of now keeps the draw on creation from counting as the hourly
        // refresh, so the only refresh reported is the one forced later.
        sp.edit().putLong("StepSum", 5000).putLong("widget_update", System.currentTimeMillis()).commit()
        widgetId = widgets.createWidget(WidgetProvider::class.java, R.layout.app_widget_layout)
        awaitEnabledTask()
        // With no weather, location or almanac stored, those fields show "N/A", while the activity
        // tip keeps its default text.
        assertEquals(listOf("5000", "3.00公里", "N/A", "N/A", "N/A", "N/A", "N/A", "参与活动", "N/A", "N/A"),
            listOf(R.id.tv_setup, R.id.tv_qu_ling_reliang, R.id.temperature, R.id.weather, R.id.temperature_2, R.id.weather_2,
                R.id.tv_location, R.id.widget_activity_tips, R.id.widget_good_day, R.id.widget_bad_day).map { text(it) })
        // The expected label is computed for today with the same LunarUtils call, taking year,
        // month and day from separate SimpleDateFormat patterns.
        val lunar = LunarUtils.solarToLunar(SimpleDateFormat("yyyy").format(Date()).toInt(),
            SimpleDateFormat("M").format(Date()).toInt(), SimpleDateFormat("d").format(Date()).toInt())
        assertEquals("农历 ${lunar.lunarMonthStr}${lunar.lunarDayStr}", text(R.id.widget_today))

        // Only the hourly entry whose time equals the current "HH:00" should be shown, because
        // "99:00" never matches. Likewise only tomorrow's date matches the daily list, and
        // "2000-01-01" never does.
        val hour = SimpleDateFormat("HH:00").format(Date())
        val tomorrow = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + 86_400_000))
        sp.edit()
            .putString("weather_hour_24", Constants.gson.toJson(listOf(
                WeatherModel(hour, "25", "晴", null, null, null), WeatherModel("99:00", "3", "小雪", null, null, null))))
            .putString("weather_day_15", Constants.gson.toJson(listOf(
                WeatherModel(null, null, null, tomorrow, "30", "多云"), WeatherModel(null, null, null, "2000-01-01", "1", "阴"))))
            .putString("__calendar__", calendar("https://a")).commit()
        // The location is stored as "province#city", and the widget shows only the part after '#'.
        Constants.LOCATION = "广东省#深圳市"
        // Setting the last refresh two hours back lets the next update report a refresh, and the
        // second update right after must not report another.
        sp.edit().putLong("widget_update", System.currentTimeMillis() - 7_200_000).commit()
        update()
        update()
        assertEquals(listOf("25°", "晴", "30°", "多云", "深圳市", "出行", "动土", "go https://a"),
            listOf(R.id.temperature, R.id.weather, R.id.temperature_2, R.id.weather_2, R.id.tv_location,
                R.id.widget_good_day, R.id.widget_bad_day, R.id.widget_activity_name).map { text(it) })

        // Deleting the widget yields the "de" event and the widget_delete action, which close the
        // expected report list.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, WidgetProvider::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        shadowOf(Looper.getMainLooper()).idle()
        // the refresh is reported once an hour however often the widget updates
        assertEquals(listOf(
            "onEvent en=wi subEn=ad params=[]",
            "onEvent en=user_action subEn=widget_add params=[widget, widget_add, null, null]",
            "onEvent en=user_action subEn=widget_refresh params=[widget, widget_refresh, null, null]",
            "onEvent en=wi subEn=de params=[]",
            "onEvent en=user_action subEn=widget_delete params=[widget, widget_delete, null, null]"), reports())
    }

    @Test
    fun clicksOpenTheAppOrTheActivityAndRotateIt() {
        // Two entries let the rotation through the activity area be seen.
        sp.edit().putString("__calendar__", calendar("https://a", "https://b")).commit()
        widgetId = widgets.createWidget(WidgetProvider::class.java, R.layout.app_widget_layout)
        // Tapping the widget body opens MainActivity without a "push" extra.
        click(R.id.widget_layout)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertNull(main.getStringExtra("push"))

        // Each tap on the activity area starts an activity with the current entry's url as "push"
        // and then advances the index, wrapping after the last entry, so the order is a, b, a.
        // After three taps the index points at b, which the update then draws.
        for (url in listOf("https://a", "https://b", "https://a")) {
            click(R.id.widget_activity_layout)
            assertEquals(url, shadowOf(app).nextStartedActivity.getStringExtra("push"))
        }
        update()
        assertEquals("go https://b", text(R.id.widget_activity_name))
    }

    @Test
    fun aStoredIndexPastTheEntriesWrapsToTheFirst() {
        // A stored index of 2 with only two entries is past the end, so the provider shows entry 0
        // and writes 0 back.
        sp.edit().putString("__calendar__", calendar("https://a", "https://b")).putInt("__calendar_index__", 2).commit()
        widgetId = widgets.createWidget(WidgetProvider::class.java, R.layout.app_widget_layout)
        assertEquals("go https://a", text(R.id.widget_activity_name))
        assertEquals(0, sp.getInt("__calendar_index__", -1))
    }

    @Test
    fun theAlmanacDateIsTheChineseLunarDate() {
        // Four fixed solar dates are checked against their expected lunar month and day labels.
        assertEquals(listOf("正月初一", "闰二月初一", "八月十五", "腊月廿九"),
            listOf(Triple(2024, 2, 10), Triple(2023, 3, 22), Triple(2024, 9, 17), Triple(2025, 1, 28))
                .map { (y, m, d) -> LunarUtils.solarToLunar(y, m, d).run { lunarMonthStr + lunarDayStr } })
    }
}
