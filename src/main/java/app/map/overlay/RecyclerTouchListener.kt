package app.map.overlay

import android.view.MotionEvent
import android.view.View

/**
 * Lets a scrolling list or scroll view inside a card keep its own gesture: while a finger is down
 * the parents may not take the touch over, and they may again once it is lifted or cancelled.
 */
class RecyclerTouchListener(private val view: View) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> view.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.parent?.requestDisallowInterceptTouchEvent(false)
        }
        // False leaves the touch to the view's own handling.
        return false
    }
}
