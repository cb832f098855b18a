package dk.brarono.okbilistkit.components.models.user

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.login_type.CreateUserValidationError

/**
 * Asks for the details of a new profile, starting from the email already given.
 */
interface UserInfoProviderInterface {
    fun userInfo(currentEmail: String): Promise<UserInfo, Exception, Unit>

    /**
     * The details typed in. Validation problems found later are sent back as notifications on
     * onValidationError, so the screen that asked can show them.
     */
    class UserInfo(
        firstName: String,
        val email: String,
        val password: String,
        confirmPassword: String,
        val result: Promise<UserInfo, Exception, Unit>
    ) {
        val name: String = firstName
        val confirmedPassword: String = confirmPassword
        val onValidationError = Promise<Unit, Exception, List<CreateUserValidationError>>()
    }
}
