/*
 * Read-only holder of three Int cash fields, with value-based equality and copy().
 */
package com.zm.module.walk.data

data class LuckInfo(
    val new_user_cash: Int,
    val lucky_turntable_cash: Int,
    val can_withdraw_lucky_turntable_cash: Int
)
