/*
 * A presentable receipt step that takes the transaction call and must supply its own
 * navigationIdentifier.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement

interface ParkingPurchaseReceiptProviderNavigationStepProtocol : ParkingPurchaseReceiptProviderComponentProtocol, NavigationElement {
    override val navigationIdentifier: String
}
