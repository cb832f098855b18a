/*
 * Joins the end-time validation protocol with a navigation element. One pushed screen can then
 * both receive the forwarded calls and be placed by the presenter.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement

import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingProductEndTimeValidationProviderProtocol

interface ParkingProductEndTimeValidationProviderNavigationStepInterface :
    ParkingProductEndTimeValidationProviderProtocol,
    NavigationElement {
    /**
     * Implementers must supply this identifier.
     */
    override val navigationIdentifier: String
}
