/*
 * Creates MobilePay orders for a station product and builds the id from station, product, local
 * time and a random suffix. The no-argument constructor leaves id unset, so reading id before it
 * is assigned throws UninitializedPropertyAccessException.
 */
package torsaria.definitions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

class MobilePayStationOrder() : MobilePayOrder {

    override lateinit var id: String
    override var requiresAuthentication: Boolean = true

    /**
     * This goes through the private constructor, so requiresAuthentication goes back to its
     * default of true instead of being carried over.
     */
    override fun updatedWithCallbackOrderId(callbackOrderId: String): MobilePayOrder {
        return MobilePayStationOrder(id = callbackOrderId)
    }

    override fun updatedWithRequiresAuthentication(
        updatedRequiresAuthentication: Boolean
    ): MobilePayOrder {
        return MobilePayStationOrder(id = id).also {
            it.requiresAuthentication = updatedRequiresAuthentication
        }
    }

    // Order id: "<stationID>.<productId>.<timestamp>-<first 6 chars of a random UUID>"
    constructor(product: StationProduct) : this() {
        val currentTimestamp =
            SimpleDateFormat("dd.MM.yyyy.HH.mm.ss", Locale.getDefault()).format(
                Calendar.getInstance().time
            )
        // A UUID string starts with hex digits, so the suffix is six hex characters.
        val shortUUID = UUID.randomUUID().toString().substring(0, 6)
        id = "${product.stationID}.${product.id}.${currentTimestamp}-${shortUUID}"
    }

    private constructor(id: String) : this() {
        this.id = id
    }
}
