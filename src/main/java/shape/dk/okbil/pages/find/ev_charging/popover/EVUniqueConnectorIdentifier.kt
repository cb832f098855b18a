package shape.dk.okbil.pages.find.ev_charging.popover

import dk.brarono.evchargingkit.entities.EVIdentifier

/**
 * Uniquely identifies a connector by its charging station, charger and connector id.
 */
data class EVUniqueConnectorIdentifier(
    val chargingStation: EVIdentifier,
    val chargerId: EVIdentifier,
    val connectorId: Int
)
