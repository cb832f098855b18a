/*
 * A presentable step that takes parking-progress calls and must supply its own
 * navigationIdentifier.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement
import torsaria.flowcomponents.ParkingProgressProviderProtocol

interface ParkingProgressProviderNavigationStepInterface : ParkingProgressProviderProtocol, NavigationElement {
    override val navigationIdentifier: String
}
