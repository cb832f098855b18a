/*
 * Charging-station failures built on a plain Exception, where apiError wraps a request-level
 * error. equals treats two apiError instances as equal when their wrapped errors are equal.
 * hashCode uses only the concrete class, so equal values share a hash.
 */
package dk.brarono.evchargingkit.entities.errors

sealed class EVChargingStationsError : Exception() {
    object generic : EVChargingStationsError()
    object featureDisabled : EVChargingStationsError()

    class apiError(val error: EVChargingStationsRequestError) : EVChargingStationsError()

    override fun equals(other: Any?): Boolean {
        /**
         * For other types this falls back to Exception's identity equality, which yields false.
         */
        if (other !is EVChargingStationsError) return super.equals(other)
        return when (this) {
            is generic -> other is generic
            is featureDisabled -> other is featureDisabled
            is apiError -> other is apiError && error == other.error
        }
    }

    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }
}
