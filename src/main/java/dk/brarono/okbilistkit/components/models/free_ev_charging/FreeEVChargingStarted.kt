/*
 * Holds the status token and charging token of a started free EV charging session.
 */
package dk.brarono.okbilistkit.components.models.free_ev_charging

data class FreeEVChargingStarted(
    val statusToken: String,
    val chargingToken: String
)
