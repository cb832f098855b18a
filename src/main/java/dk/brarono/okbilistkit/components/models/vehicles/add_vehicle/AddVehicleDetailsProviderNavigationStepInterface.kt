/*
 * A navigation element that also takes every add-vehicle step call, so a presented element can
 * receive them.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import app.dialog.NavigationElement

interface AddVehicleDetailsProviderNavigationStepInterface : NavigationElement, AddVehicleDetailsProviderInterface {
    override val navigationIdentifier: String
}
