/*
 * Checks that ParkingPriceComponent prices the chosen end time and vehicle through a recording
 * back end, reports each outcome on its response channel and keeps the latest job in currentJob.
 * Requests stay pending until a test answers them. Callbacks run either directly or through a
 * hand-drained queue, so a test can control the order of answers and cancellation. A new call
 * cancels the job before it, and a call without a new end time reuses the last one.
 */
package torsaria.flowcomponents.parking.price

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.flowcomponents.Vehicle
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate
import java.util.Date
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParkingPriceComponentTest {

    /**
     * Runs callbacks on the calling thread, so results are in place as soon as a request is
     * answered.
     */
    private val direct = Executor { it.run() }

    /** The component's queue: price callbacks wait here until the test runs them, as on a real queue. */
    private val queued = mutableListOf<Runnable>()
    private val queue = Executor { queued.add(it) }
    /**
     * Runs queued callbacks oldest first until none are left, including any that are queued while
     * it runs.
     */
    private fun runQueue() { while (queued.isNotEmpty()) queued.removeAt(0).run() }

    /** The back end's price call: each request waits until the test answers it. */
    private class PriceRequests : ParkingPriceRequestComponentProtocol, ParkingPriceRequestComponentCreatorProtocol {
        val asked = mutableListOf<Pair<Date, String?>>()
        val pending = mutableListOf<Promise<ParkingPrice, ParkingRequestError, Unit>>()
        /**
         * Hands out itself, so every request the component makes lands in asked and pending.
         */
        override fun create(): ParkingPriceRequestComponentProtocol = this
        override fun price(endTime: Date, vehicleId: String?): Promise<ParkingPrice, ParkingRequestError, Unit> =
            Promise<ParkingPrice, ParkingRequestError, Unit>().also { asked.add(endTime to vehicleId); pending.add(it) }
    }

    private fun price(total: Double) = ParkingPrice(
        "AB12345", total, total * 0.2, 0.0,
        ParkingPrice.Calculation(total, "2026-01-01T10:00:00+0100", "2026-01-01T12:00:00+0100", 120, "time", "{}"),
        "policy-1", "area-7", null, null, null, null, null, false
    )

    private val requests = PriceRequests()
    private val component = ParkingPriceComponent(requests)
    private val results = mutableListOf<ParkingPriceResult>()

    init {
        // Collects every reported result inline, in arrival order.
        component.response.onNotification(direct) { results.add(it) }
    }

    @Test
    fun theSelectedEndTimeAndVehicleArePricedAndTheResultReported() {
        val end = Date(1_800_000_000_000)
        component.cancelCurrentJobAndFireOffNew(EndTimeUpdate(end), Vehicle("AB12345"), direct)
        requests.pending.single().returnValue(price(42.0))

        assertEquals(listOf(end to "AB12345"), requests.asked)
        assertEquals(listOf<ParkingPriceResult>(ParkingPriceResult.success(price(42.0))), results)
        assertEquals(42.0, component.currentJob!!.parkingPrice!!.priceTotal, 0.0)
        assertTrue(component.currentJob!!.isDone)
    }

    @Test
    fun aNewSelectionCancelsThePreviousRequestAndOnlyTheLatestPriceCounts() {
        component.cancelCurrentJobAndFireOffNew(EndTimeUpdate(Date(1_000)), null, queue)
        val first = requests.pending[0]
        // Without a new end time the previous one is priced again, here for another vehicle.
        component.cancelCurrentJobAndFireOffNew(null, Vehicle("CD99999"), queue)
        // The newer request is answered before the cancelled one; runQueue then delivers the
        // callbacks, and only 10.0 is reported.
        requests.pending[1].returnValue(price(10.0))
        first.returnValue(price(99.0))
        runQueue()

        assertEquals(listOf(Date(1_000) to null, Date(1_000) to "CD99999"), requests.asked)
        // The first request ends CANCELLED even though it was later given 99.0.
        assertEquals(Result.ResultType.CANCELLED, first.waitForResult(10.0)!!.resultType)
        assertEquals(listOf<ParkingPriceResult>(ParkingPriceResult.success(price(10.0))), results)
    }

    @Test
    fun aFailedRequestIsReportedWithItsErrorAndNothingIsPricedWithoutAnEndTime() {
        // With no end time ever given there is nothing to price, so no request is made.
        component.cancelCurrentJobAndFireOffNew(null, null, direct)
        assertTrue(requests.asked.isEmpty())

        component.cancelCurrentJobAndFireOffNew(EndTimeUpdate(Date(5_000)), null, direct)
        val refused = ParkingRequestError.definedError(20020)
        requests.pending.single().returnError(refused)

        assertEquals(listOf<ParkingPriceResult>(ParkingPriceResult.failure(refused)), results)
        // A failed job keeps no price.
        assertEquals(null, component.currentJob!!.parkingPrice)
    }
}
