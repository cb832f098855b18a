/*
 * Failure cases for connector status results, thrown or reported as exceptions.
 */
package dk.brarono.evchargingkit.models.connector_status

sealed class EVConnectorStatusError : Exception() {
    object lostConnection : EVConnectorStatusError()
    object invalidatedCache : EVConnectorStatusError()
}
