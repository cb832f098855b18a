/*
 * Carries the fields sent to finish card registration; serialization writes them under their
 * @SerialName keys, while deviceId keeps its Kotlin name.
 */
package dk.brarono.okbilistkit.entities.payment_methods.payment_card

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RegisterPaymentCardFinalizeRequest(

    private val deviceId: String,

    @SerialName(value = "initielRegistreringTransactionId")
    private val transactionId: String,

    @SerialName(value = "pinkodeHash")
    private val pincodeHash: String,

    @SerialName(value = "korttekst")
    private val cardName: String

)
