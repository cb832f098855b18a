package dk.brarono.okbilistkit.components.models.location_messages.messages

/**
 * Fetches the location messages anew.
 */
interface LocationMessagesRefreshInterface {
    fun refresh()
}
