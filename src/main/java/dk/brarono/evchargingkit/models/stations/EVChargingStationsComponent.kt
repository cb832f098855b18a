package dk.brarono.evchargingkit.models.stations

import dk.brarono.evchargingkit.entities.EVCharger
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatus

/**
 * Returns copied chargers with statuses applied. A status matches on both chargerId and
 * connectorId.
 */
internal fun List<EVCharger>.apply(connectorStatuses: List<EVConnectorStatus>): List<EVCharger> {
    return map {
        val sc = connectorStatuses.filter { cs -> cs.chargerId == it.id }
        // The first matching status wins. Connectors without a status keep their current one.
        val updatedConnectors: List<EVConnector> = it.connectors.map { con ->
            sc.firstOrNull { con.id == it.connectorId }?.let {
                con.copy(
                    status = it.status
                )
            } ?: con
        }
        it.copy(
            connectors = updatedConnectors
        )
    }
}
