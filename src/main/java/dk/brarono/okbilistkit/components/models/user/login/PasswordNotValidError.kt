/*
 * Declares PasswordNotValidError, a HandleableException subclass with no members of its own.
 */
package dk.brarono.okbilistkit.components.models.user.login

import dk.brarono.handleable.exception.HandleableException

class PasswordNotValidError : HandleableException()
