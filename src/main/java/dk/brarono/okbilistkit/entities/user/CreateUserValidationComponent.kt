/*
 * Checks sign-up details and collects every failed rule instead of stopping at the first one.
 * Name, email, password and repeated password are checked for emptiness, the email goes to the
 * email validator, and the password is matched against a regex from the remote settings. Remote
 * settings and email validation are each awaited with waitForResult. The method returns Valid when
 * nothing failed, otherwise Invalid with the errors in check order.
 */
package dk.brarono.okbilistkit.entities.user

import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.user.Invalid
import dk.brarono.okbilistkit.components.models.user.UserInfoProviderInterface
import dk.brarono.okbilistkit.components.models.user.Valid
import dk.brarono.okbilistkit.components.models.user.ValidationResult
import dk.brarono.okbilistkit.components.models.user.email_validation.EmailValidationInterface
import dk.brarono.okbilistkit.components.models.user.login_type.CreateUserValidationError

import java.util.regex.Pattern

class CreateUserValidationComponent(
    val applicationSettingsComponent: AppConfigurationModule,
    val emailValidationComponent: EmailValidationInterface,
) {

    /**
     * Reads the regex from the remote settings on each call and waits for the result; null means
     * no password pattern is enforced.
     */
    fun getPasswordRegex(): String? {
        return applicationSettingsComponent.remoteSettings().waitForResult().value.passwordValidationRegex
    }

    fun validateUserInfo(
        userInfo: UserInfoProviderInterface.UserInfo,
    ): ValidationResult {

        val errors = mutableListOf<CreateUserValidationError>()

        if (userInfo.name.isEmpty()) {
            errors.add(CreateUserValidationError.NameEmpty)
        }

        if (userInfo.email.isEmpty()) {
            errors.add(CreateUserValidationError.EmailEmpty)
        }

        // An empty email is still passed to the validator, so it can add EmailInvalid alongside
        // EmailEmpty.
        val result = emailValidationComponent.validate(userInfo.email)
        if (result.waitForResult().error != null) {
            errors.add(CreateUserValidationError.EmailInvalid)
        }

        if (userInfo.password.isEmpty()) {
            errors.add(CreateUserValidationError.PasswordEmpty)
        }

        if (userInfo.confirmedPassword.isEmpty()) {
            errors.add(CreateUserValidationError.RepeatPasswordEmpty)
        }
        // Mismatch is reported only when both fields are filled, so an empty field produces just
        // its own Empty error.
        if (
            userInfo.confirmedPassword != userInfo.password &&
            userInfo.password.isNotEmpty() &&
            userInfo.confirmedPassword.isNotEmpty()
        ) {
            errors.add(CreateUserValidationError.PasswordDoesNotMatch)
        }
        // A missing message becomes an empty string, so PasswordNotValid always carries text.
        var passwordErrorMessage = applicationSettingsComponent.remoteSettings().waitForResult().value.passwordValidationErrorMessage

        if (passwordErrorMessage == null) {
            passwordErrorMessage = ""
        }

        if (getPasswordRegex() != null) {
            // The pattern is tested only on a non-empty, confirmed password, and matches() needs
            // the whole password to fit; for example, the regex .{8,} rejects abc.
            if (userInfo.password.isNotEmpty() && userInfo.password == userInfo.confirmedPassword) {
                val pattern = Pattern.compile(getPasswordRegex() ?: "")
                if (!pattern.matcher(userInfo.password).matches()) {
                    errors.add(
                        CreateUserValidationError.PasswordNotValid(
                            passwordErrorMessage
                        )
                    )
                }
            }
        }

        return if (errors.size == 0) {
            Valid
        } else {
            Invalid(errors)
        }
    }
}
