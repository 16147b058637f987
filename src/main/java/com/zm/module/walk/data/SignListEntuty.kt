package com.zm.module.walk.data

/** The sign-in week: the streak, whether today is signed, and the coins of each of the seven days. */
data class SignListEntuty(
    val continuity_days: Int,
    val is_today_sign: Boolean,
    val coin_list: List<Int>
)
