package com.zm.common.bean

/** One turn-table config entry: the positions start to end (inclusive) each get count. */
class TurnTableEntity(val start: Int = 0, val end: Int = 0, val count: Int = 0)
