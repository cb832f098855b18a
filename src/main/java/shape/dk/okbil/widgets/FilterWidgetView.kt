/*
 * Shows a row of equally wide filter buttons, one per map filter, with the first filter acting as
 * the default item. Clicks are reported to a listener that also keeps the set of pressed items.
 * Choosing any other filter reports that filter, and if the default was pressed, deselects the
 * default and reports it as released. After each click the view asks the listener whether every
 * element is pressed; if so, it selects the default widget and sets selectAllFilters.
 */
package shape.dk.okbil.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TableRow
import shape.dk.okbil.widgets.FilterItemPressedListener
import app.pages.FilterWidget
import dk.brarono.okbilistkit.entities.find.MapFilter
import java.util.ArrayList

class FilterWidgetView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * @return True if we have select all this filter collection
     */
    var selectAllFilters: Boolean = false
    /**
     * Holds the widgets in list order, so index 0 is always the default filter's widget. The list
     * is rebuilt on each non-empty content call.
     */
    internal var widgets: MutableList<FilterWidget> = ArrayList<FilterWidget>()
    private var filterItemPressedListener: FilterItemPressedListener? = null

    fun setFilterWidgetContent(list: List<MapFilter>?) {
        if (childCount > 0) {
            removeAllViews()
        }
        if (list == null || list.isEmpty()) {
            return
        }
        widgets = ArrayList<FilterWidget>()
        for (i in list.indices) {
            val filterItem = list.get(i)
            // Zero width with weight 1 splits the row evenly among the filters, and each one is
            // aligned to the bottom.
            val layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
            layoutParams.gravity = Gravity.BOTTOM
            val widget = FilterWidget(getContext())
            widget.filterItem = filterItem
            widget.setOnClickListener {
                // The listener is read at click time, so it may be set before or after the
                // content.
                if (filterItemPressedListener != null) {
                    // Inform the listener about this
                    if (filterItem == list.get(DEFAULT_VALUE)) {
                        // If default
                        filterItemPressedListener!!.onFilterItemPressed(filterItem, true)
                    } else {
                        // Not default
                        filterItemPressedListener!!.onFilterItemPressed(filterItem, true)

                        // Check if we need to deselect the default item
                        val currentlyPressedItems = filterItemPressedListener!!.getCurrentlyPressedItems()
                        if (currentlyPressedItems != null && !currentlyPressedItems.isEmpty()) {
                            // For example, with filters A (the default), B and C, and A pressed,
                            // tapping B reports B, then clears the selection on A's widget and
                            // reports A as not pressed.
                            if (currentlyPressedItems.contains(list.get(0))) {
                                // Also remove the default item
                                widgets.get(0).isSelected = false
                                filterItemPressedListener!!.onFilterItemPressed(list.get(0), false)
                            }
                        }
                    }
                }

                // Figure out if we have pressed all items. In that case we select all items
                if (filterItemPressedListener?.isEveryElementPressed() == true) {
                    widgets.get(DEFAULT_VALUE).isSelected = true
                    selectAllFilters = true
                } else {
                    selectAllFilters = false
                }
            }

            widgets.add(widget)
            addView(widget, layoutParams)
        }
    }

    fun setOnFilterItemPressedInterface(listener: FilterItemPressedListener?) {
        this.filterItemPressedListener = listener
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
