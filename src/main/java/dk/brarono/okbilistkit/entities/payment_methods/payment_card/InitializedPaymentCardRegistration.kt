/*
 * Holds the transaction id and terminal URL returned when card registration starts, decoded from
 * JSON, and reads the merchant id from that URL.
 */
package dk.brarono.okbilistkit.entities.payment_methods.payment_card

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InitializedPaymentCardRegistration(

    @SerialName(value = "InitielRegistreringTransactionId")
    val transactionId: String,

    @SerialName(value = "TerminalUrl")
    val terminalUrl: String

) {

    /**
     * True only when merchantId() is "12002682"; every other value gives false.
     */
    fun isTestMode(): Boolean {

        return when (merchantId()) {

            "691554" -> false
            "12002682" -> true
            else -> false
        }
    }

    /**
     * Returns the first merchantId query parameter of terminalUrl; any failure, including a URL
     * without one, surfaces as a plain Exception.
     */
    fun merchantId(): String {
        try {

            return Uri.parse(this.terminalUrl)
                .getQueryParameters("merchantId")
                .get(0)
                .toString()

        } catch (e: Exception) {
            throw Exception("Fatal error")
        }
    }

}
