/*
 * ViewPager with the same touch rules as SmartViewPager that also sizes its height to its first
 * child. onMeasure lets the superclass measure first and keeps that width. It then measures child
 * 0 with the pager's own specs and uses that child's height unless the height spec is exact.
 */
package dk.brarono.sharedapplication.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.min

class SmartViewPagerWrapped(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    var swipeable = false

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return dx == 0 && super.canScroll(v, checkV, dx, x, y)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return swipeable && super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var height = 0
        // Only the first child is measured, so other pages do not affect the height.
        val child = getChildAt(0)

        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec)
            height = if (height < child.measuredHeight) child.measuredHeight else height
        }

        val width = measuredWidth
        // Despite its name, wMode holds the mode of the height spec.
        val wMode = MeasureSpec.getMode(heightMeasureSpec)
        var h = MeasureSpec.getSize(heightMeasureSpec)

        // For example, with AT_MOST 500, a child of 320 gives 320 and a child of 600 gives 500.
        // UNSPECIFIED gives the child's height, 600, and EXACTLY 500 always stays 500.
        if (wMode != MeasureSpec.EXACTLY) {
            h = if (wMode == MeasureSpec.AT_MOST) {
                min(height, h)
            } else {
                height
            }
        }

        setMeasuredDimension(width, h)
    }

    override fun canScrollHorizontally(direction: Int): Boolean = false

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return swipeable && super.onTouchEvent(ev)
    }
}
