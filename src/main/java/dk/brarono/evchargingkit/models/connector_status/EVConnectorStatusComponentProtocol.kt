/*
 * Exposes the connector status component through the shared charging status watcher contract.
 */
package dk.brarono.evchargingkit.models.connector_status

import dk.brarono.evchargingkit.models.map.EVChargingStatusWatcherProtocol

interface EVConnectorStatusComponentProtocol : EVChargingStatusWatcherProtocol
