/*
 * Part of the stand-in for the OK back end (see LocalBackend.kt; not that service): the pumps. A pump
 * is opened for a payment method that PaymentRoutes authorises, one purchase a pump at a time; the
 * pump itself (a device at the station) reports what was fuelled through fuel, and the receipt that
 * the app polls for is made from that; cancelling closes a pump that has not been used.
 */
package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PumpRoutes(private val payments: PaymentRoutes) : BackendRoutes {

    /** A pump opened for the card [token]; [receipt] is set once it has been used. */
    private class OpenPump(val transactionId: Int, val stationId: Int, val pumpId: Int, val token: String, val purchaseToken: String) {
        var receipt: JsonObject? = null
    }

    private val open = HashMap<Pair<Int, Int>, OpenPump>()
    private val used = HashMap<Int, OpenPump>()
    private var lastTransactionId = 0

    /**
     * What pump [pumpId] at [stationId] reports when the nozzle is hung up: [litres] of [productName]
     * at [pricePerLitre] kroner. The pump is free again and its purchase has a receipt.
     */
    @Synchronized
    fun fuel(stationId: Int, pumpId: Int, productName: String, litres: Double, pricePerLitre: Double) {
        val pump = open.remove(stationId to pumpId) ?: error("pump $pumpId at station $stationId is not open")
        pump.receipt = JsonObject().apply {
            addProperty("Beloeb", kroner(litres * pricePerLitre))
            addProperty("Maengde", kroner(litres))
            addProperty("Produkt", FUEL)
            addProperty("Produktnavn", productName)
            addProperty("Dato", SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).format(Date()))
            addProperty("Valuta", "DKK")
            addProperty("KortRestNummer", "")
            addProperty("KortRestBeloeb", "")
            addProperty("IngenSaldoTilbage", false)
            addProperty("CoopBonusBeloeb", "")
        }
        used[pump.transactionId] = pump
    }

    @Synchronized
    override fun answer(call: BackendCall): BackendAnswer? {
        val body = call.json()
        return when (call.endpoint) {
            "AabnStanderBetalingskort" -> openPump("AabnStanderBetalingskortResult", body, body.get("betalingskortKorttoken").asString)
            "AabnStanderV3" -> openPump("AabnStanderV3Result", body, body.get("korttoken").asString)
            "AnnullerAabnStanderV3" -> {
                val key = body.get("konceptanlaegsnr").asInt to body.get("standernr").asInt
                val closed = open[key]?.takeIf { it.token == body.get("korttoken").asString }?.also { open.remove(key) }
                result("AnnullerAabnStanderV3Result", JsonObject().apply { addProperty("Statuskode", if (closed != null) CLOSED else NOT_CLOSED) })
            }
            "PollForTankningKvitteringV2" -> {
                val transactionId = body.get("tankningLoebenr").asInt
                val pump = used[transactionId] ?: open.values.firstOrNull { it.transactionId == transactionId }
                if (pump == null || pump.token != body.get("korttoken").asString || pump.stationId != body.get("konceptanlaegsnr").asInt) {
                    return PaymentRoutes.error(PaymentRoutes.UNREGISTERED)
                }
                val answer = JsonObject()
                pump.receipt?.let { answer.addProperty("Statuskode", RECEIPT_READY); answer.add("Kvittering", it) }
                    ?: answer.addProperty("Statuskode", FUELLING)
                result("PollForTankningKvitteringV2Result", answer)
            }
            else -> null
        }
    }

    /** Opens the pump that [body] names for [token] when the card pays and the pump is free; the answer says how to poll for the receipt. */
    private fun openPump(resultName: String, body: JsonObject, token: String): BackendAnswer {
        val key = body.get("konceptanlaegsnr").asInt to body.get("standernr").asInt
        val pinHash = (body.get("pinkodeHash") ?: body.get("pinkode"))?.asString
        val status = payments.authorize(token, pinHash).takeIf { it != 0 } ?: if (key in open) OCCUPIED else 0
        val answer = JsonObject().apply { addProperty("Statuskode", status) }
        if (status == 0) {
            val pump = OpenPump(++lastTransactionId, key.first, key.second, token, "koeb-${key.first}-${key.second}-$lastTransactionId")
            open[key] = pump
            answer.addProperty("TankningLoebenr", pump.transactionId)
            answer.addProperty("TankningStatusPollingInterval", POLLING_INTERVAL_SECONDS)
            answer.addProperty("TankningStatusMaxPollingTime", MAX_POLLING_SECONDS)
            answer.addProperty("Koebtoken", pump.purchaseToken)
        }
        return result(resultName, answer)
    }

    private fun result(name: String, value: JsonObject) = BackendAnswer.ok(JsonObject().apply { add(name, value) })

    private fun kroner(value: Double) = String.format(Locale.ROOT, "%.2f", value).replace('.', ',')

    companion object {
        const val OCCUPIED = 300
        const val CLOSED = 1
        const val NOT_CLOSED = 0
        const val FUELLING = 0
        const val RECEIPT_READY = 1
        const val FUEL = 1
        const val POLLING_INTERVAL_SECONDS = 1
        const val MAX_POLLING_SECONDS = 600
    }
}
