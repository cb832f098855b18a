/*
 * Holds button state as observable fields that data binding layouts can watch.
 */
package shape.dk.okbil.pages.find

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.okarrivalkit.R

/**
 * Starts disabled, with a string resource ID as the label, and notifies bound views whenever
 * either field changes.
 */
data class JalvoRioButtonState(
    val allowJalvoRio: ObservableBoolean = ObservableBoolean(false),
    val jalvoRioButtonText: ObservableField<Int> = ObservableField(R.string.smart_directions_find_fuel)
)
