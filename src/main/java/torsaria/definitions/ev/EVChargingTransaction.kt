/*
 * Records a started charging session's tokens, station, charger, price and connector, together
 * with the payment fields that Transaction requires, and builds a matching EVChargingProduct from
 * the same values.
 */
package torsaria.definitions.ev

import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVIdentifier
import torsaria.definitions.ProductType
import torsaria.definitions.Transaction
import torsaria.flowcomponents.station.pump.PaymentMethodType

data class EVChargingTransaction(
    val statusToken: String,
    val chargingToken: String,
    val chargingStationId: EVIdentifier,
    val chargerId: EVIdentifier,
    val priceId: Int,
    val priceVersion: String,
    val connector: EVConnector,
    override val paymentToken: String,
    override val paymentMethodID: String,
    override val paymentMethodType: PaymentMethodType,
    override val productType: ProductType = ProductType.evCharging
) : Transaction {

    /**
     * An empty companion gives a target for companion extension functions.
     */
    companion object {}

    /**
     * Joins the two tokens with no separator. Because it is declared in the body, it is left out
     * of data-class equals, hashCode and copy.
     */
    val transactionId = statusToken + chargingToken

    /**
     * Built with isLocationVerified left false. Because it is a body var, reassigning it does not
     * change equality, and copy() rebuilds it from the constructor fields.
     */
    var product = EVChargingProduct(chargingStationId, chargerId, priceId, priceVersion, connector)

}
