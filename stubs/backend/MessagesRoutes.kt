/*
 * Part of the stand-in for the OK back end (stubs/backend/LocalBackend.kt; not that service): the
 * messages sent to each device, read or not, and the gift card campaigns that it runs. A device is
 * entitled to a campaign's gift card until the campaign's message (the gift card) has been sent to
 * it. Kept in memory for the life of the back end.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** [campaigns]: the names of the gift card campaigns running. */
class MessagesRoutes(private val campaigns: List<String> = emptyList()) : BackendRoutes {
    private val messages = HashMap<String, MutableList<JsonObject>>()
    private var lastNumber = 0

    override fun answer(call: BackendCall): BackendAnswer? {
        val deviceId = call.json()["deviceId"]?.asString ?: ""
        return when (call.endpoint) {
            "hentdevicebeskeder" -> list("HentDeviceBeskederResult", deviceId)
            "markerbeskedsomlaest" -> {
                val id = call.json()["beskedId"]?.asString
                val message = messagesOf(deviceId).firstOrNull { it["BeskedId"].asString == id }
                    ?: return BackendAnswer(400, JsonObject().apply { addProperty("ErrorCode", UNKNOWN_MESSAGE); addProperty("ErrorDescription", "Beskeden findes ikke") }.toString())
                message.addProperty("ErBeskedLaest", true)
                list("MarkerBeskedSomLaestResult", deviceId)
            }
            "HentKampagneoplysninger" -> BackendAnswer(200, JsonObject().apply {
                add("HentKampagneoplysningerResult", JsonObject().apply {
                    add("KampagneListe", JsonArray().apply {
                        campaigns.forEach { name ->
                            add(JsonObject().apply {
                                addProperty("Kampagnenavn", name)
                                addProperty("ErBrugerBerettiget", messagesOf(deviceId).none { it["Kampagnenavn"]?.takeIf { c -> !c.isJsonNull }?.asString == name })
                            })
                        }
                    })
                })
            }.toString())
            else -> null
        }
    }

    /**
     * Sends [deviceId] a message of one step ([title], [body]); [campaign] names the campaign whose
     * gift card it brings. Sent now, unread. Returns its id.
     */
    fun send(deviceId: String, title: String, subtitle: String, body: String, campaign: String? = null): String {
        val number = ++lastNumber
        val id = "besked-$number"
        messagesOf(deviceId) += JsonObject().apply {
            addProperty("BeskedId", id)
            addProperty("Beskednr", number)
            addProperty("BeskedTitel", title)
            addProperty("BeskedUndertitel", subtitle)
            addProperty("BeskedUdsendtTid", SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(Date()))
            addProperty("ErBeskedLaest", false)
            addProperty("Kampagnenavn", campaign)
            add("BeskedHandlingListe", JsonArray())
            add("BeskedTrinListe", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("BeskedTrinTitel", title)
                    addProperty("BeskedTrinTekst", body)
                    addProperty("BeskedTrinBilledeUrl", "")
                })
            })
        }
        return id
    }

    private fun messagesOf(deviceId: String) = messages.getOrPut(deviceId) { mutableListOf() }

    /** The device's messages, newest first, under [key]. */
    private fun list(key: String, deviceId: String) = BackendAnswer(200, JsonObject().apply {
        add(key, JsonObject().apply { add("BeskedListe", JsonArray().apply { messagesOf(deviceId).asReversed().forEach(::add) }) })
    }.toString())

    private companion object {
        /** The API's code for a message id it does not know. */
        const val UNKNOWN_MESSAGE = 10044
    }
}
