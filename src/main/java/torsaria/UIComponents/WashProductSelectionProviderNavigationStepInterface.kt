/*
 * Navigation element that also provides wash product selection; WashProductProviderComponent casts
 * presented steps to this type.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement
import torsaria.flowcomponents.station.wash.WashProductSelectionProviderInterface

interface WashProductSelectionProviderNavigationStepInterface :
    WashProductSelectionProviderInterface, NavigationElement {
    override val navigationIdentifier: String
}
