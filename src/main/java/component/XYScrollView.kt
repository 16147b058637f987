/*
 * Hands every touch event to its listener before normal dispatch. A down and an up within touch
 * slop of each other count as a tap, reported at raw screen position; scrolling is left to
 * NestedScrollView.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.widget.NestedScrollView

/** A scroll view that tells its listener of every touch and of each tap's screen position. */
class XYScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    interface OnClickXYListener {
        fun onClickXY(x: Int, y: Int)
        fun onDispatchTouchEvent(ev: MotionEvent?)
    }

    private var listener: OnClickXYListener? = null
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setOnClickXYListenr(listener: OnClickXYListener) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Called before the event is handled, so the listener also sees touches that children or
        // scrolling take.
        listener?.onDispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
            }
            // e.g. down at (100, 200) and up at (104, 203) with a slop of 8 reports (104, 203). A
            // larger move, or a cancel, reports nothing.
            MotionEvent.ACTION_UP ->
                if (Math.abs(ev.rawX - downX) < touchSlop && Math.abs(ev.rawY - downY) < touchSlop) {
                    listener?.onClickXY(ev.rawX.toInt(), ev.rawY.toInt())
                }
        }
        return super.dispatchTouchEvent(ev)
    }
}
