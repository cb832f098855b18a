/*
 * Validation failures: unknown for missing or unexplained results, cancelled when an error prompt
 * ends without a retry.
 */
package dk.brarono.okbilistkit.components.models.user.validation

import dk.brarono.handleable.exception.HandleableException

sealed class UserValidationError : HandleableException() {
    class unknown : UserValidationError()
    class cancelled : UserValidationError()
}
