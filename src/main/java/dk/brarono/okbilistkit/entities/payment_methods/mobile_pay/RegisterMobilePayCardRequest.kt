/*
 * Request body carrying the device id, serialized under the property name deviceId.
 */
package dk.brarono.okbilistkit.entities.payment_methods.mobile_pay

import kotlinx.serialization.Serializable

@Serializable
class RegisterMobilePayCardRequest(
	private val deviceId: String
)
