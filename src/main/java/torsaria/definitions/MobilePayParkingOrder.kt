/*
 * Parking order keyed by a session token. Each update method builds a new instance by hand with
 * one field replaced, so the receiver stays unchanged. Unlike the EV order, both methods are
 * declared to return the interface type rather than MobilePayParkingOrder.
 */
package torsaria.definitions

data class MobilePayParkingOrder(
    override var id: String,
    override var requiresAuthentication: Boolean,
    val sessionToken: String
) : MobilePayOrder {

    override fun updatedWithCallbackOrderId(callbackOrderId: String): MobilePayOrder {
        return MobilePayParkingOrder(
            id = callbackOrderId,
            requiresAuthentication = requiresAuthentication,
            sessionToken = sessionToken
        )
    }

    override fun updatedWithRequiresAuthentication(
        updatedRequiresAuthentication: Boolean
    ): MobilePayOrder {
        return MobilePayParkingOrder(
            id = id,
            requiresAuthentication = updatedRequiresAuthentication,
            sessionToken = sessionToken
        )
    }
}
