/*
 * Immutable view state for one charging station screen. It combines arrival, distance, permission,
 * GPS and lookup state with the preferred payment card. It also offers lookups that map a
 * connector to its charger, its payment permission and its price.
 */
package app.evcharging

import app.cardstate.PaymentCard2
import logging.Logger2
import dk.brarono.evchargingkit.entities.EVCharger
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVPrice
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okdevicekit.entities.GarnoLor

data class EVChargingStationPage(
    val hasArrived: Boolean,
    val distance: String,
    val chargingStation: EVChargingStation,
    val preferredPaymentMethod: PaymentCard2?,
    val connectorIdLookupState: IdLookUpState,
    val locationPermission: LocationPermissionComponent.LocationPermission,
    val gpsEnabled: Boolean,
) {
    /**
     * Sorted once at construction, ascending by displayId through compareValues; a new list, so
     * chargingStation.connectors keeps its order.
     */
    val connectors: List<EVConnector> = chargingStation.connectors.sortedWith(
        ConnectorDisplayIdComparator()
    )

    /**
     * Matches with contains, so the charger must list a connector equal to the given one; none
     * found throws AssertionError rather than returning null.
     */
    fun chargerForConnector(connector: EVConnector): EVCharger {
        return chargingStation.chargers.firstOrNull {
            it.connectors.contains(connector)
        } ?: throw AssertionError(
            "[EVChargingStationPageComponent] [chargerForConnector] [ERROR] Failed to find charger for connector (${connector.id})"
        )
    }

    /**
     * Matches by id, not equality, so a copy of the connector still resolves; an unknown id logs
     * and yields false.
     */
    fun isConnectorPermitted(connector: EVConnector): Boolean {
        val permittedConnector = chargingStation.connectors.firstOrNull { it.id == connector.id }
        if (permittedConnector == null) {
            Logger2.log("[ERROR] Failed to find permitted for connector ${connector.id}")
            return false
        }

        // No payment method, or one that isn't an GarnoLor, imposes no restriction.
        val currentCardId = (preferredPaymentMethod as? GarnoLor)?.customerId ?: return true
        // An empty list allows every card; for example, card id "7" with list ["7","9"] gives
        // true, while ["9"] gives false.
        if (permittedConnector.permittedPaymentIds.isEmpty()) return true

        return permittedConnector.permittedPaymentIds.contains(currentCardId)
    }

    /**
     * The connector's own price wins; null only when both connector and station prices are null.
     */
    fun priceFor(connector: EVConnector): EVPrice? {
        return connector.price ?: chargingStation.price
    }

    private class ConnectorDisplayIdComparator<T> : Comparator<T> {
        override fun compare(lhs: T, rhs: T): Int {
            return compareValues((lhs as EVConnector).displayId, (rhs as EVConnector).displayId)
        }
    }
}
