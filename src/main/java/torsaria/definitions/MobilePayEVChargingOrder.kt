/*
 * Holds a MobilePay order for EV charging with a reservation amount and a charging token. Both
 * update methods return a new instance made by the data-class copy, so the receiver stays
 * unchanged.
 */
package torsaria.definitions

data class MobilePayEVChargingOrder(
    override var id: String,
    override var requiresAuthentication: Boolean,
    val reservationAmount: Double,
    val chargingToken: String
) : MobilePayOrder {

    override fun updatedWithCallbackOrderId(callbackOrderId: String): MobilePayEVChargingOrder {
        return copy(id = callbackOrderId)
    }

    override fun updatedWithRequiresAuthentication(
        updatedRequiresAuthentication: Boolean
    ): MobilePayEVChargingOrder {
        return copy(requiresAuthentication = updatedRequiresAuthentication)
    }
}
