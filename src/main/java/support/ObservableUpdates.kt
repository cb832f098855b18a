package support

import androidx.databinding.ObservableField

/**
 * Sets the value only when it differs from the current one (by equals), so observers are not
 * notified of an unchanged value.
 *
 * (Not in the first commit; PointOfInterestCardViewModel imported it as app.utils.setIfChanged.)
 */
fun <T> ObservableField<T>.setIfChanged(value: T) {
    if (get() != value) set(value)
}
