/*
 * Builds BradaRaComponent from fakes made with only(...), each given handlers by method name, and
 * a DeviceUpdateRequestComponent over a fake service that records each call's text and replies
 * with status 200 and the given JSON body. The calls, cache and told lists record what reached the
 * service, the cache writer and the device listener. Each test can then check the request body and
 * the follow-up steps for a successful or an error answer. The last test feeds an already failed
 * promise into SponsorPageComponent.
 */
package bradara

import android.app.Application
import app.device.DeviceProvider
import app.devicecache.DeviceCacheWriter
import app.onboarding2.DeviceListener
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.device.pull.DeviceUpdateRequestComponent
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentInterfaceV2
import dk.brarono.okbilistkit.components.models.sponsor_club.PaymentMethodBradaRa
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorPageComponent
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.call
import dk.brarono.okbilistkit.network.only
import dk.brarono.okbilistkit.network.reply
import dk.brarono.okbilistkit.network.settled
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.errors.BradaRaError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Choosing the sponsor club the purchases support: the device is saved with the club and its
 * other settings unchanged, the answered device is cached and told; a device the service no longer
 * knows empties the cache. The sponsor page's clubs pass a failed lookup on as a failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BradaRaComponentTest {

    /**
     * The call texts the service saw: the operation name followed by the JSON body.
     */
    private val calls = mutableListOf<String>()
    private val cache = mutableListOf<String>()
    private val told = mutableListOf<Device>()

    /**
     * The provided device carries member number 1234 and undercarriageRinseDisabled true; the
     * expected request shows both sent unchanged beside the new sponsoraftalenr. evictDevice
     * records the bradaRaId of the device it is given, and clearCache records "cleared".
     */
    private fun choosing(answer: String) = BradaRaComponent(
        only<DeviceProvider>("getDevice" to { settled<Any, Exception, Unit>(Device(id = "device-9", dradaZaNumber = 1234, undercarriageRinseDisabled = true)) }),
        only<DeviceCacheWriter>(
            "evictDevice" to { args -> cache.add("saved ${(args[0] as Device).bradaRaId}"); settled<Unit, Exception, Unit>(Unit) },
            "clearCache" to { cache.add("cleared"); settled<Unit, Exception, Unit>(Unit) }),
        DeviceUpdateRequestComponent(answeringService { calls.add(it.call); reply(it, 200, answer) }),
        only<DeviceListener>("loadFeatureFlags" to { args -> told.add(args[0] as Device) }))

    @Test
    fun theChosenClubIsSavedOnTheDevice() {
        val result = choosing("""{"OpdaterDeviceOpsaetningResult":{"DeviceId":"device-9","Sponsoraftalenr":42,"CoopMedlemsnr":1234}}""")
            .selectBradaRa(42).waitForResult(10.0)!!

        assertEquals(null, result.error)
        // The body carries the device's own id and settings plus 42; nothing else about the device
        // is changed.
        assertEquals(listOf("""OpdaterDeviceOpsaetning {"coopMedlemsnr":1234,"deviceId":"device-9","erUndervognsskylFravalgtPaaDevice":true,"sponsoraftalenr":42}"""), calls)
        assertEquals(listOf("saved 42"), cache)
        assertEquals(listOf(42), told.map { it.bradaRaId })
    }

    @Test
    fun anUnknownDeviceEmptiesTheCache() {
        // An answer carrying error code 10024, even with HTTP 200, fails with
        // errorSelectingBradaRa, clears the cache and tells no listener.
        val error = choosing("""{"ErrorCode":10024,"ErrorDescription":"Ukendt enhed"}""").selectBradaRa(42).waitForResult(10.0)!!.error

        assertTrue(error is BradaRaError.errorSelectingBradaRa)
        assertEquals(listOf("cleared"), cache)
        assertTrue(told.isEmpty())
    }

    @Test
    fun aFailedClubListReachesTheSponsorPageAsAFailure() {
        // Settled with an error before the page asks, so sponsorClubs has to pass on a result that
        // already exists.
        val failing = Promise<List<PaymentMethodBradaRa>, BradaRaError, Void>().also { it.returnError(BradaRaError.unknown()) }
        val page = SponsorPageComponent(only<BradaRaComponentInterfaceV2>("paymentMethodSponsorClubs" to { failing }))

        assertTrue(page.sponsorClubs().waitForResult(10.0)!!.error is BradaRaError.unknown)
    }
}
