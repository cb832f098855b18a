/*
 * A handleable exception type whose only case, success, carries no data.
 */
package dk.brarono.okbilistkit.components.models.user.validation

import dk.brarono.handleable.exception.HandleableException

sealed class UserDelayedValidation : HandleableException() {
    object success : UserDelayedValidation()
}
