package torsaria.UIComponents

/**
 * Makes the receipt screen of a parking purchase.
 */
interface ParkingPurchaseReceiptViewControllerCreatorProtocol {
    fun parkingPurchaseReceiptViewController(): ParkingPurchaseReceiptProviderNavigationStepProtocol
}
