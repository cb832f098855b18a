/*
 * FrameLayout that feeds every touch event to a MapGestureListener before normal dispatch, so
 * confirmed taps reach the MapTouchListener.
 */
package app.mappins

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat

class MapTouchLayout(context: Context, val listener: MapTouchListener) : FrameLayout(context) {

    private var gestureDetector: GestureDetectorCompat? = GestureDetectorCompat(context, MapGestureListener(listener))

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The detector's return value is ignored, so child views still receive every event through
        // super.
        gestureDetector?.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

}
