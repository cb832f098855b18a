/*
 * Contract for user validation: a setup call, and a validation of an initialization result that
 * resolves with Data or fails with a UserValidationError.
 */
package dk.brarono.okbilistkit.components.models.user

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationError
import dk.brarono.okbilistkit.entities.user.CreateInitializationValidationResult

interface UserValidationProviderInterface {
    fun setup()
    fun validateUser(createInitializationValidationResult: CreateInitializationValidationResult): Promise<Data, UserValidationError, Unit>
}
