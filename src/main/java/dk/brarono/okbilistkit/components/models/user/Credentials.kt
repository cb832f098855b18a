package dk.brarono.okbilistkit.components.models.user

/**
 * The email and password the user typed to log in.
 */
class Credentials(val email: String, val password: String) : UserPasswordProviderResult()
