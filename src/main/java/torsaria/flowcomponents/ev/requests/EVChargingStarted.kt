/*
 * Tokens returned once a charging session has started.
 */
package torsaria.flowcomponents.ev.requests

data class EVChargingStarted(val statusToken: String, val chargingToken: String)
