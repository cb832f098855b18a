/*
 * Joins the validation suggestion contract with a navigation element, so it needs a navigation
 * identifier.
 */
package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

interface ValidationSuggestionProviderNavigationStepInterface :
    UserValidationSuggestionProviderInterface,
    NavigationElement {
    override val navigationIdentifier: String
}
