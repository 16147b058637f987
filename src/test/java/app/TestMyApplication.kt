/*
 * Starts the app for Robolectric with no user and frozen animations. After each test it drains the
 * main thread for a short while before Robolectric resets it; the other two test hooks do nothing.
 */
package app

import android.animation.ValueAnimator
import configs.Constants
import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Method

/**
 * The app as Robolectric starts it for each test: animations off, as on a device set up for UI
 * tests (the walk tab's floating coins animate without end; Robolectric would run their frames,
 * moving the clock on by seconds at each idle), and no user signed in, as in a fresh process
 * (Robolectric keeps the app's static fields from one test to the next).
 */
class TestMyApplication : MyApplication(), TestLifecycleApplication {
    override fun onCreate() {
        // Cleared before super.onCreate so that the app's own startup already sees no user.
        Constants.UID = 0
        super.onCreate()
        // With a duration scale of 0, animators jump straight to their end values.
        ValueAnimator.setDurationScale(0f)
    }

    override fun beforeTest(method: Method?) {}

    override fun prepareTest(test: Any?) {}

    /**
     * Lets the answers on their way in before Robolectric empties the main thread's queue: a
     * LiveData value posted and dropped there would never be delivered again in this process.
     */
    override fun afterTest(method: Method?) {
        // Ten rounds of a 20 ms sleep and an idle give answers about 200 ms to arrive.
        repeat(10) {
            Thread.sleep(20)
            try {
                ShadowLooper.idleMainLooper()
            } catch (e: RuntimeException) {
                // the test's pages are gone
            }
        }
    }
}
