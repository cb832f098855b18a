/*
 * Subscription product combining the shared text fields with a card token, product identifiers and
 * an availability state.
 */
package torsaria.flowcomponents.station.wash

data class VelteTecSubscriptionProduct(
    override var vehicleRegistrationNumber: String,
    override var title: String,
    override var description: String,
    override var descriptionTitle: String,
    override var descriptionRemark: String,
    val cardToken: String,
    val productIdentifiers: List<Int>,
    val availability: Availability
) : SharedVelteTecSubscriptionInfo {

    enum class Availability(private val value: Int) {
        available(1), availableSoon(2), notAvailable(3)
        ;

        companion object {
            /**
             * Checks each constant's code in turn, so 2 gives availableSoon and an unmatched code
             * gives null.
             */
            fun fromInt(value: Int) = values().firstOrNull { it.value == value }
        }
    }
}
