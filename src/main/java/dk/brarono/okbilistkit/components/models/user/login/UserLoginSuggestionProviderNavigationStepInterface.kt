/*
 * A navigation element that can also suggest a login, so it can be presented as a step.
 */
package dk.brarono.okbilistkit.components.models.user.login

import app.dialog.NavigationElement

interface UserLoginSuggestionProviderNavigationStepInterface : UserLoginSuggestionProviderInterface , NavigationElement {
    /**
     * Each implementer has to supply its own identifier.
     */
    override val navigationIdentifier: String
}
