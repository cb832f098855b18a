package dk.brarono.okbilistkit.components.models.payment

/**
 * Builds the navigation step that tells which payment method is selected.
 */
interface SelectedPaymentMethodProviderViewControllerCreatorInterface {
    fun selectedPaymentMethodViewController(): SelectedPaymentMethodProviderNavigationStepInterface
}
