/*
 * Holds the card token decoded from a registration reply; a missing identifier key decodes as
 * null.
 */
package dk.brarono.okbilistkit.entities.payment_methods.mobile_pay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MobilePayCardRegistrationResult(
	@SerialName("Korttoken")
	var token: String,
	@SerialName("MobilePayKortidentifikation")
	var number: String? = null,
)
