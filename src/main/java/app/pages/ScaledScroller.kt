/*
 * Scroller whose scroll durations are multiplied by speedFactor. A 250 ms scroll lasts 500 ms at
 * factor 2.0 and 125 ms at 0.5, with any fraction truncated.
 */
package app.pages

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class ScaledScroller(
    context: Context,
    interpolator: Interpolator?
) : Scroller(context, interpolator) {
    var speedFactor: Double = 1.0
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, (duration * speedFactor).toInt())
    }
}
