/*
 * Joins the password provider contract with a navigation element, so it must supply a navigation
 * identifier.
 */
package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

interface UserPasswordProviderNavigationStepInterface :
    UserPasswordProviderInterface,
    NavigationElement {
    override val navigationIdentifier: String
}
