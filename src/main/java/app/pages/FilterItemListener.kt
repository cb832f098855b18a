/*
 * Callback contract for reacting when a MapFilter item is pressed.
 */
package app.pages

import dk.brarono.okbilistkit.entities.find.MapFilter

interface FilterItemListener {
    fun onFilterItemPressed(filter: MapFilter)
}
