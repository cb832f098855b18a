/*
 * Walks AddVehicleComponent through its add-vehicle flow against a scripted service and fake user,
 * status and device objects that record what happens. The service answers any path ending in
 * SoegKoeretoej with a found vehicle, and any other call with the answer the test chooses. steps
 * keeps the order of callbacks, calls keeps each request, and devices keeps every device handed on
 * after registration. The tests cover a successful add, a register call answered with an error
 * body, and the user cancelling on the details step.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import android.app.Application
import app.device.DeviceIdProvider2
import app.device.VehicleAddedListener
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.SilentErrorHandler
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.call
import dk.brarono.okbilistkit.network.reply
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.errors.AddVehicleError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Adding a vehicle: the plate the user types is looked up, the user confirms the details, the
 * vehicle is registered on the device and the updated device is handed on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddVehicleComponentTest {

    /**
     * JUnit makes a new instance for each test, so these records start empty in every test.
     */
    private val calls = mutableListOf<String>()
    private val steps = mutableListOf<String>()
    private val devices = mutableListOf<Device>()

    /**
     * The search answer: plate AB12345, brand Skoda. The details step records the brand.
     */
    private val found = """{"SoegKoeretoejResult":{"KoeretoejRegistreringsnrValideringStatus":2,"KoeretoejRegistreringsnr":"AB12345",
        "KoeretoejMaerke":"Skoda","KoeretoejModel":"Octavia","KoeretoejType":1,"KoeretoejLaengde":470,"KoeretoejBredde":183,
        "KoeretoejHoejde":147,"KoeretoejTotalvaegt":1900,"KoeretoejFarve":"Blå","KoeretoejVariant":null,"KoeretoejDrivkraftType":1,
        "KoeretoejAargang":"2019"}}"""
    /**
     * The register answer: device device-9 with one vehicle whose token v-1 the component returns
     * as the vehicle's id.
     */
    private val registered = """{"OpretKoeretoejResult":{"DeviceId":"device-9","KoeretoejListe":[{"KoeretoejToken":"v-1",
        "KoeretoejRegistreringsnr":"AB12345","KoeretoejMaerke":"Skoda","KoeretoejType":1,"KoeretoejLaengde":470,"KoeretoejBredde":183,
        "KoeretoejHoejde":147,"KoeretoejTotalvaegt":1900,"KoeretoejDrivkraftType":1}]}}"""

    /** The user types AB12345 and confirms the vehicle found. */
    private val user = object : AddVehicleDetailsProviderInterface {
        // Each callback appends its step, so the order of the flow can be asserted.
        override fun setup() { steps.add("setup") }
        override fun searching() { steps.add("searching") }
        override fun addingVehicle() { steps.add("adding") }
        override fun licensePlate() = Promise<String?, AddVehicleError?, Unit?>().also { it.returnValue("AB12345") }
        override fun vehicleNotFound(vehicle: VehicleSearchResult) = Promise<Void?, AddVehicleError?, Unit?>()
        override fun vehicleDetails(vehicle: VehicleSearchResult) =
            Promise<Void?, AddVehicleError?, Unit?>().also { steps.add("details ${vehicle.brand}"); it.returnValue(null) }
    }
    private val status = object : AddVehicleStatusComponentInterface {
        override fun addVehicleStatusComplete() { steps.add("complete") }
        override fun addVehicleStatusCancelled() { steps.add("cancelled") }
    }
    /**
     * One object serves as both the device id provider and the added-vehicle listener, and is
     * passed to the component twice.
     */
    private val device = object : DeviceIdProvider2, VehicleAddedListener {
        override fun deviceId() = Promise<String, DeviceError, Unit>().also { it.returnValue("device-9") }
        override fun addedVehicle(device: Device) = Promise<Void, AddVehicleError, Unit>().also { devices.add(device); it.returnValue(null) }
    }

    private val unusedWashSetting = object : AddVehicleWashSettingInterface {
        override fun vehicleWashSettings() = Promise<Boolean, Exception, Unit>()
    }

    /**
     * Both request components share one service, so a single path-suffix rule decides which answer
     * each request gets.
     */
    private fun adding(registerAnswer: String): AddVehicleComponent {
        val service = answeringService {
            calls.add(it.call)
            reply(it, 200, if (it.url.encodedPath.endsWith("SoegKoeretoej")) found else registerAnswer)
        }
        return AddVehicleComponent(AddVehicleRequestComponent(service), AddVehicleSearchRequestComponent(service),
            unusedWashSetting, device, SilentErrorHandler, device)
    }

    @Test
    fun theFoundVehicleIsRegisteredAndTheDeviceHandedOn() {
        val vehicle = adding(registered).addVehicle(user, status).waitForResult(10.0)!!.value

        assertEquals("v-1", vehicle.id)
        // details Skoda sits between searching and adding, so the user confirms before the
        // register request is sent.
        assertEquals(listOf("setup", "searching", "details Skoda", "adding", "complete"), steps)
        assertEquals("""SoegKoeretoej {"deviceId":"device-9","koeretoejRegistreringsnr":"AB12345"}""", calls[0])
        // Only the start of the register body is checked: the device id, plus the plate and brand
        // taken from the search answer.
        assertTrue(calls[1], calls[1].startsWith("""OpretKoeretoej {"deviceId":"device-9","koeretoejRegistreringsnr":"AB12345","koeretoejMaerke":"Skoda""""))
        assertEquals(listOf("AB12345"), devices.single().vehicleList.map { it.registrationNumber })
    }

    @Test
    fun aPlateAlreadyOnTheDeviceEndsTheFlowCancelled() {
        // The register call answers with an error body instead of a result.
        val error = adding("""{"ErrorCode":10050,"ErrorDescription":"Køretøjet er allerede oprettet"}""").addVehicle(user, status)
            .waitForResult(10.0)!!.error

        assertTrue(error is AddVehicleRequestError.vehicleWithSameLicensePlateAlreadyAdded)
        // The ErrorDescription from the body is carried through as errorMessage.
        assertEquals("Køretøjet er allerede oprettet", (error as AddVehicleRequestError).errorMessage)
        // The flow still reports to the status object, as cancelled, and hands on no device.
        assertEquals("cancelled", steps.last())
        assertTrue(devices.isEmpty())
    }

    @Test
    fun cancellingTheDetailsEndsTheFlowCancelled() {
        // Delegates every member to user except vehicleDetails, which fails with cancelled.
        val cancelling = object : AddVehicleDetailsProviderInterface by user {
            override fun vehicleDetails(vehicle: VehicleSearchResult) =
                Promise<Void?, AddVehicleError?, Unit?>().also { it.returnError(AddVehicleError.cancelled) }
        }
        val error = adding(registered).addVehicle(cancelling, status).waitForResult(10.0)!!.error

        assertEquals(AddVehicleError.cancelled, error)
        // There is no adding step and only the search request: cancelling stops the flow before
        // the register call.
        assertEquals(listOf("setup", "searching", "cancelled"), steps)
        assertEquals(1, calls.size)
    }
}
