package app.adapters;

import androidx.databinding.BindingAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Binds a pager's current page.
 */
public class PagerBindingAdapter {

    /** Moves to the page, scrolling to it when smoothScroll is set; a page already shown is left. */
    @BindingAdapter({"currentItem", "smoothScroll"})
    public static void setCurrentItem(ViewPager pager, int currentItem, boolean smoothScroll) {
        if (pager.getCurrentItem() != currentItem) {
            pager.setCurrentItem(currentItem, smoothScroll);
        }
    }
}
