/*
 * Contract for validating a user by token, with the result or failure delivered through a promise.
 */
package dk.brarono.okbilistkit.components.models.user.validation

import dk.brarono.componentkit2.Promise

interface UserValidationComponentInterface {
    fun validateUser(userToken: String): Promise<Unit, UserValidationError, Unit>
}
