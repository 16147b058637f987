/*
 * Prints MainActivity's visible view tree and asserts nothing. It starts a BackendServer and
 * points kue.base.url at it before the activity starts. It sleeps briefly so the first backend
 * answers can arrive, idles the main looper, prints the tree and stops the server.
 */
package start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ys.peaswalk.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.BackendServer

/** The README's start command: the backend replacement, then the app, then what MainActivity shows. */
@RunWith(RobolectricTestRunner::class)
class ShowMainActivity {

    @Test
    fun show() {
        val server = BackendServer()
        // Port 0 lets the system choose a free port. The property is set before the activity
        // starts so that the app uses this address.
        System.setProperty("kue.base.url", server.start(0))
        println("backend at " + System.getProperty("kue.base.url"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        print(activity.window.decorView, 0)
        server.stop()
    }

    private fun print(view: View, depth: Int) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // A view without an id, or whose id has no resource entry, prints without a name.
        val name = view.resources.run { if (view.id > 0) runCatching { getResourceEntryName(view.id) }.getOrNull() else null }
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (name?.let { " #$it" } ?: "") + text +
            if (view.isSelected) " [selected]" else "")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
