package shape.dk.okbil.pages.find.station.popover.payment_method

import androidx.databinding.ObservableField
import dk.brarono.okbilistkit.components.pages.find.station.popover.PaymentMethodHelperItem
import shape.dk.okbil.CustomApplication
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct

/**
 * A helper row after the payment methods of the selection card ("add an OK card", "add a payment
 * card", "get the digital OK card"): a tap starts that through the card's page component, and a
 * method that was added is loaded into the list.
 */
class PaymentMethodSelectionItemCreateViewModel(
    private val helperItem: PaymentMethodHelperItem,
    private val selectionViewModel: PaymentMethodSelectionPopoverViewModel,
    private val velteTecSubscriptionProducts: List<VelteTecSubscriptionProduct>?
) {
    val name = ObservableField<String>(CustomApplication.context.getString(helperItem.title))

    fun onClick() {
        val pageComponent = selectionViewModel.paymentMethodComponent
        when (helperItem) {
            PaymentMethodHelperItem.addGarnoLor ->
                pageComponent.addGarnoLor().onMainResult { onGarnoLorAdded() }
            PaymentMethodHelperItem.addPaymentCard ->
                pageComponent.addPaymentCard().onMainValue { onGarnoLorAdded() }
            PaymentMethodHelperItem.digitalGarnoLor ->
                pageComponent.displayDigitalGarnoLorMessage()
        }
    }

    /** Whatever the add flow ended with, the list is loaded again, so an added method shows. */
    private fun onGarnoLorAdded() {
        selectionViewModel.reloadPaymentMethods()
    }
}
