/*
 * Combines the vehicle provider protocol with a navigation element, and VehicleProviderComponent
 * casts presented steps to it.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement
import torsaria.flowcomponents.VehicleProviderProtocol

interface VehicleProviderNavigationStepInterface : VehicleProviderProtocol, NavigationElement {
    override val navigationIdentifier: String
}
