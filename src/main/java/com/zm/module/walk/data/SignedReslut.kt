package com.zm.module.walk.data

/** A saved sign-in: the coins it gave and the streak it makes. */
data class SignedReslut(
    val get_icon: Int,
    val continuity_days: Int
)
