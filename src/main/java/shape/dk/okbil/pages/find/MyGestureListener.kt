/*
 * Watches touches on the map and reports only confirmed single taps to the listener, as pixel
 * Points. Scrolls are claimed, and down, tap-up and long-press do nothing.
 */
package shape.dk.okbil.pages.find

import android.graphics.Point
import android.view.GestureDetector
import android.view.MotionEvent

class MyGestureListener(val listener: UpdateMapAfterUserInterection) : GestureDetector.SimpleOnGestureListener() {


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
        e ?: return false
        // Float coordinates are truncated to whole pixels, so a tap at 12.7, 40.2 becomes
        // Point(12, 40).
        listener.onUpdateMapAfterUserInterection(Point(e.x.toInt(), e.y.toInt()))
        // The base SimpleOnGestureListener returns false here, so the tap is reported as not
        // consumed.
        return super.onSingleTapConfirmed(e)
    }
}
