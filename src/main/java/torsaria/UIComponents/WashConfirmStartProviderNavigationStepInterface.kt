/*
 * Navigation step form of the wash confirm-start contract; WashConfirmationProviderComponent casts
 * presented screens to this type.
 */
package torsaria.UIComponents

import app.dialog.NavigationElement

interface WashConfirmStartProviderNavigationStepInterface :
    WashConfirmStartProviderInterface, NavigationElement {
    override val navigationIdentifier: String
}
