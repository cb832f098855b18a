package shape.dk.okbil.pages.user.payment.payment_card.add.web

/**
 * Supplies the step that AddPaymentCardDetailsProvider presents for each card-details request.
 *
 * (Not in the first commit; written from AddPaymentCardDetailsProvider and
 * CreatePaymentDaldaTraNavigationStepItemsCreator, like the pin step's
 * AddPaymentCardPinProviderViewControllerCreatorInterface.)
 */
interface AddPaymentCardWebProviderCreatorInterface {
    fun addPaymentCardWebViewController(): AddPaymentCardDetailsProviderNavigationStepInterface
}
