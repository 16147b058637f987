/*
 * Covers the badge receiver and the application's background flag. The first test sends
 * AutoUpdateReceiver a broadcast and idles the main looper so the receiver runs. It then reads the
 * last ACTION_BADGE_COUNT_UPDATE intent the receiver sent and expects MainActivity's class name
 * and the count from "BRADGE_NUM", or 0 when that extra is absent. The second test moves
 * MainActivity to the background and back and expects MyApplication.isBack() to follow.
 */
package com.zm.sdk_badge

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.MyApplication
import com.bravavik.android.badge.BadgeManager
import com.ys.peaswalk.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AutoUpdateReceiverTest {

    @Test
    fun theBroadcastSetsTheLauncherBadge() {
        val app = RuntimeEnvironment.getApplication()
        // Reads only the newest badge intent, so each call sees what its own broadcast produced
        // once the looper has run.
        fun badge(intent: Intent): Int {
            app.sendBroadcast(intent)
            shadowOf(Looper.getMainLooper()).idle()
            val sent = shadowOf(app).broadcastIntents.last { it.action == BadgeManager.ACTION_BADGE_COUNT_UPDATE }
            assertEquals(MainActivity::class.java.name, sent.getStringExtra("badge_count_class_name"))
            return sent.getIntExtra("badge_count", -1)
        }
        assertEquals(5, badge(Intent(app, AutoUpdateReceiver::class.java).putExtra("BRADGE_NUM", 5)))
        assertEquals(0, badge(Intent(app, AutoUpdateReceiver::class.java)))
    }

    @Test
    fun isBackFollowsTheAppGoingToTheBackgroundAndBack() {
        // the manifest's provider that starts the process lifecycle: Robolectric creates no providers itself
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.sy.hyd.lifecycle-process")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertFalse(MyApplication.isBack())
        main.pause().stop()
        // ProcessLifecycleOwner delays its stop event after the last activity stops, so a second
        // of looper time passes before isBack() can turn true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(MyApplication.isBack())
        main.start().resume()
        assertFalse(MyApplication.isBack())
    }
}
