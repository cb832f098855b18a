/*
 * Lets one navigation step both act as the vehicle selection provider and carry a navigation
 * identifier.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleSelectionProviderInterface

interface GarnoLorVehicleSelectionProviderNavigationStepInterface : GarnoLorVehicleSelectionProviderInterface, NavigationElement {
    override val navigationIdentifier: String
}
