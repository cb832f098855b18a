/*
 * Defers re-measuring a WrapContentViewPager until a page change settles. Selecting a page only
 * marks needsRelayout, and the layout request comes once scrolling is idle, which clears the flag
 * so later idle states skip it.
 */
package app.pages

import androidx.viewpager.widget.ViewPager
import shape.dk.okbil.widgets.WrapContentViewPager

class PagerChangeListener(val pager: WrapContentViewPager) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        pager.needsRelayout = true
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager.needsRelayout) {
            pager.needsRelayout = false
            pager.requestLayout()
        }
    }

}
