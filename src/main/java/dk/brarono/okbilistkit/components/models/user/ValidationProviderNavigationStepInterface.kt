/*
 * Joins the user validation provider contract with a navigation element, so it needs a navigation
 * identifier.
 */
package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

interface ValidationProviderNavigationStepInterface :
    UserValidationProviderInterface,
    NavigationElement {
    override val navigationIdentifier: String
}
