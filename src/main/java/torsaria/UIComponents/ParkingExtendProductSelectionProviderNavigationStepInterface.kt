/*
 * Marks a presented step that takes the parking-extension product-selection calls and carries a
 * navigation identifier.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionProviderProtocol

interface ParkingExtendProductSelectionProviderNavigationStepInterface : ParkingExtendProductSelectionProviderProtocol, NavigationElement {
    override val navigationIdentifier: String
}
