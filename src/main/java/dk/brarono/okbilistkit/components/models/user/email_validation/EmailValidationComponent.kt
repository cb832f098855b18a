/*
 * Validates an email inside async: spaces are removed, the rest must fully match
 * PatternsCompat.EMAIL_ADDRESS, and the promise carries either the cleaned address or
 * EmailNotValid.
 */
package dk.brarono.okbilistkit.components.models.user.email_validation

import androidx.core.util.PatternsCompat
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.login_type.EmailNotValid

class EmailValidationComponent : Component(), EmailValidationInterface {

  override fun validate(email: String): Promise<String, EmailNotValid, Unit> {
    val response = Promise<String, EmailNotValid, Unit>()
    async {
      // Spaces are stripped before the address is checked
      val scrubbedEmail = email.replace(" ", "")

      if (isValid(scrubbedEmail)) {
        response.returnValue(scrubbedEmail)
      } else {
        response.returnError(EmailNotValid())
      }
    }
    return response
  }

  private fun isValid(email: String): Boolean {
    return PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
  }
}
