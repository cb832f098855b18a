package torsaria.flowcomponents.ev.receipt

/**
 * Enum representing the resulting action from the navigation presenter.
 */
sealed class EVChargingPurchaseReceiptProviderCompleteCommand {
    // The presenting component should complete.
    object completed : EVChargingPurchaseReceiptProviderCompleteCommand()
}
