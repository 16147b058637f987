/*
 * Polling helpers for the mine module's Robolectric tests; waitFor moves the main looper's clock,
 * settle does not.
 */
package com.ys.module.mine

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and its frames) until [check] holds, at most 5 s. */
fun waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!check() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        // Moves the looper clock forward along with real time, so delayed posts that fall due
        // within the wait also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    assertTrue(check())
}

/**
 * Lets the answers still on their way arrive: before the backend's state changes, and before the
 * test ends (a LiveData value posted but not yet delivered when the main looper is reset would
 * never deliver again in this process).
 */
fun settle() = repeat(15) {
    Thread.sleep(20)
    shadowOf(Looper.getMainLooper()).idle()
}
