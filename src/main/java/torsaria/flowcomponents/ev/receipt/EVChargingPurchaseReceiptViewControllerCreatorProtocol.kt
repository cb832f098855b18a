package torsaria.flowcomponents.ev.receipt

/**
 * Creates UI related to the EV charging purchase receipt.
 */
interface EVChargingPurchaseReceiptViewControllerCreatorProtocol {
    /**
     * Creates a navigation step for the component's user interface
     * return the NavigationStepProtocol used to present the view controller.
     */
    fun evChargingPurchaseReceiptViewController(): EVChargingPurchaseReceiptProviderNavigationStepProtocol
}
