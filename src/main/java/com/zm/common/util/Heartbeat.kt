/*
 * One shared heartbeat: start sets the action and schedules a single beat on the main looper; the
 * beat fires once, and reset, whether called by the action or by anyone else, replaces any pending
 * beat.
 */
package com.zm.common.util

import android.os.Handler
import android.os.Looper

/** The work done on each beat. */
abstract class ActionDo {
    abstract fun toDo()
}

/**
 * Runs its action on the main thread once the interval has passed; the action calls [reset] to
 * wait for the next beat.
 */
class Heartbeat private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private var action: ActionDo? = null
    private val beat = Runnable { action?.toDo() }

    fun start(intervalMillis: Int, action: ActionDo) {
        this.action = action
        reset(intervalMillis)
    }

    fun reset(intervalMillis: Int) {
        handler.removeCallbacks(beat)
        handler.postDelayed(beat, intervalMillis.toLong())
    }

    fun stop() {
        handler.removeCallbacks(beat)
        action = null
    }

    companion object {
        private val singleton by lazy { Heartbeat() }

        @JvmStatic
        fun getInstance() = singleton
    }
}
