/*
 * Forwards ValueAnimator updates to one of two views, chosen by the public constructor used. Kind
 * 0 writes the animated Float into b_2's O and calls invalidate with its k. Kind 1 writes the
 * animated Int into the indicator's fullSweep and invalidates it. The private constructor keeps
 * kind and target matched, but the animator must still produce the matching value type, or the
 * cast throws ClassCastException.
 */
package app.ui.animation

import android.animation.ValueAnimator
import com.google.android.exoplayer2.ui.b_2
import dk.brarono.sharedapplication.ui.widgets.CircularProgressIndicator

class ViewAnimationListener private constructor(
    private val kind: Int,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {

    constructor(playerView: b_2) : this(0, playerView)
    constructor(indicator: CircularProgressIndicator) : this(1, indicator)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as b_2
                view.O = animation.animatedValue as Float
                view.invalidate(view.k)
            }
            else -> {
                val indicator = target as CircularProgressIndicator
                indicator.fullSweep = animation.animatedValue as Int
                indicator.invalidate()
            }
        }
    }
}
