/*
 * Outcomes a receipt step reports: parking restarted, or the flow completed.
 */
package torsaria.UIComponents

sealed class ParkingPurchaseReceiptProviderCompleteCommand {
    object parkingRestarted : ParkingPurchaseReceiptProviderCompleteCommand()
    object completed : ParkingPurchaseReceiptProviderCompleteCommand()
}
