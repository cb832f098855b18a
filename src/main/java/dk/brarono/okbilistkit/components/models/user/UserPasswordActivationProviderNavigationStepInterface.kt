/*
 * Joins the password activation provider contract with a navigation element, and requires a
 * navigation identifier.
 */
package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

interface UserPasswordActivationProviderNavigationStepInterface :
    UserPasswordActivationProviderInterface,
    NavigationElement {
    override val navigationIdentifier: String
}
