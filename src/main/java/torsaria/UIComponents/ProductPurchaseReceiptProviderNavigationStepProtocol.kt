/*
 * A navigation element that also accepts receipt transactions and must expose its navigation
 * identifier.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement

interface ProductPurchaseReceiptProviderNavigationStepProtocol :
    ProductPurchaseReceiptProviderComponentProtocol, NavigationElement {
    override val navigationIdentifier: String
}
