package dk.brarono.okbilistkit.components.models.user.login_type

import dk.brarono.handleable.exception.HandleableException

/**
 * User has not entered a valid email
 */
class EmailNotValid : HandleableException()
