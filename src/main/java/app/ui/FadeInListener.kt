package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher

/**
 * Ends one view's fade-in in the ViewSwitcher crossfade by counting it on the latch; the view was
 * made visible and enabled before the fade started.
 */
class FadeInListener(private val view: View, private val latch: ViewSwitcher.CountLatch) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        latch.increment()
    }
}
