/*
 * Holds one section title in an observable field that a bound header layout can show.
 */
package shape.dk.okbil.pages.find.station.popover.shared

import androidx.databinding.ObservableField

class SharedVehicleListItemHeaderViewModel (title: String) {
    val title: ObservableField<String> = ObservableField()

    init {
        this.title.set(title)
    }
}
