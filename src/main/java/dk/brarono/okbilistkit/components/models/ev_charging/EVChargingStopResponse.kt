/*
 * Serializable reply whose result field tells whether stopping succeeded.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import kotlinx.serialization.Serializable

@Serializable
class EVChargingStopResponse(val result: OKResult)
