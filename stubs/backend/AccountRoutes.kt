/*
 * Part of the stand-in for the OK back end (stubs/backend/LocalBackend.kt; not that service): the
 * user's own data. Users created here, each device's favourite places and vehicles (answered as
 * the device, as the API does), and the receipts of the purchases made from a device, with their
 * notes. All of it is kept in memory for the life of the back end.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale

class AccountRoutes : BackendRoutes {
    private val users = HashMap<String, JsonObject>()
    val devices = HashMap<String, JsonObject>()
    private val receipts = HashMap<String, MutableList<JsonObject>>()
    private var lastId = 1000

    override fun answer(call: BackendCall): BackendAnswer? {
        val body = call.json()
        val deviceId = body["deviceId"]?.asString ?: ""
        return when (call.endpoint) {
            "opretbruger" -> createUser(deviceId, body)
            "OpretFavoritlokation" -> device(call.endpoint, deviceId) { addFavorite(it, body) }
            "OpdaterFavoritlokation" -> device(call.endpoint, deviceId) { updateFavorite(it, body) }
            "SletFavoritlokation" -> device(call.endpoint, deviceId) { favorites(it).remove(favorite(it, body)) }
            "TilmeldFavoritlokationTilNotifikation" -> device(call.endpoint, deviceId) { notify(it, body, true) }
            "FrameldFavoritlokationNotifikation" -> device(call.endpoint, deviceId) { notify(it, body, false) }
            "OpdaterDeviceOpsaetning" -> device(call.endpoint, deviceId) { settings(it, body) }
            "SoegKoeretoej" -> searchVehicle(body["koeretoejRegistreringsnr"].asString)
            "OpretKoeretoej" -> device(call.endpoint, deviceId) { addVehicle(it, body) }
            "SletKoeretoej" -> device(call.endpoint, deviceId) { vehicles(it).remove(vehicle(it, body["koeretoejToken"].asString)) }
            "HentKortkoebKvitteringListeV2" -> receiptList(deviceId) { true }
            "HentKortkoebKvitteringListe" -> receiptList(deviceId) { it["KortkoebKvitteringType"].asInt != EV_CHARGING }
            "GemKoebNoteMedKoebIdentifikation" -> receipt(deviceId, body) { it.addProperty("KoebNoteTekst", body["KoebNoteTekst"].asString) }
            "DelKvitteringMedKoebIdentifikation" -> receipt(deviceId, body) { require(body["Email"].asString.contains('@')) { "Ugyldig e-mailadresse" } }
            else -> null
        }
    }

    /**
     * Records a purchase paid from [deviceId] (the other parts of the back end, or a test, call
     * this when a purchase ends); it is listed with the device's receipts. [type] is the API's
     * receipt type (1 fuel, 2 wash, 3 other, 4 parking, 5 EV charging), [time] "dd-MM-yyyy HH:mm:ss".
     * Paid by MobilePay. Returns the purchase's id.
     */
    fun recordPurchase(deviceId: String, type: Int, station: String, product: String, amountInclVat: Double, time: String): Long {
        val id = (++lastId).toLong()
        val vat = amountInclVat * VAT_RATE / (100 + VAT_RATE)
        receipts.getOrPut(deviceId) { mutableListOf() } += JsonObject().apply {
            addProperty("KortkoebKvitteringType", type)
            addProperty("KoebIdentifikation", id)
            addProperty("Konceptanlaegsnavn", station)
            addProperty("Adresselinje1", "")
            addProperty("Adresselinje2", "")
            addProperty("Vare", product)
            addProperty("Moms", money(vat))
            addProperty("Momssats", VAT_RATE.toString())
            addProperty("BeloebExclMoms", money(amountInclVat - vat))
            addProperty("BeloebInclMoms", money(amountInclVat))
            addProperty("Valutakode", "DKK")
            addProperty("Tankningstid", time)
            addProperty("CoopBonusBeloeb", "0")
            add("BetalingsmiddelInformation", JsonObject().apply { addProperty("BetalingsmiddelType", MOBILE_PAY) })
        }
        return id
    }

    private fun createUser(deviceId: String, body: JsonObject): BackendAnswer {
        val email = body["emailadresse"].asString.trim().lowercase(Locale.ROOT)
        if (email in users) return error(10201, "Der findes allerede en bruger med e-mailadressen $email")
        if (body["kodeord"].asString.length < 6) return error(10202, "Adgangskoden skal have mindst 6 tegn")
        val user = JsonObject().apply {
            addProperty("Emailadresse", email)
            addProperty("Navn", body["navn"].asString)
            addProperty("LogIndToken", "token-${++lastId}")
            add("KundeAdresse", null)
            addProperty("ErValideret", false)
            addProperty("ErValideringPaakraevet", false)
            addProperty("Brugernr", lastId)
        }
        users[email] = user
        deviceOf(deviceId).add("Bruger", user)
        return ok(JsonObject().apply { add("OpretBrugerResult", user) })
    }

    /** Changes the device by [change] and answers it under the call's result key; a change that fails is a 400. */
    private fun device(endpoint: String, deviceId: String, change: (JsonObject) -> Any?): BackendAnswer {
        val device = deviceOf(deviceId)
        try {
            change(device)
        } catch (e: IllegalArgumentException) {
            return error(10301, e.message ?: endpoint)
        }
        return ok(JsonObject().apply { add(endpoint + "Result", device) })
    }

    private fun deviceOf(deviceId: String) = devices.getOrPut(deviceId) {
        JsonObject().apply {
            addProperty("DeviceId", deviceId)
            add("FavoritlokationListe", JsonArray())
            add("KoeretoejListe", JsonArray())
        }
    }

    private fun favorites(device: JsonObject) = device.getAsJsonArray("FavoritlokationListe")

    private fun favorite(device: JsonObject, body: JsonObject): JsonObject {
        val token = body["favoritlokationToken"].asString
        return favorites(device).map { it.asJsonObject }.firstOrNull { it["FavoritlokationToken"].asString == token }
            ?: throw IllegalArgumentException("Favoritstedet findes ikke")
    }

    private fun addFavorite(device: JsonObject, body: JsonObject) {
        favorites(device).add(JsonObject().apply {
            addProperty("FavoritlokationToken", "favorit-${++lastId}")
            add("FavoritlokationNotifikationListe", JsonArray())
            place(this, body)
        })
    }

    private fun updateFavorite(device: JsonObject, body: JsonObject) = place(favorite(device, body), body)

    private fun place(favorite: JsonObject, body: JsonObject) {
        val latitude = body["favoritlokationBreddegrad"].asString.toDoubleOrNull()
        val longitude = body["favoritlokationLaengdegrad"].asString.toDoubleOrNull()
        require(latitude != null && longitude != null && latitude in -90.0..90.0 && longitude in -180.0..180.0) { "Ugyldig placering" }
        favorite.addProperty("FavoritlokationType", body["favoritlokationType"].asInt)
        favorite.addProperty("FavoritlokationNavn", body["favoritlokationNavn"].asString)
        favorite.addProperty("FavoritlokationAdresse", body["favoritlokationAdresse"].asString)
        favorite.addProperty("FavoritlokationBreddegrad", latitude)
        favorite.addProperty("FavoritlokationLaengdegrad", longitude)
    }

    /** Signs the place up for (or off) the notification type asked, near it, titled with its name and address. */
    private fun notify(device: JsonObject, body: JsonObject, on: Boolean) {
        val favorite = favorite(device, body)
        val type = body["favoritlokationNotifikationType"].asInt
        val notifications = favorite.getAsJsonArray("FavoritlokationNotifikationListe")
        notifications.removeAll { it.asJsonObject["FavoritlokationNotifikationType"].asInt == type }
        if (on) notifications.add(JsonObject().apply {
            addProperty("FavoritlokationNotifikationType", type)
            addProperty("FavoritlokationNotifikationRadiusIMeter", NOTIFICATION_RADIUS)
            addProperty("FavoritlokationNotifikationTitel", favorite["FavoritlokationNavn"].asString)
            addProperty("FavoritlokationNotifikationTekst", favorite["FavoritlokationAdresse"].asString)
        })
    }

    private fun vehicles(device: JsonObject) = device.getAsJsonArray("KoeretoejListe")

    /** The device's settings as the app sends them all (a setting left out is cleared): Coop number, sponsor club, undercarriage rinse, newsletter. */
    private fun settings(device: JsonObject, body: JsonObject) = DEVICE_SETTINGS.forEach { (sent, kept) -> device.add(kept, body[sent]) }

    private fun vehicle(device: JsonObject, token: String) =
        vehicles(device).map { it.asJsonObject }.firstOrNull { it["KoeretoejToken"].asString == token }
            ?: throw IllegalArgumentException("Køretøjet findes ikke")

    private fun plate(number: String) = number.uppercase(Locale.ROOT).filter { it.isLetterOrDigit() }

    /** No motor register stands behind this: a plate in the Danish form (two letters, two to five digits) passes, with no details. */
    private fun searchVehicle(number: String): BackendAnswer {
        val plate = plate(number)
        val valid = Regex("[A-ZÆØÅ]{2}[0-9]{2,5}").matches(plate)
        return ok(JsonObject().apply {
            add("SoegKoeretoejResult", JsonObject().apply {
                addProperty("KoeretoejRegistreringsnrValideringStatus", if (valid) VALIDATED else NOT_VALIDATED)
                addProperty("KoeretoejRegistreringsnr", plate)
                VEHICLE_DETAILS.forEach { add(it, null) }
            })
        })
    }

    private fun addVehicle(device: JsonObject, body: JsonObject) {
        val plate = plate(body["koeretoejRegistreringsnr"].asString)
        require(plate.isNotEmpty()) { "Angiv en nummerplade" }
        require(vehicles(device).none { it.asJsonObject["KoeretoejRegistreringsnr"].asString == plate }) { "Køretøjet $plate er allerede tilføjet" }
        vehicles(device).add(JsonObject().apply {
            addProperty("KoeretoejToken", "koeretoej-${++lastId}")
            addProperty("KoeretoejRegistreringsnr", plate)
            VEHICLE_DETAILS.forEach { add(it, body[it.replaceFirstChar { c -> c.lowercaseChar() }]) }
            if (get("KoeretoejType").isJsonNull) addProperty("KoeretoejType", 0)
            if (get("KoeretoejDrivkraftType").isJsonNull) addProperty("KoeretoejDrivkraftType", 0)
        })
        device.addProperty("ErUndervognsskylFravalgtPaaDevice", body["erUndervognsskylFravalgt"].asBoolean)
    }

    private fun receiptList(deviceId: String, listed: (JsonObject) -> Boolean): BackendAnswer =
        ok(JsonObject().apply {
            add("KortkoebKvitteringListe", JsonArray().apply { receipts[deviceId].orEmpty().filter(listed).forEach(::add) })
        })

    private fun receipt(deviceId: String, body: JsonObject, change: (JsonObject) -> Unit): BackendAnswer {
        val id = body["KoebIdentifikation"].asLong
        val receipt = receipts[deviceId].orEmpty().firstOrNull { it["KoebIdentifikation"].asLong == id }
            ?: return error(10401, "Købet findes ikke")
        try {
            change(receipt)
        } catch (e: IllegalArgumentException) {
            return error(10402, e.message!!)
        }
        return BackendAnswer.ok(JsonObject())
    }

    /** 200 with [value]; written as it stands, nulls included (the app's entities want every key). */
    private fun ok(value: JsonObject) = BackendAnswer(200, value.toString())

    private fun money(amount: Double) = String.format(Locale.ROOT, "%.2f", amount)

    private fun error(code: Int, description: String) =
        BackendAnswer(400, JsonObject().apply { addProperty("ErrorCode", code); addProperty("ErrorDescription", description) }.toString())

    private companion object {
        const val VAT_RATE = 25
        const val MOBILE_PAY = 3
        const val EV_CHARGING = 5
        const val NOTIFICATION_RADIUS = 500.0
        const val VALIDATED = 2
        const val NOT_VALIDATED = 1
        val DEVICE_SETTINGS = listOf(
            "coopMedlemsnr" to "CoopMedlemsnr", "sponsoraftalenr" to "Sponsoraftalenr",
            "erUndervognsskylFravalgtPaaDevice" to "ErUndervognsskylFravalgtPaaDevice", "erTilmeldtNyhedsbrev" to "ErTilmeldtNyhedsbrev"
        )
        val VEHICLE_DETAILS = listOf(
            "KoeretoejMaerke", "KoeretoejModel", "KoeretoejType", "KoeretoejLaengde", "KoeretoejBredde",
            "KoeretoejHoejde", "KoeretoejTotalvaegt", "KoeretoejFarve", "KoeretoejVariant", "KoeretoejDrivkraftType",
            "KoeretoejAargang"
        )
    }
}
