/*
 * Serializable request body pairing a charging token with a MobilePay transaction id.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import kotlinx.serialization.Serializable

@Serializable
data class EVChargingStartRequestMobilePay(
    val chargingToken: String,
    val mobilePayTransactionId: String,
)
