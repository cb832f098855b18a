/*
 * Lets a pushed navigation element answer startTimeFor itself; implementers must supply their own
 * navigationIdentifier string.
 */
package dk.brarono.okbilistkit.components.models.parking

import app.dialog.NavigationElement
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductProviderProtocol

interface ParkingProductInitialProductProviderNavigationStepInterface : ParkingProductInitialProductProviderProtocol, NavigationElement {
    override val navigationIdentifier: String
}
