/*
 * Contract for email validation: the promise yields a cleaned address on success or EmailNotValid.
 */
package dk.brarono.okbilistkit.components.models.user.email_validation

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.login_type.EmailNotValid

interface EmailValidationInterface {
    fun validate(email: String): Promise<String, EmailNotValid, Unit>
}
