/*
 * Declares a pushed screen that handles pump-open provider calls and is also a navigation element
 * with an identifier.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement
import torsaria.flowcomponents.station.pump.PumpOpenProviderInterface

interface PumpOpenProviderNavigationStepInterface : PumpOpenProviderInterface, NavigationElement {
    override val navigationIdentifier: String
}
