/*
 * Part of the stand-in for the OK back end (see LocalBackend.kt; not that service): the car washes.
 * Keeps, in memory, the programs that each wash hall offers and the wash running in each hall; lists
 * a hall's programs, starts a program for a payment method that PaymentRoutes authorises (refused
 * while the hall is busy), answers the running wash's status from the time it has run, stops it,
 * and hands out its receipt once it is done.
 */
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class WashRoutes(private val payments: PaymentRoutes) : BackendRoutes {

    /** A program that a hall offers: its number, names, price in kroner and how long it runs. */
    class Program(val id: Int, val name: String, val secondaryName: String, val description: String, val price: Double, val seconds: Int)

    private class Wash(val number: Int, val station: Int, val program: Program) {
        val started = System.currentTimeMillis()
        val purchaseToken = UUID.randomUUID().toString()
        var stopped = false
        val done: Boolean get() = System.currentTimeMillis() - started >= program.seconds * 1000L

        /** The hall's status code: 6 in progress, 8 complete, 7 stopped from the app. */
        val status: Int get() = when {
            stopped -> STOPPED
            done -> COMPLETE
            else -> IN_PROGRESS
        }
    }

    private val programs = mutableMapOf<Pair<Int, Int>, List<Program>>()
    private val washes = mutableMapOf<Pair<Int, Int>, Wash>()
    private var lastNumber = 0

    /** Makes hall [hall] of station [station] offer [offered]. */
    @Synchronized
    fun offer(station: Int, hall: Int, vararg offered: Program) {
        programs[station to hall] = offered.toList()
    }

    @Synchronized
    override fun answer(call: BackendCall): BackendAnswer? = when (call.endpoint) {
        "HentVaskehalVaskeproduktListeV4" -> programs(call)
        "StartVaskehalBetalingskortV2" -> start(call, "StartVaskehalBetalingskortV2Result", "betalingskortKorttoken", "pinkodeHash")
        "StartVaskehalOkKortV4" -> start(call, "StartVaskehalOkKortV4Result", "korttoken", "pinkode")
        "HentVaskehalStatus" -> status(call)
        "StopVaskehal" -> stop(call)
        "PollForTankningKvitteringV2" -> receipt(call)
        else -> null
    }

    private fun hallOf(call: BackendCall) = call.json().let { it["konceptanlaegsnr"].asInt to it["standernr"].asInt }

    private fun programs(call: BackendCall): BackendAnswer {
        val offered = programs[hallOf(call)]
        val list = offered.orEmpty().map {
            mapOf(
                "Vaskeproduktnr" to it.id, "VaskeproduktPrimaertNavn" to it.name, "VaskeproduktSekundaertNavn" to it.secondaryName,
                "VaskeproduktBeskrivelse" to it.description, "ErDerFriVaskPaaVaskeprodukt" to false,
                "PrisMedRabat" to kroner(it.price), "KanVaskeproduktVaelges" to true, "VaskTilvalgsproduktListe" to listOf<Any>()
            )
        }
        val status = if (offered == null) OUT_OF_ORDER else 0
        return BackendAnswer.ok(mapOf("HentVaskehalVaskeproduktListeV4Result" to
            mapOf("Statuskode" to status, "VaskeproduktListe" to list, "FriVaskInfoListe" to listOf<Any>())))
    }

    private fun start(call: BackendCall, resultKey: String, tokenKey: String, pinKey: String): BackendAnswer {
        val body = call.json()
        val hall = hallOf(call)
        val program = programs[hall].orEmpty().firstOrNull { it.id == body["vaskeproduktnr"].asInt }
        val running = washes[hall]?.takeIf { it.status == IN_PROGRESS }
        val payment = payments.authorize(body[tokenKey].asString, body[pinKey]?.asString)
        val result = when {
            payment != 0 -> mapOf("Statuskode" to payment)
            program == null -> mapOf("Statuskode" to UNKNOWN_PROGRAM)
            running != null -> mapOf("Statuskode" to HALL_BUSY)
            else -> {
                val wash = Wash(++lastNumber, hall.first, program)
                washes[hall] = wash
                mapOf(
                    "Statuskode" to 0, "VaskStatusPollingInterval" to 1, "VaskStatusMaxPollingTime" to program.seconds + 60,
                    "VaskLoebenr" to wash.number, "VaskMinimumAfviklingTid" to program.seconds, "Koebtoken" to wash.purchaseToken
                )
            }
        }
        // The back end answers every field of its result: a refused start has no purchase token.
        return BackendAnswer.ok(mapOf(resultKey to mapOf("Koebtoken" to "") + result))
    }

    /** The wash that [call] names by its hall and number, if it is that hall's last one. */
    private fun washOf(call: BackendCall): Wash? =
        washes[hallOf(call)]?.takeIf { it.number == call.json()["vaskLoebenr"].asInt }

    private fun status(call: BackendCall): BackendAnswer =
        BackendAnswer.ok(mapOf("HentVaskehalStatusResult" to mapOf("Statuskode" to (washOf(call)?.status ?: UNKNOWN_STATE))))

    private fun stop(call: BackendCall): BackendAnswer {
        val wash = washOf(call)?.takeIf { it.status == IN_PROGRESS }
        wash?.stopped = true
        return BackendAnswer.ok(mapOf("StopVaskehalResult" to mapOf("Statuskode" to if (wash != null) 0 else NOT_RUNNING)))
    }

    /** The receipt of a wash that ran to its end (status 1); a wash still running, or stopped, has none yet. */
    private fun receipt(call: BackendCall): BackendAnswer? {
        val body = call.json()
        val wash = washes.values.firstOrNull { it.number == body["tankningLoebenr"].asInt && it.station == body["konceptanlaegsnr"].asInt }
            ?: return null
        val result = if (wash.status != COMPLETE) mapOf("Statuskode" to 0) else mapOf(
            "Statuskode" to 1,
            "Kvittering" to mapOf(
                "Beloeb" to kroner(wash.program.price), "Maengde" to "1", "Produkt" to 2, "Produktnavn" to wash.program.name,
                "Dato" to SimpleDateFormat("dd-MM-yyyy HH:mm", Locale("da", "DK")).format(Date(wash.started)),
                "Valuta" to "DKK", "KortRestNummer" to "", "KortRestBeloeb" to "", "IngenSaldoTilbage" to false, "CoopBonusBeloeb" to ""
            )
        )
        return BackendAnswer.ok(mapOf("PollForTankningKvitteringV2Result" to result))
    }

    private fun kroner(amount: Double) = String.format(Locale("da", "DK"), "%.2f", amount)

    private companion object {
        // The hall's status codes and the back end's refusals, as the app reads them (WashProgress.State, toTransactionError).
        const val IN_PROGRESS = 6
        const val STOPPED = 7
        const val COMPLETE = 8
        const val UNKNOWN_STATE = 200
        const val OUT_OF_ORDER = 307
        const val HALL_BUSY = 313
        const val NOT_RUNNING = 318
        const val UNKNOWN_PROGRAM = 399
    }
}
