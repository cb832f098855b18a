/*
 * Part of the stand-in for the OK back end (see LocalBackend.kt; not that service): the payment
 * methods registered on each device, kept in memory. Payment cards are registered by the payment
 * provider's card terminal (its SDK can't run here), so a test registers one through
 * registerPaymentCard as that terminal would; the app's own call deletes them. The other
 * parts authorise their payments through authorize.
 */
package backend

import com.google.gson.JsonObject
import java.math.BigInteger
import java.security.MessageDigest

class PaymentRoutes : BackendRoutes {

    /** A payment card on [deviceId]: [json] is how the back end lists it, [pinHash] the SHA-256 (hex) of its PIN. */
    class Card(val deviceId: String, val token: String, val pinHash: String, val json: JsonObject)

    private val cards = LinkedHashMap<String, Card>()

    /** The cards registered on [deviceId], oldest first. */
    @Synchronized
    fun cards(deviceId: String): List<Card> = cards.values.filter { it.deviceId == deviceId }

    /** The card registered under [token], on whichever device. */
    @Synchronized
    fun card(token: String): Card? = cards[token]

    /** Registers a payment card on [deviceId] as the provider's terminal does once the user has entered it. */
    @Synchronized
    fun registerPaymentCard(deviceId: String, token: String, name: String, maskedPan: String, cardType: Int, pin: String): Card {
        val json = JsonObject().apply {
            addProperty("Korttoken", token)
            addProperty("Korttekst", name)
            addProperty("MaskeretPan", maskedPan)
            addProperty("BetalingskortType", cardType)
        }
        return Card(deviceId, token, sha256(pin), json).also { cards[token] = it }
    }

    /**
     * The status code of paying with [token] and the PIN hash [pinHash] (the app sends the SHA-256
     * of the PIN): 0 when the card is registered and the PIN is its own, 10007 for an unregistered
     * card, 101 for a wrong PIN.
     */
    @Synchronized
    fun authorize(token: String, pinHash: String?): Int {
        val card = cards[token] ?: return UNREGISTERED
        return if (card.pinHash == pinHash) 0 else WRONG_PIN
    }

    @Synchronized
    override fun answer(call: BackendCall): BackendAnswer? {
        val body = call.json()
        return when (call.endpoint) {
            "SletKortregistrering" -> {
                val card = cards[body.get("korttoken").asString]
                if (card == null || card.deviceId != body.get("deviceId").asString) return error(UNREGISTERED)
                cards.remove(card.token)
                BackendAnswer.ok(JsonObject())
            }
            else -> null
        }
    }

    companion object {
        const val WRONG_PIN = 101
        const val UNREGISTERED = 10007

        fun sha256(text: String): String =
            String.format("%064x", BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.toByteArray())))

        /** The back end's refusal: a 400 with the error's code. */
        fun error(code: Int) = BackendAnswer(400, "{\"errorCode\":$code,\"errorDescription\":\"Fejl $code\"}")
    }
}
