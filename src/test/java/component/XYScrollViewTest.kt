/*
 * Feeds XYScrollView synthetic MotionEvents through dispatchTouchEvent and checks its listener.
 * onDispatchTouchEvent fires for every event. onClickXY fires only for a down and up close
 * together, and reports the up event's coordinates.
 */
package component

import android.os.SystemClock
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class XYScrollViewTest {

    @Test
    fun tellsEveryTouchAndTheTapsOnly() {
        val view = XYScrollView(RuntimeEnvironment.getApplication())
        view.addView(FrameLayout(view.context))
        val taps = mutableListOf<String>()
        var touches = 0
        view.setOnClickXYListenr(object : XYScrollView.OnClickXYListener {
            override fun onClickXY(x: Int, y: Int) {
                taps.add("$x,$y")
            }

            override fun onDispatchTouchEvent(ev: MotionEvent?) {
                touches++
            }
        })
        fun touch(action: Int, x: Float, y: Float) =
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(ACTION_DOWN, 40f, 60f)
        // A one-pixel move between down and up still counts as a tap.
        touch(ACTION_UP, 41f, 60f)
        // a drag is no tap
        touch(ACTION_DOWN, 40f, 60f)
        // A 240-pixel move between down and up makes this a drag, so no tap is reported.
        touch(ACTION_MOVE, 40f, 300f)
        touch(ACTION_UP, 40f, 300f)
        assertEquals(listOf("41,60"), taps)
        // Five events were dispatched, two for the tap and three for the drag, and all of them
        // count.
        assertEquals(5, touches)
    }
}
