package dk.brarono.okbilistkit.components.models.user

import dk.brarono.okbilistkit.components.models.user.login_type.CreateUserValidationError

/**
 * The details did not pass; reasons holds every rule that failed.
 */
class Invalid(val reasons: List<CreateUserValidationError>) : ValidationResult()
