/*
 * Common order contract: a mutable id and authentication flag, plus two methods that return
 * updated orders.
 */
package torsaria.definitions

interface MobilePayOrder {
    var id: String
    var requiresAuthentication: Boolean

    fun updatedWithCallbackOrderId(callbackOrderId: String): MobilePayOrder
    fun updatedWithRequiresAuthentication(updatedRequiresAuthentication: Boolean): MobilePayOrder
}
