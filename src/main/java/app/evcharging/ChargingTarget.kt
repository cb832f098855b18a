/*
 * Names what an EV charging dialog opens for: a known location or a bare connector unit id, each
 * with an EVIdentifier.
 */
package app.evcharging

import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVIdentifier

sealed class ChargingTarget(val identifier: EVIdentifier) {
    class LocationTarget(val location: EVChargingLocation) : ChargingTarget(location.id)
    class ConnectorUnitTarget(val connectorUnitId: String) : ChargingTarget(EVIdentifier(connectorUnitId))
}
