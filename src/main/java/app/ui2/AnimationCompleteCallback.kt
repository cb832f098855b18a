package app.ui2

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Drawable callback for a one-shot frame animation shown in a view: passes the drawable's redraw
 * and scheduling on to the view, and calls onAnimationComplete once, when the last frame shows.
 */
abstract class AnimationCompleteCallback(
    private val drawable: AnimationDrawable,
    private val view: View
) : Drawable.Callback {

    private var completed = false

    abstract fun onAnimationComplete()

    override fun invalidateDrawable(who: Drawable) {
        view.invalidate()
        val lastFrame = drawable.numberOfFrames - 1
        if (!completed && lastFrame >= 0 && drawable.current === drawable.getFrame(lastFrame)) {
            completed = true
            onAnimationComplete()
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        view.scheduleDrawable(who, what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        view.unscheduleDrawable(who, what)
    }
}
