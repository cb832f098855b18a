package dk.brarono.evchargingkit.models.connector_status

/**
 * Enables subscribers to receive new connector status data.
 */
interface EVConnectorStatusSubscriber {

    /**
     * Failures arrive through error rather than as an empty list passed here.
     */
    fun updated(currentStatuses: List<EVConnectorStatus>)

    fun error(error: EVConnectorStatusError)

}
