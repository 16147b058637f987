/*
 * Opens the feedback page through its ARouter path, launches the started intent with Robolectric,
 * types text and submits. It then waits for the toast that marks the server's answer. Assertions
 * read the Backend's stored feedback for the user and whether the activity is finishing.
 */
package com.zm.module.walk

import configs.Constants
import android.widget.Button
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.BaseApplication
import com.zm.module.walk.component.FeedBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest {

    @get:Rule
    val backend = Backend()
    private val server get() = backend.server

    /** Opens the page as the walk tab's feedback entry does, types [text] and submits. */
    private fun submit(text: String): FeedBackActivity {
        // Under Robolectric the navigation only records the started intent, which is read back and
        // launched so the activity gets the same extras.
        ARouter.getInstance().build("/module_walk/feedback").navigation()
        val intent = shadowOf(BaseApplication.app).nextStartedActivity
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_content).setText(text)
        activity.findViewById<Button>(R.id.btn_submit).performClick()
        // Waits up to 100 rounds of 50 ms, idling the main looper each time so the answer's posted
        // handling can run, and stops at the first toast.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (ShadowToast.getLatestToast() != null) break
            Thread.sleep(50)
        }
        // A last idle runs what was posted after the toast, such as finishing the page.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun entryIsStoredAndPageCloses() {
        val activity = submit("计步不准")
        // The Backend keeps a user's feedback under "feedback" as a list of maps, and single()
        // also checks that exactly one entry was stored.
        val entries = server.user(Constants.UID).values["feedback"] as List<*>
        assertEquals("计步不准", (entries.single() as Map<*, *>)["content"])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyTextIsRefusedWithTheServersMessage() {
        // Empty text is still sent, so the refusal and its message come from the server rather
        // than from a check on the page.
        val activity = submit("")
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(null, server.user(Constants.UID).values["feedback"])
    }
}
