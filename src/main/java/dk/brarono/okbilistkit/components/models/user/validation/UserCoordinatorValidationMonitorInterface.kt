package dk.brarono.okbilistkit.components.models.user.validation

/**
 * Told by the user coordinator when the user has been validated.
 */
interface UserCoordinatorValidationMonitorInterface {
    fun didValidate()
}
