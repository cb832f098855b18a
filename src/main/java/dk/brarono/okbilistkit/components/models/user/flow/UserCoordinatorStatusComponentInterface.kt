package dk.brarono.okbilistkit.components.models.user.flow

/**
 * Told when a user flow (login, creation, validation) has ended, so its screen can close.
 */
interface UserCoordinatorStatusComponentInterface {
    fun userCoordinatorStatusComplete()
}
