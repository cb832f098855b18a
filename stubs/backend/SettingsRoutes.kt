/*
 * Part of the stand-in for the OK back end (see LocalBackend.kt; not that service): what the app
 * fetches about the world at its start. It holds the app settings, the station list, the location
 * messages and the sponsor clubs, and the app versions it still serves. Each list is answered with
 * an ETag computed from its content; a request whose If-None-Match is that ETag gets 304.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigInteger
import java.security.MessageDigest

class SettingsRoutes(
    /** The app settings, as hentappindstillinger lists them. */
    var settings: JsonObject = JsonObject(),
) : BackendRoutes {

    /** The OK stations (hentkonceptanlaegliste), the parking areas' messages and the sponsor clubs. */
    val stations = mutableListOf<JsonObject>()
    val locationMessages = mutableListOf<JsonObject>()
    val sponsorClubs = mutableListOf<JsonObject>()

    /** Versions below [closedBelow] are closed (with [closedMessage]); below [updateBelow], asked to update. */
    var closedBelow = "0"
    var closedMessage = "Denne version af appen er lukket"
    var updateBelow = "0"

    @Synchronized
    override fun answer(call: BackendCall): BackendAnswer? = when (call.endpoint) {
        "hentappindstillinger" -> {
            val version = call.headers["X-App-Version"] ?: "0"
            when {
                older(version, closedBelow) -> error(CLOSED)
                older(version, updateBelow) -> error(UPDATE)
                else -> BackendAnswer.ok(JsonObject().apply { add("HentAppIndstillingerResult", settings) })
            }
        }
        "hentkonceptanlaegliste" -> list(call, "HentKonceptanlaegListeResult", stations)
        "HentLokationMeddelelseListe" -> list(call, "LokationMeddelelseListe", locationMessages)
        "hentsponsoraftaleliste" -> list(call, "SponsoraftaleListe", sponsorClubs)
        "status" -> {
            val version = query(call, "versionNumber") ?: "0"
            val active = !older(version, closedBelow)
            BackendAnswer.ok(JsonObject().apply {
                addProperty("active", active)
                if (!active) addProperty("message", closedMessage)
            })
        }
        else -> null
    }

    /** The list under [key], with its ETag; 304 when the app already holds this content. */
    private fun list(call: BackendCall, key: String, items: List<JsonObject>): BackendAnswer {
        val body = JsonObject().apply { add(key, JsonArray().apply { items.forEach { add(it) } }) }.toString()
        val etag = String.format("%040x", BigInteger(1, MessageDigest.getInstance("SHA-1").digest(body.toByteArray())))
        if (call.headers["If-None-Match"]?.trim('"') == etag) return BackendAnswer(304, "")
        return BackendAnswer(200, body, mapOf("ETag" to "\"$etag\""))
    }

    private fun query(call: BackendCall, name: String): String? =
        call.path.substringAfter('?', "").split('&').map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == name }?.getOrNull(1)?.let { java.net.URLDecoder.decode(it, "UTF-8") }

    /** Whether the dotted version [version] is older than [than] ("5.0.4" is older than "5.1"). */
    private fun older(version: String, than: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = than.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d < 0
        }
        return false
    }

    companion object {
        /** The settings' refusals: the version is closed, or must be updated. */
        const val CLOSED = 30001
        const val UPDATE = 30002

        fun error(code: Int) = BackendAnswer(400, "{\"errorCode\":$code,\"errorDescription\":\"Fejl $code\"}")
    }
}
