/*
 * A FrameLayout that lets an outside listener decide whether to take touch gestures away from its
 * children, and lets it handle the gestures it takes. It tracks whether a child has asked it not
 * to intercept during the current gesture and passes that flag to the listener. While the flag is
 * set, the listener's wish to intercept is ignored, but the frame's default interception still
 * applies.
 */
package shape.dk.okbil.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class InterceptTouchFrameLayout(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {
    private var listener: InterceptListener = NO_OP_LISTENER
    private var disallowIntercept: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with interception allowed again.
            disallowIntercept = false
        }
        return listener.onInterceptTouchEvent(this, ev, disallowIntercept) && !disallowIntercept
                || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return listener.onTouchEvent(this, event)
                || super.onTouchEvent(event)
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // The request goes up to the parent and is stored here instead of calling super, so this
        // class's own flag decides when the listener may intercept.
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept)

        this.disallowIntercept = disallowIntercept
    }

    fun setOnInterceptTouchEventListener(listener: InterceptListener?) {
        // Null falls back to the shared no-op listener, so the field is never null and both touch
        // methods can call it directly.
        this.listener = if (listener != null) listener else NO_OP_LISTENER
    }

    class NoOpInterceptListener : InterceptListener {
        override fun onInterceptTouchEvent(view: InterceptTouchFrameLayout?, event: MotionEvent?, disallowIntercept: Boolean): Boolean {
            return false
        }

        override fun onTouchEvent(view: InterceptTouchFrameLayout?, event: MotionEvent?): Boolean {
            return false
        }
    }

    interface InterceptListener {
        /**
         * Tells whether or not the parent should have intercepted this touch event
         */
        fun onInterceptTouchEvent(view: InterceptTouchFrameLayout?, event: MotionEvent?, disallowIntercept: Boolean): Boolean

        /**
         * Analogous to onTouchEvent
         */
        fun onTouchEvent(view: InterceptTouchFrameLayout?, event: MotionEvent?): Boolean
    }

    companion object {
        private val NO_OP_LISTENER: InterceptListener = NoOpInterceptListener()
    }
}
