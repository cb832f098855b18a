package shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection

/**
 * Limits which payment methods a selection offers: garnoLor(id) permits the OK card with that
 * payment id (a charging station lists the ids it accepts).
 */
sealed class PaymentMethodSelectionRestriction {
    data class garnoLor(val paymentId: Int) : PaymentMethodSelectionRestriction()
}
