/*
 * ViewPager that handles touches only while swipeable is true and always reports that it cannot
 * scroll horizontally, so user swipes do nothing while swipeable is false.
 */
package dk.brarono.sharedapplication.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import logging.Logger2

class SmartViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    var swipeable = false

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        // For any horizontal movement, children are treated as not scrollable, so a sideways drag
        // is never passed down to a scrollable child.
        return dx == 0 && super.canScroll(v, checkV, dx, x, y)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return swipeable && super.onInterceptTouchEvent(ev)
    }

    override fun canScrollHorizontally(direction: Int): Boolean = false

    override fun onTouchEvent(ev: MotionEvent): Boolean {

        Logger2.e("[SmartViewPager] $ev")

        return swipeable && super.onTouchEvent(ev)
    }
}
