/*
 * Navigation element that also implements the wash started provider contract, declaring
 * navigationIdentifier again as an abstract String.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement
import torsaria.flowcomponents.station.wash.WashStartedProviderInterface

interface WashStartedProviderNavigationStepInterface : WashStartedProviderInterface,
    NavigationElement {
    override val navigationIdentifier: String
}
