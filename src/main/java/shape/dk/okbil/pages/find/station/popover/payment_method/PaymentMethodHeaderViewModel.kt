package shape.dk.okbil.pages.find.station.popover.payment_method

import androidx.databinding.ObservableField

/**
 * Section title row of a payment method list.
 */
class PaymentMethodHeaderViewModel(header: String) {
    val header = ObservableField<String>(header)
}
