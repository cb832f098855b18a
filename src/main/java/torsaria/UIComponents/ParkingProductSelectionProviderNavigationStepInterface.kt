/*
 * Joins the product selection protocol with a navigation element so a single screen can be pushed
 * and also receive the calls.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement

import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderProtocol

interface ParkingProductSelectionProviderNavigationStepInterface :
    ParkingProductSelectionProviderProtocol,
    NavigationElement {
    /**
     * Every implementer must provide this identifier.
     */
    override val navigationIdentifier: String
}
