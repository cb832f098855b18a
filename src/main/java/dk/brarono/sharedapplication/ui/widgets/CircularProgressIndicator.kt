/*
 * Draws a ring-shaped progress indicator. It paints a grey disc, then a red wedge starting at the
 * top whose angle is steps out of sections of a full turn, then a white disc over the inner 80% of
 * the radius so only a ring shows. onSizeChanged must run before drawing because it sets the
 * radii, the center and the arc bounds. setStepsIndicator stores the step count and, when
 * shouldAnimate is on, animates from the angle last shown to the new one, repainting on each
 * frame; otherwise onDraw works out the angle directly from steps.
 */
package dk.brarono.sharedapplication.ui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import dk.brarono.okarrivalkit.R

class CircularProgressIndicator(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var outerRadius = 0F
    private var innerRadius = 0F

    private var center = 0F
    private val bounds = RectF()

    /**
     * animatedSweep is the angle the animator last reported; currentSweep is where the next
     * animation starts, so a new target continues from the angle on screen instead of jumping
     * back.
     */
    private var animatedSweep = INITIAL_VALUE
    private var steps = INITIAL_VALUE
    private var currentSweep = INITIAL_VALUE
    var sections: Int = 0

    private var animator = ValueAnimator()

    var shouldAnimate = true

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        backgroundPaint.color = ContextCompat.getColor(context, R.color.circular_progress_indicator_grey_background)
        backgroundPaint.style = Paint.Style.FILL
        innerPaint.color = ContextCompat.getColor(context, R.color.white)
        innerPaint.style = Paint.Style.FILL
        progressPaint.color = ContextCompat.getColor(context, R.color.color_red_deep)
        progressPaint.style = Paint.Style.FILL
    }

    /**
     * Cancelling stops the update listener from invalidating a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animator.isRunning) {
            animator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.drawCircle(center, center, outerRadius, backgroundPaint)

        val sweep = if (shouldAnimate) {
            animatedSweep.toFloat()
        } else {
            // Integer division: with 7 sections, 360 / 7 = 51, so 7 steps draw 357 degrees, not a
            // full circle; 0 sections draws no wedge.
            if (sections != 0) (360 / sections * steps).toFloat() else 0F
        }

        // 270 degrees is the top of the circle; useCenter true fills a pie wedge to the center,
        // which the inner circle drawn next then covers.
        canvas?.drawArc(bounds, 270F, sweep, true, progressPaint)
        canvas?.drawCircle(center, center, innerRadius, innerPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val width = width.toFloat()
        outerRadius = width / 2.toFloat()
        // For example, a width of 100 gives an outer radius of 50 and an inner radius of 40, so
        // the ring is 10 wide.
        innerRadius = outerRadius - 0.2F * outerRadius
        center = w.toFloat() / 2
        bounds.set(0F, 0F, w.toFloat(), h.toFloat())
    }

    fun setStepsIndicator(steps: Int) {
        this.steps = steps

        // The value still in flight is read before cancel() so the new animation starts from the
        // angle currently drawn.
        animator.animatedValue?.let { currentSweep = it as Int }

        if (shouldAnimate) {
            animator.cancel()

            // For example, with 4 sections, a current angle of 90 and 2 steps, the angle runs from
            // 90 to 180 over one second after a 350 ms delay.
            animator = ValueAnimator.ofInt(currentSweep, if (sections != 0) 360 / sections * this.steps else 0)
            animator.duration = 1000
            animator.startDelay = 350
            animator.interpolator = FastOutSlowInInterpolator()
            animator.addUpdateListener {
                animatedSweep = it.animatedValue as Int
                invalidate()
            }
            animator.start()
        }
        invalidate()
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
