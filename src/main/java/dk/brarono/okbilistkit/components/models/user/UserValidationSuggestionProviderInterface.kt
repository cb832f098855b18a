/*
 * Contract whose one call resolves with a Boolean or fails with a UserValidationError.
 */
package dk.brarono.okbilistkit.components.models.user

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationError

interface UserValidationSuggestionProviderInterface {
    fun suggestValidation(): Promise<Boolean, UserValidationError, Unit>
}
