/*
 * Models the selection page: either content with permission-tagged payment methods and helper
 * items, or a failure holding the exception.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection

import dk.brarono.okbilistkit.components.pages.find.station.popover.PaymentMethodHelperItem

sealed class PaymentMethodSelectionPage {
    data class content(val paymentMethods: List<PaymentMethodPermission>,
                       val helperItems: List<PaymentMethodHelperItem>) : PaymentMethodSelectionPage()

    data class failure(val error: Exception) : PaymentMethodSelectionPage()
}
