/*
 * Maps a weather description to one of seven drawables by the first matching character.
 */
package com.bravavik.android.utils

import com.ys.peaswalk.R

object WeatherIconUtils {

    /** The icon for a weather word such as "晴", "多云", "雷阵雨", "雨夹雪"; a default one for others. */
    fun getIconRes(weather: String?): Int {
        val word = weather ?: ""
        // The first match wins. "雨夹雪" contains "雪", so it gets snow. "多云转晴" hits "云" before "晴" is
        // checked, so it gets cloudy. null becomes "" and gets unknown.
        return when {
            word.contains("雪") -> R.drawable.weather_snow
            word.contains("雨") -> R.drawable.weather_rain
            word.contains("雾") || word.contains("霾") || word.contains("沙") || word.contains("尘") -> R.drawable.weather_fog
            word.contains("阴") -> R.drawable.weather_overcast
            word.contains("云") -> R.drawable.weather_cloudy
            word.contains("晴") -> R.drawable.weather_sunny
            else -> R.drawable.weather_unknown
        }
    }
}
