package shape.dk.okbil.widgets

import dk.brarono.okbilistkit.entities.find.MapFilter

/**
 * What the filter bar (FilterWidgetView) asks of its owner: a filter item pressed or released,
 * the items pressed now, and whether every item is pressed.
 *
 * (The first commit's FilterWidgetView and FindViewModelPager use these three members under the name
 * app.pages.FilterItemListener, whose one-method form — onFilterItemPressed(filter) — fits neither;
 * that interface is left as it is and these two files use this one.)
 */
interface FilterItemPressedListener {
    fun onFilterItemPressed(filter: MapFilter, pressed: Boolean)
    fun getCurrentlyPressedItems(): List<MapFilter>?
    fun isEveryElementPressed(): Boolean
}
