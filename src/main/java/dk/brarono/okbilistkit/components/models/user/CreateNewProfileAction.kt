package dk.brarono.okbilistkit.components.models.user

/**
 * The user chose to create a new profile instead of logging in.
 */
object CreateNewProfileAction : UserPasswordProviderResult()
