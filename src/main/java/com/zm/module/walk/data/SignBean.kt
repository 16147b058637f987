package com.zm.module.walk.data

/** One day's cell; flag 1 is the wide seventh cell. */
data class SignBean(
    val continuity_days: Int,
    val is_today_sign: Boolean,
    val coin: Double,
    val day: Int,
    val flag: Int
)
