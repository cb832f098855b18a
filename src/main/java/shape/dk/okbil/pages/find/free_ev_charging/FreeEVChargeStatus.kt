/*
 * Steps of a free charging session. Only started carries data: the status and charging tokens.
 */
package shape.dk.okbil.pages.find.free_ev_charging

sealed class FreeEVChargeStatus {
    object readyToStart: FreeEVChargeStatus()
    object starting: FreeEVChargeStatus()
    data class started(val statusToken: String, val chargingToken: String): FreeEVChargeStatus()
    object stopping : FreeEVChargeStatus()
    object stopped: FreeEVChargeStatus()
}
