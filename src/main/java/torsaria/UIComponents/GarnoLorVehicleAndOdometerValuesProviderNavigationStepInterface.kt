/*
 * Lets one navigation step both supply vehicle and odometer values and carry a navigation
 * identifier.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleAndOdometerValuesProviderInterface

interface GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface : GarnoLorVehicleAndOdometerValuesProviderInterface,
    NavigationElement {
    override val navigationIdentifier: String
}
