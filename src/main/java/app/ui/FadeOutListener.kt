package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher

/**
 * Ends one view's fade-out in the ViewSwitcher crossfade: the faded view is made invisible (as the
 * switcher hides a view without animation) and counted on the latch.
 */
class FadeOutListener(private val view: View, private val latch: ViewSwitcher.CountLatch) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
        latch.increment()
    }
}
