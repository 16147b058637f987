package data

/**
 * One entry of the stored weather lists: an hour of "weather_hour_24" (weather_hour "HH:00",
 * temperature, weather) or a day of "weather_day_15" (weather_date "yyyy-MM-dd", max_temperature,
 * day_weather).
 */
data class WeatherModel(
    val weather_hour: String?,
    val temperature: String?,
    val weather: String?,
    val weather_date: String?,
    val max_temperature: String?,
    val day_weather: String?
)
