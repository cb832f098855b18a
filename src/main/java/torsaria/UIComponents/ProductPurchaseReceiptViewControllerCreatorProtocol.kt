package torsaria.UIComponents

/**
 * Makes the receipt screen of a pump or wash purchase.
 */
interface ProductPurchaseReceiptViewControllerCreatorProtocol {
    fun productPurchaseReceiptViewController(): ProductPurchaseReceiptProviderNavigationStepProtocol
}
