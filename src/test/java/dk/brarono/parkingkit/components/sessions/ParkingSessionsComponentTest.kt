/*
 * Runs ParkingSessionsComponent with dependencies built by only: a store whose parkingSessions and
 * persist read and replace a local list, a ledger whose observe promise the test can notify, a
 * clock fixed at 10:30 +0100, and a device-id lookup. The first test refreshes through
 * ParkingSessionsRequestComponent over an answering service that records each call. The second
 * hands proxies with no answers to the request component and device lookup, so any call to them
 * throws an AssertionError.
 */
package dk.brarono.parkingkit.components.sessions

import android.app.Application
import app.device.DeviceIdLookup
import com.google.gson.GsonBuilder
import dk.brarono.okbilistkit.components.models.parking.sessions.ParkingSessionsRequestComponent
import dk.brarono.okbilistkit.network.ConverterFactoryType
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.call
import dk.brarono.okbilistkit.network.only
import dk.brarono.okbilistkit.network.reply
import dk.brarono.okbilistkit.network.settled
import dk.brarono.okbilistkit.serialization.PaymentExtraDeserializer
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import dk.brarono.parkingkit.entities.ParkingSessionStatus
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The user's parkings after a start: the service's ongoing parkings replace the kept ones, a kept
 * parking the service no longer has becomes expired, and a parking started elsewhere is added
 * with its payment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingSessionsComponentTest {

    /**
     * Price model in the service's reply: 29.0 in total for the hour from 10:00 to 11:00 at +0100.
     */
    private val price = """{"registreringsnr":"AB12345","priceTotal":29.0,"moms":5.8,"gebyrInclMoms":0.0,"priceCalculation":{"price":29.0,
        "startTime":"2026-01-01T10:00:00+0100","endTime":"2026-01-01T11:00:00+0100","paidDurationInMinutes":60,"type":"paid","detailsJson":"{}"},
        "pricePolicyOjectId":"policy","parkingAreaObjectId":"area-1","calculationStartsInRestrictedPeriod":false}"""

    @Test
    fun theServicesOngoingParkingsReplaceTheKeptOnes() {
        // The kept parking, for another plate, is one that the service's reply no longer lists.
        val kept = LocalParkingSession(ParkingSessionResponse("session-1", "CD67890", "56.15", "10.2",
            ParkingPrice("CD67890", 18.0, 3.6, 0.0, ParkingPrice.Calculation(18.0, "2026-01-01T10:00:00+0100", "2026-01-01T11:00:00+0100", 60, "paid", "{}"),
                "policy", "area-1", null, null, null, null, null, false), ParkingPaymentExtra("tx-1", "card-token"), false))
        // A var so that persist can replace it; the parkingSessions answer reads it at each call.
        var cache = listOf(kept)
        val calls = mutableListOf<String>()
        val service = answeringService(ConverterFactoryType.gson,
            // The app's Gson client, which reads the payment extra sent as a JSON string.
            GsonBuilder().registerTypeAdapter(ParkingPaymentExtra::class.java, PaymentExtraDeserializer()).create()) {
            calls.add(it.call)
            reply(it, 200, """{"ParkeringService_IgangvaerendeParkeringer":[{"token":"session-2","registreringsnr":"AB12345",
                "parkingWgs84Latitude":"56.15","parkingWgs84Longitude":"10.2","actualPriceModel":$price,
                "paymentExtraData":"{\"Koebtoken\":\"tx-2\",\"Korttoken\":\"card-token\"}","isCancelled":false}]}""")
        }
        // 10:30 falls inside the paid hour of both parkings, so session-1 ends up expired only
        // because the service no longer lists it.
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.ROOT).parse("2026-01-01T10:30+0100")!!
        val sessions = ParkingSessionsComponent(ParkingSessionsRequestComponent(service),
            only("parkingSessions" to { settled<Any, Exception, Unit>(cache) },
                "persist" to { args -> @Suppress("UNCHECKED_CAST") run { cache = args[0] as List<LocalParkingSession> }; settled<Unit, Exception, Unit>(Unit) }),
            only("observe" to { dk.brarono.componentkit2.Promise<Unit, Exception, Any?>() }),
            only("currentTime" to { settled<Any, Exception, Unit>(now) }),
            only<DeviceIdLookup>("deviceId" to { settled<String, Exception, Unit>("device-9") }))

        sessions.refreshParkingSessions().waitForResult(10.0)

        // One request, to HentIgangvaerendeParkeringer, carrying only the device id.
        assertEquals(listOf("""HentIgangvaerendeParkeringer {"deviceId":"device-9"}"""), calls)
        val after = sessions.parkingSessions().waitForResult(10.0)!!.value
        // The kept session stays first, now expired, and the service's session is appended as
        // active.
        assertEquals(listOf("session-1" to ParkingSessionStatus.expired.rawValue, "session-2" to ParkingSessionStatus.active.rawValue),
            after.map { it.parkingSession.token to it.status })
        // Koebtoken and Korttoken from the escaped string fill the payment extra.
        assertEquals(ParkingPaymentExtra("tx-2", "card-token"), after[1].parkingSession.paymentExtra)
    }

    @Test
    fun aStartedParkingThatIsAlreadyKeptIsNotAddedAgain() {
        // A local function, so each call builds a new session-1 with the same values.
        fun parking() = LocalParkingSession(ParkingSessionResponse("session-1", "CD67890", "56.15", "10.2",
            ParkingPrice("CD67890", 18.0, 3.6, 0.0, ParkingPrice.Calculation(18.0, "2026-01-01T10:00:00+0100", "2026-01-01T11:00:00+0100", 60, "paid", "{}"),
                "policy", "area-1", null, null, null, null, null, false), ParkingPaymentExtra("tx-1", "card-token"), false))
        var cache = listOf(parking())
        // Returned by every observe call, so notifying it here reaches the component.
        val ledger = dk.brarono.componentkit2.Promise<Unit, Exception, Any?>()
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.ROOT).parse("2026-01-01T10:30+0100")!!
        // With no answers, these proxies throw on any call, so this test passes only if nothing is
        // requested from the service or the device id lookup.
        val sessions = ParkingSessionsComponent(only(),
            only("parkingSessions" to { settled<Any, Exception, Unit>(cache) },
                "persist" to { args -> @Suppress("UNCHECKED_CAST") run { cache = args[0] as List<LocalParkingSession> }; settled<Unit, Exception, Unit>(Unit) }),
            only("observe" to { ledger }),
            only("currentTime" to { settled<Any, Exception, Unit>(now) }),
            only<DeviceIdLookup>())
        // Reads the kept list once before the ledger reports anything.
        sessions.parkingSessions().waitForResult(10.0)

        // The ledger reports the start of a parking that a refresh has already kept.
        ledger.notify(listOf(ParkingActivityLedgerItem.started(parking())))

        // Still a single session-1.
        assertEquals(listOf("session-1"), sessions.parkingSessions().waitForResult(10.0)!!.value.map { it.parkingSession.token })
    }
}
