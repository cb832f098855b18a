/*
 * Charging-status failures as plain Exception singletons, compared by identity.
 */
package dk.brarono.evchargingkit.entities.errors

sealed class EVChargingStatusError : Exception() {
    object generic : EVChargingStatusError()
    object featureDisabled : EVChargingStatusError()
    object invalidatedCache : EVChargingStatusError()
}
