package torsaria.flowcomponents.ev.receipt

import app.dialog.NavigationElement

/**
 * Navigation step that displays an EV charging purchase receipt.
 */
interface EVChargingPurchaseReceiptProviderNavigationStepProtocol :
    EVChargingPurchaseReceiptProviderProtocol,
    NavigationElement {

    /**
     * Redeclared so that each step must supply its own navigation identifier.
     */
    override val navigationIdentifier: String
}
