/*
 * Part of the stand-in for the OK back end (see LocalBackend.kt; not that service): the payment
 * methods registered on each device, kept in memory. The app begins a card's registration
 * (InitierBetalingskortRegistreringV2), the user enters the card at the payment provider's terminal
 * (its SDK can't run here: a test reports the card through cardEntered, as that terminal would),
 * and the app finishes it with the card's PIN (RegistrerBetalingskort). A test may also register a
 * card at once through registerPaymentCard. The app's own calls rename (OpdaterBetalingskort) and
 * delete them. The other parts authorise their payments through authorize. OK cards that their issuer
 * has made (a test's issueOkCard) are registered on the calling device by their number and
 * authentication (registrerkortV3); gift cards and mobile fuel cards that their issuer has made with
 * an activation code (issueGiftCard, issueFuelCard) by that code (registrerkortmedaktiveringskodeV3,
 * registrerdeltkortmedaktiveringskodeV3), an unknown code refused.
 */
package backend

import com.google.gson.JsonObject
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID

class PaymentRoutes : BackendRoutes {

    /** A payment card on [deviceId]: [json] is how the back end lists it, [pinHash] the SHA-256 (hex) of its PIN. */
    class Card(val deviceId: String, val token: String, val pinHash: String, val json: JsonObject) {
        /** What the card's issuer answers for a payment: 0 when the card pays, else the code that refuses it (122 blocked, 123 expired); a test plays the issuer. */
        @Volatile var issuerStatus = 0
    }

    private val cards = LinkedHashMap<String, Card>()

    /** A registration begun on [deviceId]; [card] is what the provider's terminal took (masked number and card type). */
    private class Registration(val deviceId: String, var card: Pair<String, Int>? = null)

    private val registrations = HashMap<String, Registration>()

    /** An OK card made by its issuer: [json] is how the back end lists it, [deviceId] the device it is registered on, if any; one made with an activation code has no [authentication]. */
    class OkCard(val authentication: String?, val json: JsonObject) {
        var deviceId: String? = null
    }

    private val okCards = HashMap<String, OkCard>()

    /** The cards made with an activation code, by the call that registers them and the code. */
    private val codeCards = HashMap<Pair<String, String>, OkCard>()

    /** The issuer makes the consumer OK card [number], named [name], that a device registers with [authentication]. */
    @Synchronized
    fun issueOkCard(number: String, authentication: String, name: String): OkCard =
        OkCard(authentication, okCardJson(number, name)).also { okCards[number] = it }

    /**
     * The issuer makes the gift card [number], named [name], holding [remainingAmount] (kroner, as "250,00") until
     * [expiryDate] ("dd-MM-yyyy HH:mm:ss"), that a device registers with the activation code [code].
     */
    @Synchronized
    fun issueGiftCard(code: String, number: String, name: String, remainingAmount: String, expiryDate: String): OkCard =
        OkCard(null, okCardJson(number, name).apply {
            addProperty("cardType", "giftcard")
            addProperty("remainingAmount", remainingAmount)
            addProperty("expiryDate", expiryDate)
        }).also { okCards[number] = it; codeCards[GIFT_CARD_BY_CODE to code] = it }

    /** The issuer makes the mobile fuel card [number] (a shared OK card), named [name], that a device registers with the activation code [code]. */
    @Synchronized
    fun issueFuelCard(code: String, number: String, name: String): OkCard =
        OkCard(null, okCardJson(number, name)).also { okCards[number] = it; codeCards[SHARED_CARD_BY_CODE to code] = it }

    private fun okCardJson(number: String, name: String) = JsonObject().apply {
        addProperty("token", "okkort-$number")
        addProperty("cardId", number)
        addProperty("cardNumber", number)
        addProperty("cardName", name)
        addProperty("shortCardNumber", number.takeLast(4))
    }

    /** The OK cards registered on [deviceId]. */
    @Synchronized
    fun okCards(deviceId: String): List<OkCard> = okCards.values.filter { it.deviceId == deviceId }

    /** The registrations begun on [deviceId], by transaction id. */
    @Synchronized
    fun registrations(deviceId: String): List<String> = registrations.filterValues { it.deviceId == deviceId }.keys.toList()

    /** The provider's terminal: the user has entered the card [maskedPan] for the registration [transactionId]. */
    @Synchronized
    fun cardEntered(transactionId: String, maskedPan: String, cardType: Int) {
        registrations[transactionId]?.card = maskedPan to cardType
    }

    /** The cards registered on [deviceId], oldest first. */
    @Synchronized
    fun cards(deviceId: String): List<Card> = cards.values.filter { it.deviceId == deviceId }

    /** The card registered under [token], on whichever device. */
    @Synchronized
    fun card(token: String): Card? = cards[token]

    /** Registers a payment card on [deviceId] as the provider's terminal does once the user has entered it. */
    @Synchronized
    fun registerPaymentCard(deviceId: String, token: String, name: String, maskedPan: String, cardType: Int, pin: String): Card =
        store(deviceId, token, name, maskedPan, cardType, sha256(pin))

    private fun store(deviceId: String, token: String, name: String, maskedPan: String, cardType: Int, pinHash: String): Card {
        val json = JsonObject().apply {
            addProperty("Korttoken", token)
            addProperty("Korttekst", name)
            addProperty("MaskeretPan", maskedPan)
            addProperty("BetalingskortType", cardType)
        }
        return Card(deviceId, token, pinHash, json).also { cards[token] = it }
    }

    /**
     * The status code of paying with [token] and the PIN hash [pinHash] (the app sends the SHA-256
     * of the PIN): 0 when the card is registered and the PIN is its own, 10007 for an unregistered
     * card, 101 for a wrong PIN, the issuer's code for a card that it refuses.
     */
    @Synchronized
    fun authorize(token: String, pinHash: String?): Int {
        val card = cards[token] ?: return UNREGISTERED
        return if (card.pinHash == pinHash) card.issuerStatus else WRONG_PIN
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
            "InitierBetalingskortRegistreringV2" -> {
                val transactionId = UUID.randomUUID().toString()
                registrations[transactionId] = Registration(body.get("deviceId").asString)
                BackendAnswer.ok(mapOf("InitierBetalingskortRegistreringV2Result" to mapOf(
                    "InitielRegistreringTransactionId" to transactionId,
                    "TerminalUrl" to "https://terminal.example/register?merchantId=$MERCHANT&transactionId=$transactionId")))
            }
            "RegistrerBetalingskort" -> {
                val transactionId = body.get("initielRegistreringTransactionId").asString
                val registration = registrations[transactionId]
                val (maskedPan, cardType) = registration?.card ?: return error(REGISTRATION_NOT_COMPLETED)
                if (registration.deviceId != body.get("deviceId").asString) return error(REGISTRATION_NOT_COMPLETED)
                registrations.remove(transactionId)
                val card = store(registration.deviceId, UUID.randomUUID().toString(), body.get("korttekst").asString,
                    maskedPan, cardType, body.get("pinkodeHash").asString)
                BackendAnswer.ok(JsonObject().apply { add("RegistrerBetalingskortResult", card.json) })
            }
            "registrerkortV3" -> {
                val card = okCards[body.get("kortidentifikation").asString]
                if (card == null || card.authentication != body.get("authentication").asString) return error(UNREGISTERED)
                card.deviceId = body.get("deviceId").asString
                BackendAnswer.ok(JsonObject().apply { add("RegistrerKortV3Result", card.json) })
            }
            GIFT_CARD_BY_CODE, SHARED_CARD_BY_CODE -> {
                val card = codeCards[call.endpoint to body.get("aktiveringskode").asString] ?: return error(UNREGISTERED)
                card.deviceId = body.get("deviceId").asString
                val result = if (call.endpoint == GIFT_CARD_BY_CODE) "RegistrerKortMedAktiveringskodeV3Result" else "RegistrerDeltKortMedAktiveringskodeV3Result"
                BackendAnswer.ok(JsonObject().apply { add(result, card.json) })
            }
            "OpdaterBetalingskort" -> {
                val card = cards[body.get("betalingskortKorttoken").asString] ?: return error(UNREGISTERED)
                card.json.addProperty("Korttekst", body.get("korttekst").asString)
                BackendAnswer.ok(JsonObject().apply { add("OpdaterBetalingskortResult", card.json) })
            }
            else -> null
        }
    }

    companion object {
        const val WRONG_PIN = 101
        const val UNREGISTERED = 10007
        const val REGISTRATION_NOT_COMPLETED = 10008
        const val GIFT_CARD_BY_CODE = "registrerkortmedaktiveringskodeV3"
        const val SHARED_CARD_BY_CODE = "registrerdeltkortmedaktiveringskodeV3"

        /** The merchant that the provider's terminal registers cards for (its test mode). */
        const val MERCHANT = "12002682"

        fun sha256(text: String): String =
            String.format("%064x", BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.toByteArray())))

        /** The back end's refusal: a 400 with the error's code. */
        fun error(code: Int) = BackendAnswer(400, "{\"errorCode\":$code,\"errorDescription\":\"Fejl $code\"}")
    }
}
