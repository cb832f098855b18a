/*
 * Holds a header string in an observable field, set once at construction.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import androidx.databinding.ObservableField

class RecommendedWashPaumentMethodHeaderViewModel(headerText: String) {

    var header: ObservableField<String> = ObservableField()

    init {
        header.set(headerText)
    }

}
