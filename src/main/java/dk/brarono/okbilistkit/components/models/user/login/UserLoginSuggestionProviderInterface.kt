/*
 * Asks for a login decision and delivers it through a promise.
 */
package dk.brarono.okbilistkit.components.models.user.login

import dk.brarono.componentkit2.Promise

interface UserLoginSuggestionProviderInterface {
    fun suggestLogin() : Promise<LoginDecision, Exception, Unit>
}
