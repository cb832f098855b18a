package dk.brarono.okbilistkit.components.models.user.login_type

/**
 * Result of the login type lookup; every case keeps the email it applies to.
 */
sealed class LoginType {
    /**
     * Create a profile
     */
    data class createUser(val email: String) : LoginType()
    /**
     * Login as an existing user
     */
    data class loginUser(val email: String, val additionalLoginTypeInformation: AdditionalLoginTypeInformation?) : LoginType()
    /**
     * Login as an existing user for the first time
     */
    data class loginUserFirstTime(val email: String, val additionalLoginTypeInformation: AdditionalLoginTypeInformation?) : LoginType()
    /**
     * Send a magic link to the email, to log in to profile
     */
    data class LoginUserWithMagicLink(val email: String) : LoginType()
}
