/*
 * Maps a location's connector data to a marker status; it never yields selected.
 */
package shape.dk.okbil.pages.find.ev_charging.entities

import dk.brarono.evchargingkit.entities.EVChargingLocation

internal fun EVChargingLocation.getEVMarkerItemStatus(): EVMarkerItemStatus {
    return when {
        !hasReceivedConnectorStatuses -> EVMarkerItemStatus.default
        // Out-of-order is checked before availability, so it wins even when connectors are free; a
        // null hasAvailableConnectors falls to default.
        this.outOfOrder == true -> EVMarkerItemStatus.outOfOrder
        this.hasAvailableConnectors == true -> EVMarkerItemStatus.available
        this.hasAvailableConnectors == false -> EVMarkerItemStatus.unavailable
        else -> EVMarkerItemStatus.default
    }
}
