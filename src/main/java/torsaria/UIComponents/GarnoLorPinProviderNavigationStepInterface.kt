/*
 * Lets one navigation step both act as the PIN provider and carry a navigation identifier.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement
import torsaria.paymentauthorization.garnolor.providers.PinProviderProtocol

interface GarnoLorPinProviderNavigationStepInterface : PinProviderProtocol, NavigationElement{
    override val navigationIdentifier: String
}
