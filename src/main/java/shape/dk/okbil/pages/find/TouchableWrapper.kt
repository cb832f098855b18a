/*
 * Watches every touch event that reaches the map container and feeds it to a gesture detector
 * built around the given listener.
 */
package shape.dk.okbil.pages.find

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat

class TouchableWrapper(context: Context, val listener: UpdateMapAfterUserInterection) :
    FrameLayout(context) {
    private var gestureDetector: GestureDetectorCompat?

    init {
        gestureDetector =
            GestureDetectorCompat(context, MyGestureListener(listener));
    }


    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The detector only observes here, and its result is ignored. The event still goes on to
        // child views such as the map, unchanged.
        gestureDetector?.onTouchEvent(event);
        return super.dispatchTouchEvent(event)
    }


}
