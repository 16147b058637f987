package com.zm.module.walk.data

/** A daily task; receive_coin_status 0 while its coins are unclaimed, 1 once claimed. */
data class TaskEntity(val task_id: Int = 0, val title: String = "", val coin: Int = 0, val receive_coin_status: Int = 0)

/** The daily tasks, and `us`: 1 on a new user's first view, 2 on a returning user's first view of a day, else 0. */
data class NewcomerEntity(val list: List<TaskEntity?>? = null, val us: Int = 0)
