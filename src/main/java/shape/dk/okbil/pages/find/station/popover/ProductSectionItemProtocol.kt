/*
 * Lets each list item expose an observable progress indicator flag.
 */
package shape.dk.okbil.pages.find.station.popover

import androidx.databinding.ObservableBoolean

interface ProductSectionItemProtocol {
    val progressBarVisibility: ObservableBoolean
}
