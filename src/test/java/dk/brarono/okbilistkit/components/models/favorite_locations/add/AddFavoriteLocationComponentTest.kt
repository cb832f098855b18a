/*
 * Runs AddFavoriteLocationComponent end to end. A user stub supplies a completed place, the
 * request component posts it to a scripted back end, and the device from the response is passed to
 * the listener. The value that addFavoriteLocation resolves with says whether the notification
 * prompt is needed. Adding the same place a second time gives false. PreferenceStore is pointed at
 * a Robolectric shared-preferences file before any component is built.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import android.app.Application
import android.content.Context
import app.actions2.LatLngPoint
import app.device.DeviceIdProvider
import app.device.FavoriteLocationListener
import app.favorites.FavoriteLocationCreationData
import app.favorites2.ServiceProvider
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.SilentErrorHandler
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.call
import dk.brarono.okbilistkit.network.reply
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.errors.AddFavoriteLocationRequestError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceStore

/**
 * Adding a favourite place: what the user filled in is sent, the device the back end answers with
 * is handed on, and the first add asks for the notification prompt (only once).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddFavoriteLocationComponentTest {

    @Test
    fun theFilledInPlaceIsSavedOnTheDeviceAndOnlyTheFirstAddAsksForThePrompt() {
        PreferenceStore.sharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("p", Context.MODE_PRIVATE)
        val calls = mutableListOf<String>()
        val steps = mutableListOf<String>()
        val devices = mutableListOf<Device>()
        val service = answeringService {
            calls.add(it.call)
            reply(it, 200, """{"OpretFavoritlokationResult":{"DeviceId":"device-9","FavoritlokationListe":[{"FavoritlokationToken":"f-1",
                "FavoritlokationType":1,"FavoritlokationNavn":"Hjem%20kontor","FavoritlokationAdresse":"Vejen 1, 8000 Aarhus",
                "FavoritlokationBreddegrad":56.15,"FavoritlokationLaengdegrad":10.2,"FavoritlokationNotifikationListe":[]}]}}""")
        }
        val device = object : DeviceIdProvider, FavoriteLocationListener {
            override fun deviceId() = Promise<String, DeviceError, Unit>().also { it.returnValue("device-9") }
            override fun addedFavoriteLocation(favoriteLocation: Device) =
                Promise<Void, AddFavoriteLocationRequestError, Unit>().also { devices.add(favoriteLocation); it.returnValue(null) }
        }
        val user = object : AddFavoriteLocationDetailsProviderInterface {
            // Every call completes with the same data, so both adds send the same place.
            override fun addFavoriteLocation() = Promise<FavoriteLocationStatusType, AddFavoriteLocationError, Unit>().also {
                it.returnValue(FavoriteLocationStatusType.completed(
                    FavoriteLocationCreationData(1, "Hjem kontor", "Vejen 1, 8000 Aarhus", LatLngPoint(56.15, 10.2), false)))
            }
            override fun addingFavoriteLocation() { steps.add("adding") }
            override fun failedAddingFavoriteLocation() { steps.add("failed") }
        }
        val status = object : AddFavoriteLocationStatusComponentInterface {
            override fun addFavoriteLocationStatusCancelled() { steps.add("cancelled") }
            override fun addFavoriteLocationStatusComplete() { steps.add("complete") }
        }
        // Only the add path is exercised here. These promises are never settled.
        val unusedDetails = object : ServiceProvider {
            override fun updatedFavoriteLocation(favoriteLocation: Device) = Promise<Void, dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError, Unit>()
            override fun deletedFavoriteLocation(favoriteLocation: Device) = Promise<Void, dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError, Unit>()
        }
        val adding = AddFavoriteLocationComponent(AddInitialFavoriteLocationComponent(), FavoriteLocationRequestComponent(service), device,
            AddFavoriteLocationComponentServiceProviderComponent(device), SilentErrorHandler, unusedDetails)

        // Waits at most ten seconds. The value is the prompt flag.
        val promptNeeded = adding.addFavoriteLocation(status, user).waitForResult(10.0)!!.value

        assertEquals(true, promptNeeded)
        // The add reports "adding" and then "complete", with no failure or cancellation in
        // between.
        assertEquals(listOf("adding", "complete"), steps)
        // In the sent body the name is percent-encoded (space becomes %20) while the address is
        // not, and both coordinates are sent as strings.
        assertEquals(listOf("""OpretFavoritlokation {"deviceId":"device-9","favoritlokationType":1,"favoritlokationNavn":"Hjem%20kontor",""" +
            """"favoritlokationAdresse":"Vejen 1, 8000 Aarhus","favoritlokationBreddegrad":"56.15","favoritlokationLaengdegrad":"10.2"}"""), calls)
        assertEquals("Hjem kontor", devices.single().favoriteLocations.single().getDecodedName())
        // The second, identical add resolves false, so only the first add asks for the prompt.
        assertEquals(false, adding.addFavoriteLocation(status, user).waitForResult(10.0)!!.value)
    }
}
