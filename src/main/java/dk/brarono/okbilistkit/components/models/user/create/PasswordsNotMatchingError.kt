/*
 * Empty HandleableException subclass; only its type carries meaning.
 */
package dk.brarono.okbilistkit.components.models.user.create

import dk.brarono.handleable.exception.HandleableException

class PasswordsNotMatchingError : HandleableException()
