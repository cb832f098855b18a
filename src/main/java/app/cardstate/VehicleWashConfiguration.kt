/*
 * Holds a vehicle's wash settings: whether the undercarriage rinse is disabled.
 */
package app.cardstate

data class VehicleWashConfiguration(
    val isUndercarriageRinseDisabled: Boolean
)
