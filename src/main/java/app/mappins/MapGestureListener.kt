/*
 * Gesture callbacks for the map's touch layout, in which only a confirmed single tap has an
 * effect. The tap's coordinates are turned into an integer screen Point and passed to the
 * MapTouchListener. Down, single-tap-up and long press do nothing.
 */
package app.mappins

import android.graphics.Point
import android.view.GestureDetector
import android.view.MotionEvent

class MapGestureListener(private val listener: MapTouchListener) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (e == null) {
            return false
        }
        // toInt truncates, so a tap at (120.7, 45.2) becomes Point(120, 45).
        val locationAndroid = Point(e.x.toInt(), e.y.toInt())
        listener.onUpdateMapAfterUserInterection(locationAndroid)

        // The listener has already run, so the superclass result only decides the returned value.
        return super.onSingleTapConfirmed(e)
    }
}
