/*
 * Decodes a reply whose result sits under RegistrerMobilePayV2Result; that key is required, as it
 * has no default.
 */
package dk.brarono.okbilistkit.entities.payment_methods.mobile_pay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RegisterMobilePayCardResponse(
	@SerialName("RegistrerMobilePayV2Result")
	val result: MobilePayCardRegistrationResult,
)
