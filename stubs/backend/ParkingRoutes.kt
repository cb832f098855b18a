/*
 * Part of the stand-in for the OK back end (see LocalBackend.kt; not that service): parking. It holds
 * the parking areas, each with its tariff, and the parkings started from each device, in memory. A
 * price is the area's tariff for the minutes from the start to the end time asked; a parking is
 * started for a payment card that PaymentRoutes holds on the device and a vehicle that the back end
 * knows; extending moves its end time and charges the whole time again, stopping ends it now and
 * charges only the time used.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil

class ParkingRoutes(
    private val payments: PaymentRoutes,
    areas: List<Area>,
    /** The registration number of each vehicle token that the back end knows. */
    private val vehicles: Map<String, String>
) : BackendRoutes {

    /** A parking area as HentParkeringsomraader lists it ([json]), charged [pricePerHour] kroner an hour. */
    class Area(val json: JsonObject, val pricePerHour: Double) {
        val id: String get() = json["objectId"].asString
        val maxDurationMinutes: Int? get() = json["maxDurationMinutes"]?.takeUnless { it.isJsonNull }?.asInt
    }

    /** A parking started from [deviceId]; [price] is its price model as the app gets it, [stopped] set once it is stopped. */
    private class Parking(val deviceId: String, val token: String, val area: Area, val start: Date, var price: JsonObject, val session: JsonObject) {
        var stopped = false
        val end: Date get() = parse(price.getAsJsonObject("priceCalculation")["endTime"].asString)
    }

    private val areas = areas.associateBy { it.id }
    private val parkings = LinkedHashMap<String, Parking>()
    private var lastId = 0

    /** What the back end's clock says; a test may move it. */
    var now: () -> Date = { Date() }

    /** The back end's refusal of a call, with its error code. */
    private class Refused(val code: Int) : Exception()

    @Synchronized
    override fun answer(call: BackendCall): BackendAnswer? = try {
        answer(call.endpoint, call.json(), call.headers["OK-App-DeviceId"])
    } catch (refused: Refused) {
        PaymentRoutes.error(refused.code)
    }

    private fun answer(endpoint: String, body: JsonObject, deviceHeader: String?): BackendAnswer? {
        val deviceId = body["deviceId"]?.asString ?: deviceHeader ?: ""
        return when (endpoint) {
            "HentParkeringsomraader" -> ok("ParkeringService_Parkeringsomraader", JsonArray().apply { areas.values.forEach { add(it.json) } })
            "HentParkeringServiceTid" -> ok("HentParkeringServiceTidResult", JsonObject().apply { addProperty("ParkeringServiceTid", format(now())) })
            "HentAppServiceTid" -> BackendAnswer.ok(JsonObject().apply { addProperty("serverTime", format(now())) })
            "BeregnParkeringPris" -> {
                val area = areas[body["parkeringService_ParkingAreaObjectId"].asString] ?: throw Refused(INVALID_AREA)
                val start = body["parkeringStarttidTilPrisEstimat"]?.let { parse(it.asString) } ?: now()
                price(area, start, parse(body["parkeringSluttid"].asString), body["koeretoejToken"])
            }
            "StartParkeringBetalingskort" -> start(body, body["betalingskortKorttoken"].asString)
            "StartParkeringOkKort" -> start(body, body["korttoken"].asString)
            "BeregnParkeringNySluttidPris" -> {
                val parking = active(deviceId, body) ?: throw Refused(NOT_ACTIVE)
                ok("ParkeringService_ParkeringPrisBeregning", priceOf(parking.area, parking.start, parse(body["parkeringNySluttid"].asString), registration(parking)))
            }
            "OpdaterParkeringSluttid" -> {
                val parking = active(deviceId, body) ?: throw Refused(NOT_ACTIVE)
                val shown = JsonParser.parseString(body["parkeringService_ParkeringPrisBeregningVistTilKundeJson"].asString).asJsonObject
                val end = parse(shown.getAsJsonObject("priceCalculation")["endTime"].asString)
                parking.price = priceOf(parking.area, parking.start, end, registration(parking))
                ok("ParkeringService_Parkering", session(parking))
            }
            "AfslutParkering" -> {
                val parking = active(deviceId, body) ?: throw Refused(NOT_ACTIVE)
                parking.price = priceOf(parking.area, parking.start, now(), registration(parking))
                parking.stopped = true
                ok("ParkeringService_Parkering", session(parking))
            }
            "HentIgangvaerendeParkeringer" -> ok("ParkeringService_IgangvaerendeParkeringer",
                JsonArray().apply { parkings.values.filter { it.deviceId == deviceId && isActive(it) }.forEach { add(session(it)) } })
            "HarDeviceParkeringKoeb" -> ok("HarDeviceParkeringKoebResult",
                JsonObject().apply { addProperty("HarDeviceParkeringKoeb", parkings.values.any { it.deviceId == deviceId }) })
            else -> null
        }
    }

    /**
     * Starts a parking paid with the card [cardToken] at the price the app showed, worked out again from now.
     * The start request names no device: the parking belongs to the device that the card is registered on.
     */
    private fun start(body: JsonObject, cardToken: String): BackendAnswer {
        val deviceId = payments.card(cardToken)?.deviceId ?: throw Refused(PaymentRoutes.UNREGISTERED)
        val vehicle = body["koeretoejToken"].asString
        val registration = vehicles[vehicle] ?: throw Refused(UNKNOWN_VEHICLE)
        if (parkings.values.any { isActive(it) && it.session["registreringsnr"].asString == registration }) throw Refused(ALREADY_PARKED)
        val shown = JsonParser.parseString(body["parkeringService_ParkeringPrisBeregningVistTilKundeJson"].asString).asJsonObject
        val area = areas[shown["parkingAreaObjectId"].asString] ?: throw Refused(INVALID_AREA)
        val start = now()
        val price = priceOf(area, start, parse(shown.getAsJsonObject("priceCalculation")["endTime"].asString), registration)
        val token = "parkering-${++lastId}"
        val session = JsonObject().apply {
            addProperty("token", token)
            addProperty("registreringsnr", registration)
            add("parkingWgs84Latitude", coordinate(body["koeretoejPlaceringWgs84Breddegrad"]))
            add("parkingWgs84Longitude", coordinate(body["koeretoejPlaceringWgs84Laengdegrad"]))
            add("paymentExtraData", JsonObject().apply { addProperty("Koebtoken", "koeb-$token"); addProperty("Korttoken", cardToken) })
        }
        val parking = Parking(deviceId, token, area, start, price, session)
        parkings[token] = parking
        return ok("ParkeringService_Parkering", session(parking))
    }

    /** A coordinate as the app sent it: a missing one it writes as the text "null", which is kept and answered as that text. */
    private fun coordinate(value: JsonElement?): JsonElement = value ?: JsonNull.INSTANCE

    private fun session(parking: Parking) = parking.session.deepCopy().apply {
        add("actualPriceModel", parking.price)
        addProperty("isCancelled", false)
    }

    private fun isActive(parking: Parking) = !parking.stopped && parking.end.after(now())

    private fun active(deviceId: String, body: JsonObject): Parking? =
        parkings[body["parkeringToken"].asString]?.takeIf { it.deviceId == deviceId && isActive(it) }

    private fun registration(parking: Parking): String = parking.session["registreringsnr"].asString

    private fun price(area: Area, start: Date, end: Date, vehicle: JsonElement?): BackendAnswer {
        val registration = vehicle?.takeUnless { it.isJsonNull }?.let { vehicles[it.asString] ?: throw Refused(UNKNOWN_VEHICLE) }
        return ok("ParkeringService_ParkeringPrisBeregning", priceOf(area, start, end, registration))
    }

    /**
     * The area's price model for parking from [start] to [end]: every minute begun is charged at the
     * tariff, 25 % VAT included. A time longer than the area allows is refused (with the latest end
     * it allows), as is an end before the start.
     */
    private fun priceOf(area: Area, start: Date, end: Date, registration: String?): JsonObject {
        val minutes = ceil((end.time - start.time) / 60_000.0).toInt()
        if (minutes < 0) throw Refused(PERIOD_INVALID)
        area.maxDurationMinutes?.let { if (minutes > it) throw Refused(MAX_DURATION_EXCEEDED) }
        val total = Math.round(minutes * area.pricePerHour / 60 * 100) / 100.0
        return JsonObject().apply {
            if (registration != null) addProperty("registreringsnr", registration) else add("registreringsnr", JsonNull.INSTANCE)
            addProperty("priceTotal", total)
            addProperty("moms", Math.round(total * 20) / 100.0)
            addProperty("gebyrInclMoms", 0.0)
            add("priceCalculation", JsonObject().apply {
                addProperty("price", total)
                addProperty("startTime", format(start))
                addProperty("endTime", format(end))
                addProperty("paidDurationInMinutes", minutes)
                addProperty("type", "tarif")
                addProperty("detailsJson", "{\"kronerPrTime\":${area.pricePerHour}}")
            })
            addProperty("pricePolicyOjectId", "tarif-${area.id}")
            addProperty("parkingAreaObjectId", area.id)
            addProperty("paymentReservationPriceTotal", total)
            addProperty("parkingPaymentStartTime", format(start))
            addProperty("calculationStartsInRestrictedPeriod", false)
        }
    }

    private fun ok(name: String, value: JsonElement) = BackendAnswer.ok(JsonObject().apply { add(name, value) })

    companion object {
        const val ALREADY_PARKED = 110543
        const val NOT_ACTIVE = 116542
        const val INVALID_AREA = 111530
        const val MAX_DURATION_EXCEEDED = 111534
        const val PERIOD_INVALID = 20020
        const val UNKNOWN_VEHICLE = 10008

        private fun formatter() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("Europe/Copenhagen") }
        fun format(date: Date): String = formatter().format(date)
        fun parse(text: String): Date = formatter().parse(text)!!
    }
}
