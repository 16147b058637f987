/*
 * Helpers that wipe state that long-lived app objects keep across Robolectric tests: LiveData
 * posts not yet delivered, and dialogs left shown.
 */
package testing

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import org.robolectric.shadows.ShadowLooper

/**
 * The app's LiveData objects live for the whole test run. A value posted but not yet delivered
 * when Robolectric resets the main looper between tests would block every later post: drop it.
 */
fun unstick(vararg data: LiveData<*>) {
    // LiveData's private NOT_SET marks that no value is pending, and postValue schedules a
    // delivery only while mPendingData holds it.
    val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
    val pending = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
    data.forEach { pending.set(it, notSet) }
}

/** The "main" dialog pool outlives the pages of earlier tests: the dialogs they left shown are closed, [fm]'s kept. */
fun closeLeftDialogs(fm: FragmentManager? = null) {
    val showing = DialogPool::class.java.getDeclaredField("showing").apply { isAccessible = true }
    // Closes at most 20 dialogs, stopping early when none is showing or the shown one belongs to
    // fm.
    repeat(20) {
        val left = showing.get(DialogPoolManager.create("main")) as DialogPool.PriorityDialog?
        if (left == null || left.fragmentManager === fm) return
        left.dialog.dismissAllowingStateLoss()
        // Runs the dismissal before showing is read again.
        ShadowLooper.idleMainLooper()
    }
}
