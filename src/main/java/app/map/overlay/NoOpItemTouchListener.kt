package app.map.overlay

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NoOpItemTouchListener : RecyclerView.OnItemTouchListener {

    /**
     * Runs for every intercepted touch event, so ancestors stay blocked for the whole gesture.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        // keep the parent from intercepting, and do not intercept here
        rv.parent.requestDisallowInterceptTouchEvent(true)

        // False lets the RecyclerView handle the touch itself.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
        // no-op
    }

    override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
        // no-op
    }
}
