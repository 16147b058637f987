/*
 * Checks the named pool from DialogPoolManager.create, which returns the same instance for the
 * same name. Dialogs put before start() stay hidden. Once started, the pool shows one dialog at a
 * time, highest priority first, and shows a dialog put twice with the same tag only once. It
 * forgets each dialog when it is dismissed or cancelled.
 */
package component

import com.ys.peaswalk.MainActivity
import com.zm.common.util.DialogPool.PriorityDialog
import com.zm.common.util.DialogPoolManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogPoolTest {

    @Test
    fun showsOneAtATimeByPriorityOnceStarted() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fm = controller.get().supportFragmentManager
        val pool = DialogPoolManager.create("test")
        assertSame(pool, DialogPoolManager.create("test"))
        val low = AuthFailDialog.newInstance()
        val high = TimeLimitWelfareDialog.newInstance()
        pool.put(PriorityDialog(low, "low", fm, 1))
        pool.put(PriorityDialog(high, "high", fm, 3))
        pool.put(PriorityDialog(high, "high", fm, 3))
        // Idling before start() shows that the queued dialogs wait for start(), not merely for
        // posted work to run.
        ShadowLooper.idleMainLooper()
        assertFalse("nothing shows before start", low.isAdded || high.isAdded)

        pool.start()
        ShadowLooper.idleMainLooper()
        assertTrue(high.isAdded && high.dialog!!.isShowing)
        assertFalse(low.isAdded)
        // Querying both tags shows that a dialog counts while queued and also while showing.
        assertTrue(high.isDialogShow())
        // queued and showing dialogs both count
        assertTrue(pool.isHaveQueueDialog("low") && pool.isHaveQueueDialog("high"))

        high.dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(low.isAdded && low.dialog!!.isShowing)
        assertFalse("a dialog put twice shows once", high.isAdded)
        assertFalse(pool.isHaveQueueDialog("high"))

        // Cancelling, not only dismissing, must also remove the dialog from the pool.
        low.dialog!!.cancel()
        ShadowLooper.idleMainLooper()
        assertFalse(pool.isHaveQueueDialog("low"))
        assertFalse(low.isDialogShow())
        // Once both dialogs are gone, no BaseDialogFragment may stay attached to the fragment
        // manager.
        assertEquals(0, fm.fragments.count { it is BaseDialogFragment })
        controller.destroy()
    }
}
