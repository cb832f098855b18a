/*
 * Part of the stand-in for the OK back end (stubs/backend/LocalBackend.kt; not that service): the
 * user's own data. The devices registered here, the users created here and who is logged in on
 * which device, each device's favourite places and vehicles (answered as the device, as the API
 * does, with the payment cards and OK cards that [payments] holds for it, the OK cards after the
 * device's own), and the receipts of the purchases made from a device, with their notes. All of it
 * is kept in memory for the life of the back end.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale

class AccountRoutes(private val payments: PaymentRoutes? = null) : BackendRoutes {
    private val users = HashMap<String, JsonObject>()
    private val passwords = HashMap<String, String>()
    val devices = HashMap<String, JsonObject>()
    private val receipts = HashMap<String, MutableList<JsonObject>>()
    private var lastId = 1000
    private var lastDevice = 0

    override fun answer(call: BackendCall): BackendAnswer? {
        val body = call.json()
        val deviceId = body["deviceId"]?.asString ?: ""
        return when (call.endpoint) {
            "RegistrerDevice" -> registerDevice()
            "HentDeviceOpsaetning" -> ok(JsonObject().apply { add("HentDeviceOpsaetningResult", answered(deviceOf(deviceId))) })
            "hentlogindtypeV2" -> ok(JsonObject().apply { addProperty("HentLogIndTypeV2Result", if (email(body) in users) LOGIN else CREATE) })
            "logind" -> logIn(deviceId, body)
            "logud" -> logOut(body["logIndToken"].asString)
            "opretbruger" -> createUser(deviceId, body)
            "OpretNyKunde" -> registerAddress(body)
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

    /** A new device, with an id of its own ("device-1", "device-2"... in the order registered). */
    private fun registerDevice(): BackendAnswer {
        val device = deviceOf("device-${++lastDevice}")
        device.addProperty("DeviceFriendlyId", "OK-%04d".format(lastDevice))
        return ok(JsonObject().apply { add("RegistrerDeviceResult", device) })
    }

    private fun email(body: JsonObject) = body["emailadresse"].asString.trim().lowercase(Locale.ROOT)

    /** Logs the user in on [deviceId] with a new token; an unknown e-mail or a wrong password is refused. */
    private fun logIn(deviceId: String, body: JsonObject): BackendAnswer {
        val email = email(body)
        val user = users[email]
        if (user == null || passwords[email] != body["kodeord"].asString) return error(10203, "Forkert e-mailadresse eller adgangskode")
        user.addProperty("LogIndToken", "token-${++lastId}")
        putUser(deviceId, user)
        return ok(JsonObject().apply { add("LogIndResult", user) })
    }

    /** Logs out the user of [token] from the devices where it is logged in. */
    private fun logOut(token: String): BackendAnswer {
        devices.values.filter { it["Bruger"]?.takeIf { u -> u.isJsonObject }?.asJsonObject?.get("LogIndToken")?.asString == token }
            .forEach { it.remove("Bruger") }
        return ok(JsonObject())
    }

    /** A user that signed up before (a test's own call): [email], named [name], with [password] and, if given, the address [street], [postcode]. */
    fun addUser(email: String, name: String, password: String, street: String? = null, postcode: Int? = null) {
        createUser(null, JsonObject().apply { addProperty("emailadresse", email); addProperty("navn", name); addProperty("kodeord", password) })
        if (street != null) users[email.lowercase(Locale.ROOT)]!!.add("KundeAdresse", JsonObject().apply {
            addProperty("KundeNavn", name)
            addProperty("KundeEmailadresse", email)
            addProperty("KundeAdresseVejnavnOgHusnr", street)
            addProperty("KundeAdressePostnr", postcode)
            addProperty("ErKundeAdresseRegistreret", true)
        })
    }

    /** Creates the user and logs it in on [deviceId] (none for [addUser]); a used e-mail or a password under 6 characters is refused. */
    private fun createUser(deviceId: String?, body: JsonObject): BackendAnswer {
        val email = email(body)
        if (email in users) return error(10201, "Der findes allerede en bruger med e-mailadressen $email")
        if (body["kodeord"].asString.length < 6) return error(10202, "Adgangskoden skal have mindst 6 tegn")
        passwords[email] = body["kodeord"].asString
        val user = JsonObject().apply {
            addProperty("Emailadresse", email)
            addProperty("Navn", body["navn"].asString)
            addProperty("LogIndToken", "token-${++lastId}")
            // No address registered yet: the record with its flag false, the form in which the app reads a missing address.
            add("KundeAdresse", JsonObject().apply {
                addProperty("KundeNavn", body["navn"].asString)
                addProperty("KundeEmailadresse", email)
                addProperty("KundeAdressePostnr", 0)
                addProperty("ErKundeAdresseRegistreret", false)
            })
            addProperty("ErValideret", false)
            addProperty("ErValideringPaakraevet", false)
            addProperty("Brugernr", lastId)
        }
        users[email] = user
        if (deviceId != null) putUser(deviceId, user)
        return ok(JsonObject().apply { add("OpretBrugerResult", user) })
    }

    /**
     * Registers the address of the user with the request's e-mail (status 1: no such user) and signs the devices
     * where the user is logged in up for the newsletter, or off it, as asked; the answer carries only the status.
     */
    private fun registerAddress(body: JsonObject): BackendAnswer {
        val email = body["kundeEmailadresse"].asString.trim().lowercase(Locale.ROOT)
        val user = users[email] ?: return ok(JsonObject().apply { add("OpretNyKundeResult", JsonObject().apply { addProperty("Statuskode", 1) }) })
        user.add("KundeAdresse", JsonObject().apply {
            addProperty("KundeNavn", body["kundeNavn"].asString)
            addProperty("KundeEmailadresse", email)
            addProperty("KundeAdresseVejnavnOgHusnr", body["kundeAdresseVejnavnOgHusnr"].asString)
            addProperty("KundeAdressePostnr", body["kundeAdressePostnr"].asInt)
            addProperty("ErKundeAdresseRegistreret", true)
        })
        devices.values.filter { it["Bruger"]?.isJsonObject == true && it["Bruger"].asJsonObject["Emailadresse"].asString == email }
            .forEach { it.addProperty("ErTilmeldtNyhedsbrev", body["skalKundeTilmeldesNyhedsbrev"].asBoolean) }
        return ok(JsonObject().apply { add("OpretNyKundeResult", JsonObject().apply { addProperty("Statuskode", 0) }) })
    }

    /** Logs [user] in on [deviceId]; a device with a user on it is not signed up for the newsletter until it says so. */
    private fun putUser(deviceId: String, user: JsonObject) = deviceOf(deviceId).run {
        add("Bruger", user)
        if (!has("ErTilmeldtNyhedsbrev")) addProperty("ErTilmeldtNyhedsbrev", false)
    }

    /** Changes the device by [change] and answers it under the call's result key; a change that fails is a 400. */
    private fun device(endpoint: String, deviceId: String, change: (JsonObject) -> Any?): BackendAnswer {
        val device = deviceOf(deviceId)
        try {
            change(device)
        } catch (e: IllegalArgumentException) {
            return error(10301, e.message ?: endpoint)
        }
        return ok(JsonObject().apply { add(endpoint + "Result", answered(device)) })
    }

    /** The device as the API answers it: with the payment cards registered on it, and the OK cards registered on it after its own. */
    private fun answered(device: JsonObject): JsonObject = device.deepCopy().apply {
        if (payments != null) {
            add("BetalingskortListe", JsonArray().apply { payments.cards(device["DeviceId"].asString).forEach { add(it.json) } })
            add("DeviceKortListe", (get("DeviceKortListe") as? JsonArray ?: JsonArray()).apply {
                payments.okCards(device["DeviceId"].asString).forEach { add(it.json) }
            })
        }
    }

    private fun deviceOf(deviceId: String) = devices.getOrPut(deviceId) {
        JsonObject().apply {
            addProperty("DeviceId", deviceId)
            add("FavoritlokationListe", JsonArray())
            add("KoeretoejListe", JsonArray())
            add("FeatureFlagListe", JsonArray())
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
        const val CREATE = 1
        const val LOGIN = 2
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
