/*
 * Wires a full EditVehicleComponent to a scripted back end, a parking-sessions source that holds
 * one session, and recording stubs, then asks it to remove vehicle AB12345. The tests vary only
 * the parked session's plate, and whether that plate matches the vehicle's decides if a delete is
 * sent. The outcome reaches the test through the status callbacks in the end queue. Requests,
 * shown errors and handed-on devices collect in the lists declared as fields. JUnit builds a new
 * instance for each test method, so the third test sees its two removals add up while the other
 * tests start empty.
 */
package dk.brarono.okbilistkit.components.models.device.vehicles

import android.app.Application
import app.device.DeviceIdProvider
import app.errorhandling.ErrorMessage
import app.parking2.VehicleDeletePermissionChecker
import device.control.VehicleComponentApi
import device.control.VehicleDetailsState
import device.control.VehicleDetailsView
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.call
import dk.brarono.okbilistkit.network.only
import dk.brarono.okbilistkit.network.reply
import dk.brarono.okbilistkit.network.settled
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.recordingErrorHandler

/**
 * Removing a vehicle from its details page: a vehicle that is parked right now can't be removed
 * (the user is told, nothing is sent); any other is deleted and the updated device handed on. Each
 * failed delete is shown to the user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditVehicleComponentTest {

    /**
     * Token v-1 is sent as koeretoejToken, and plate AB12345 is compared with the parked session's
     * plate.
     */
    private val vehicle = Vehicle("v-1", "AB12345", "Skoda", null, 1, null, null, null, null, powerType = 1)
    private val calls = mutableListOf<String>()
    private val shown = mutableListOf<ErrorMessage>()
    private val end = LinkedBlockingQueue<String>()
    private val devices = mutableListOf<Device>()

    /**
     * Each call builds every collaborator anew and starts the edit. By default the reply is a
     * successful delete result for device-9 with an empty vehicle list.
     */
    private fun removing(parkedPlate: String, code: Int = 200, body: String = """{"SletKoeretoejResult":{"DeviceId":"device-9","KoeretoejListe":[]}}""") {
        // Only the plate of this session varies between tests; the remaining values are fixed and
        // are not checked.
        val parked = LocalParkingSession(ParkingSessionResponse("session-1", parkedPlate, "56.15", "10.2",
            ParkingPrice(parkedPlate, 29.0, 5.8, 0.0, ParkingPrice.Calculation(29.0, "2026-01-01T10:00:00", "2026-01-01T11:00:00", 60, "paid", "{}"),
                "policy", "area-1", null, null, null, null, null, false), ParkingPaymentExtra("tx-1", "card-token"), false))
        // The same recording handler is given to both the request component and the component, so
        // errors from either one land in shown.
        val errors = recordingErrorHandler(shown)
        val service = answeringService {
            calls.add(it.call)
            reply(it, code, body)
        }
        EditVehicleComponent(
            EditVehicleRequestComponent(service,
                VehicleDeletePermissionChecker(only<ParkingSessionsComponentProtocol>("parkingSessions" to { settled<Any, Throwable, Void>(listOf(parked)) })),
                errors, object : DeviceIdProvider {
                    // The device id resolves immediately to device-9, which then appears in the
                    // delete request's body.
                    override fun deviceId() = Promise<String, DeviceError, Unit>().also { it.returnValue("device-9") }
                }),
            errors,
            only<VehicleComponentApi>("addedVehicle" to { args -> devices.add(args[0] as Device); settled<Void?, Exception, Unit>(null) }),
            only("velteTecSubscriptions" to { settled<Any, Exception, Unit>(emptyList<Any>()) })
        ).editVehicleDetails(object : VehicleDetailsView {
            // The view callbacks do nothing, because the tests judge the outcome only by the
            // status callbacks.
            override fun vehicleDetails(vehicle: Vehicle, vehicleHasVelteTecSubscription: Boolean) =
                settled<VehicleDetailsState, Exception, Unit>(VehicleDetailsState.Empty)
            override fun loadingState() {}
            override fun successState() {}
            override fun errorState() {}
            override fun deleteSuccessState() {}
            override fun deleteErrorState() {}
        }, object : EditVehicleStatusComponentInterface {
            override fun editVehicleStatusCancelled() { end.put("cancelled") }
            override fun editVehicleStatusCompleted() { end.put("completed") }
        }, vehicle)
    }

    @Test
    fun aVehicleThatIsNotParkedIsDeleted() {
        removing(parkedPlate = "CD67890")

        assertEquals("completed", end.poll(10, TimeUnit.SECONDS))
        // Exactly one request is sent, carrying the device id and the vehicle's token.
        assertEquals(listOf("""SletKoeretoej {"deviceId":"device-9","koeretoejToken":"v-1"}"""), calls)
        // The device id from the response (device-9) is what gets handed on through addedVehicle.
        assertEquals(listOf("device-9"), devices.map { it.id })
    }

    @Test
    fun aParkedVehicleIsNotDeleted() {
        removing(parkedPlate = "AB12345")

        assertEquals("cancelled", end.poll(10, TimeUnit.SECONDS))
        // The parked vehicle produces one shown error and no request.
        assertEquals(1, shown.size)
        assertEquals(emptyList<String>(), calls)
        assertEquals(emptyList<Device>(), devices)
    }

    @Test
    fun aFailedDeleteIsShownAfterAnEarlierFailedOneToo() {
        // A 500 with an empty body fails the delete and ends with "cancelled".
        removing(parkedPlate = "CD67890", code = 500, body = "")
        assertEquals("cancelled", end.poll(10, TimeUnit.SECONDS))
        // A 204 with an empty body also ends "cancelled": a success code without a result body
        // still counts as a failed delete.
        removing(parkedPlate = "CD67890", code = 204, body = "")

        assertEquals("cancelled", end.poll(10, TimeUnit.SECONDS))
        // Each of the two failures is shown, so an earlier shown error does not hide the later
        // one.
        assertEquals(2, shown.size)
    }
}
