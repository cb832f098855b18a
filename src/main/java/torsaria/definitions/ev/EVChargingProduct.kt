/*
 * Describes a charging purchase (station, charger, price version and connector) as a
 * PurchaseProduct whose id is an Int.
 */
package torsaria.definitions.ev

import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVIdentifier
import torsaria.definitions.ProductType
import torsaria.definitions.PurchaseProduct

data class EVChargingProduct(
    val chargingStationId: EVIdentifier,
    val chargerId: EVIdentifier,
    val priceId: Int,
    val priceVersion: String,
    val connector: EVConnector,
    val isLocationVerified: Boolean = false
) : PurchaseProduct<Int> {

    override val type: ProductType
        get() = ProductType.evCharging

    /**
     * The id comes from the connector, so two products on the same connector report the same id
     * even when their prices differ.
     */
    override val id: Int
        get() = connector.id

}
