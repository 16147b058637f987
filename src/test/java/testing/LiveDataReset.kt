package testing

import androidx.lifecycle.LiveData

/**
 * The app's LiveData objects live for the whole test run. A value posted but not yet delivered
 * when Robolectric resets the main looper between tests would block every later post: drop it.
 */
fun unstick(vararg data: LiveData<*>) {
    val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
    val pending = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
    data.forEach { pending.set(it, notSet) }
}
