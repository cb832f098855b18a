/*
 * Part of the stand-in for the OK back end (see LocalBackend): EV charging, the calls that
 * EVEndpoint names (api/v1/ and api/v2/ under the API's address; the app sends ids lowercased, so
 * they match whatever their case). It keeps the charging locations
 * with their chargers and connectors, and the charging sessions started on them. The connector and
 * session statuses that the app follows go where the back end publishes them, the Firestore of the
 * app's Firebase project (here the Firestore stand-in of the app's Firebase app). A session charges
 * at its connector's power from its start; its energy is the power times the time it has run, and
 * its status document is written again every second while it charges. A start is paid with a
 * payment card that [payments] authorises; a charger that its owner offers free starts without one
 * (RemoteCharging/startFree, which refuses any other charger).
 */
package backend

import app.bootstrap.AppState
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class EvRoutes(
    private val payments: PaymentRoutes,
    /** Whether the back end offers EV charging to the device (the answer to Feature/showEl). */
    @Volatile var evShown: Boolean = true,
    private val statusStore: () -> FirebaseFirestore? = { AppState.crashReporter?.let(FirebaseFirestore::getInstance) },
) : BackendRoutes {

    class Connector(val id: Int, val globalEvseId: String, val powerInW: Long, val type: String)
    class Charger(val id: String, val connectors: List<Connector>, val free: Boolean = false)
    class Location(
        val id: String, val name: String, val latitude: Double, val longitude: Double, val geoZoneId: String,
        val road: String, val number: Int, val zipCode: String, val city: String, val chargers: List<Charger>,
    )

    private class Session(val chargingToken: String, val statusToken: String, val location: Location,
                          val charger: Charger, val connector: Connector, val started: Long) {
        var stopped: Long? = null
        fun chargeInWh(now: Long): Double = connector.powerInW * ((stopped ?: now) - started) / 3_600_000.0
    }

    val locations = listOf(
        Location("DK*OKE*L1", "OK Viby", 56.12, 10.16, "ZONE-8260", "Skanderborgvej", 1, "8260", "Viby J",
            listOf(Charger("DK*OKE*C1", listOf(Connector(1, "OKE101", 22_000, "Type2"), Connector(2, "OKE102", 22_000, "Type2"))))),
        Location("DK*OKE*L2", "OK Kolding", 55.49, 9.47, "ZONE-6000", "Vejlevej", 10, "6000", "Kolding",
            listOf(Charger("DK*OKE*C2", listOf(Connector(1, "OKE201", 50_000, "CCS"))))),
        Location("DK*OKE*L3", "OK Hasselager", 56.10, 10.11, "ZONE-8361", "Hasselager Centervej", 2, "8361", "Hasselager",
            listOf(Charger("DK*OKE*F1", listOf(Connector(1, "OKEF11", 11_000, "Type2")), free = true))),
    )
    private val price = mapOf("id" to 7, "pricePerkWh" to 3.95, "currency" to "DKK", "version" to "2026-12")
    private val sessions = mutableListOf<Session>()
    private var publishedTo: FirebaseFirestore? = null
    private val ticker = Executors.newSingleThreadScheduledExecutor { Thread(it, "ev-backend").apply { isDaemon = true } }

    init {
        ticker.scheduleAtFixedRate({ synchronized(this) { sessions.filter { it.stopped == null }.forEach(::publish) } }, 1, 1, TimeUnit.SECONDS)
    }

    override fun answer(call: BackendCall): BackendAnswer? {
        val api = Regex("/api/v[12]/(.+)").find(call.path.substringBefore('?'))?.groupValues?.get(1) ?: return null
        synchronized(this) {
            publishAll()
            return when {
                api == "Feature/showEl" -> BackendAnswer.ok(mapOf("showEl" to evShown))
                api == "ChargingStationData/location/identifiers" -> BackendAnswer.ok(locations.map {
                    mapOf("locationId" to it.id, "latitude" to it.latitude, "longitude" to it.longitude)
                })
                api == "ChargingStationData/all" -> geoZones(call)
                api == "ChargingStationData/location/all" ->
                    locations.firstOrNull { it.id.equals(call.json()["locationId"]?.asString, ignoreCase = true) }?.let { BackendAnswer.ok(station(it)) }
                        ?: error(20001, "Ukendt ladestation")
                api.startsWith("ChargingStationData/globalEvseId/") -> lookup(URLDecoder.decode(api.substringAfterLast('/'), "UTF-8"))
                api == "RemoteCharging/start" -> start(call)
                api == "RemoteCharging/startFree" -> start(call, free = true)
                api == "RemoteCharging/stop" -> stop(call.json()["chargingToken"]?.asString)
                api.startsWith("Receipt/quickreceipt/") -> receipt(URLDecoder.decode(api.substringAfterLast('/'), "UTF-8"))
                else -> null
            }
        }
    }

    private fun error(code: Int, description: String) = BackendAnswer.ok(mapOf("ErrorCode" to code, "ErrorDescription" to description))

    private fun geoZones(call: BackendCall): BackendAnswer {
        val box = call.json()
        val inBox = locations.filter {
            it.latitude in box["swLat"].asDouble..box["neLat"].asDouble && it.longitude in box["swLng"].asDouble..box["neLng"].asDouble
        }
        return BackendAnswer.ok(inBox.groupBy { it.geoZoneId }.map { (zone, found) -> mapOf("geoZoneId" to zone, "locations" to found.map(::station)) })
    }

    private fun station(location: Location) = mapOf(
        "locationId" to location.id, "latitude" to location.latitude, "longitude" to location.longitude,
        "name" to location.name, "geoZoneId" to location.geoZoneId, "hasQrCode" to true,
        "address" to mapOf("road" to location.road, "number" to location.number, "postalCode" to location.zipCode, "city" to location.city),
        "price" to price, "kundenr" to emptyList<Int>(),
        "chargingStations" to location.chargers.map { charger ->
            mapOf("chargingStationId" to charger.id, "connectors" to charger.connectors.map {
                mapOf("connectorId" to it.id, "power" to it.powerInW / 1000.0, "type" to it.type, "kundenr" to emptyList<Int>(), "globalEvseId" to it.globalEvseId)
            })
        },
    )

    private fun lookup(globalEvseId: String): BackendAnswer {
        for (location in locations) for (charger in location.chargers) for (connector in charger.connectors) {
            if (connector.globalEvseId.equals(globalEvseId, ignoreCase = true)) return BackendAnswer.ok(mapOf(
                "locationId" to location.id, "chargingStationId" to charger.id, "connectorId" to connector.id, "globalEvseId" to connector.globalEvseId))
        }
        return error(20002, "Ladepunktet findes ikke")
    }

    /** A paid start names the card and its PIN; a [free] one names none, and only a charger that its owner offers free takes it. */
    private fun start(call: BackendCall, free: Boolean = false): BackendAnswer {
        val request = call.json()
        val charger = locations.flatMap { it.chargers }.firstOrNull { it.id.equals(request["chargingStationId"]?.asString, ignoreCase = true) }
        val connector = charger?.connectors?.firstOrNull { it.id == request["connectorId"]?.asInt } ?: return error(20002, "Ladepunktet findes ikke")
        if (free && !charger.free) return error(20006, "Ladepunktet er ikke gratis")
        if (sessions.any { it.connector === connector && it.stopped == null }) return error(20003, "Ladepunktet er optaget")
        if (!free) {
            val refusal = payments.authorize(request["kortToken"]?.asString ?: "", request["pinHash"]?.takeUnless { it.isJsonNull }?.asString)
            if (refusal != 0) return PaymentRoutes.error(refusal)
        }
        val session = Session(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
            locations.first { charger in it.chargers }, charger, connector, System.currentTimeMillis())
        sessions += session
        publish(session)
        publish(session.location, charger, connector)
        return BackendAnswer.ok(mapOf("result" to "Success", "firestoreToken" to session.statusToken, "chargingToken" to session.chargingToken))
    }

    private fun stop(chargingToken: String?): BackendAnswer {
        val session = sessions.firstOrNull { it.chargingToken == chargingToken && it.stopped == null } ?: return error(20004, "Ladningen findes ikke")
        session.stopped = System.currentTimeMillis()
        publish(session)
        publish(session.location, session.charger, session.connector)
        return BackendAnswer.ok(mapOf("result" to "Success"))
    }

    private fun receipt(chargingToken: String): BackendAnswer {
        val session = sessions.firstOrNull { it.chargingToken == chargingToken } ?: return error(20004, "Ladningen findes ikke")
        val stopped = session.stopped ?: return error(20005, "Ladningen er ikke afsluttet")
        val location = session.location
        return BackendAnswer.ok(mapOf(
            "purchaseTimestamp" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).format(Date(stopped)),
            "chargingStationLocationName" to location.name, "standernr" to session.connector.id,
            "amountKwh" to Math.round(session.chargeInWh(stopped)) / 1000.0,
            "address" to mapOf("vejnavn" to location.road, "husnr" to location.number.toString(), "postnr" to location.zipCode, "by" to location.city),
        ))
    }

    /** Writes every connector's and session's status to the app's store once it is there (a new app start brings a new one). */
    private fun publishAll() {
        val store = statusStore() ?: return
        if (store === publishedTo) return
        publishedTo = store
        locations.forEach { location -> location.chargers.forEach { charger -> charger.connectors.forEach { publish(location, charger, it) } } }
        sessions.forEach(::publish)
    }

    private fun publish(location: Location, charger: Charger, connector: Connector) {
        val busy = sessions.any { it.connector === connector && it.stopped == null }
        publishedTo?.collection("OK")?.document("Emsp")?.collection("ChargingStations")?.document("Status")?.collection("Connectors")
            ?.document("${charger.id}-${connector.id}")?.set(mapOf(
                "chargingStationId" to charger.id, "connectorId" to connector.id.toLong(), "locationId" to location.id.lowercase(),
                "geoZoneId" to location.geoZoneId, "status" to if (busy) "Charging" else "Available"))
    }

    private fun publish(session: Session) {
        val now = System.currentTimeMillis()
        val status = mutableMapOf<String, Any>(
            "status" to if (session.stopped == null) "Charging" else "Finished",
            "powerInW" to if (session.stopped == null) session.connector.powerInW else 0L,
            "chargeInWh" to session.chargeInWh(now),
            "powerUpdated" to Timestamp(now / 1000, (now % 1000).toInt() * 1_000_000),
        )
        if (session.stopped != null) status["stopReason"] = "TransactionStopped"
        publishedTo?.collection("OK")?.document("Emsp")?.collection("RemoteTransactions")?.document(session.statusToken)?.set(status)
    }
}
