/*
 * Tests the favourite-place details component against one scripted service that answers both of
 * its endpoints, and tests the notification informer page when no place is saved. The details
 * component resolves the device id, sends the place's token to the service, and passes the device
 * from the response to the ServiceProvider's updated or deleted hook. The test checks that the two
 * requests go out in order and that the matching hand-ons happen.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.details

import android.app.Application
import app.device.DeviceIdSource
import app.device.FavoriteLocationsComponent2
import app.favorites2.ServiceProvider
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationRequestComponent
import dk.brarono.okbilistkit.components.pages.user.favorite_locations.FavoriteLocationNotificationInformerPageComponent
import dk.brarono.okbilistkit.network.SilentErrorHandler
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.call
import dk.brarono.okbilistkit.network.only
import dk.brarono.okbilistkit.network.reply
import dk.brarono.okbilistkit.network.settled
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocationNotification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A favourite place's page: its parking notification is switched on and the place is deleted;
 * each time the device the service answers with is handed on as updated or deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteLocationDetailsComponentTest {

    @Test
    fun notificationOnThenDeleteSendsTheTokenAndHandsOnTheDevice() {
        val calls = mutableListOf<String>()
        val service = answeringService {
            calls.add(it.call)
            // The path's ending picks which result wrapper the reply carries. Any path other than
            // the delete endpoint gets the notification wrapper.
            val result = if (it.url.encodedPath.endsWith("SletFavoritlokation")) "SletFavoritlokationResult" else "TilmeldFavoritlokationTilNotifikationResult"
            reply(it, 200, """{"$result":{"DeviceId":"device-9"}}""")
        }
        val handedOn = mutableListOf<String>()
        val devices = object : ServiceProvider {
            // Both hooks record what happened and resolve immediately with null, so the
            // component's own promises can complete.
            override fun updatedFavoriteLocation(favoriteLocation: Device) = Promise<Void, FavoriteLocationsError, Unit>().also { handedOn.add("updated"); it.returnValue(null) }
            override fun deletedFavoriteLocation(favoriteLocation: Device) = Promise<Void, FavoriteLocationsError, Unit>().also { handedOn.add("deleted"); it.returnValue(null) }
        }
        val page = FavoriteLocationDetailsComponent(devices, SilentErrorHandler,
            only<DeviceIdSource>("deviceId" to { settled<String, Exception, Unit>("device-9") }), FavoriteLocationRequestComponent(service))
        // Only the token f-1 from this place reaches the requests.
        val home = FavoriteLocation("f-1", 1, "Hjem", "Vejen 1", 56.15, 10.2, emptyList())

        assertEquals(null, page.addFavoriteLocationNotification(home.token, FavoriteLocationNotification.NotificationType.DefaultNotificationType)
            .waitForResult(10.0)!!.error)
        // The delete is started only after the notification call has finished, which fixes the
        // order of calls.
        assertEquals(null, page.deleteFavoriteLocation(home).waitForResult(10.0)!!.error)

        assertEquals(listOf(
            """TilmeldFavoritlokationTilNotifikation {"favoritlokationToken":"f-1","deviceId":"device-9","favoritlokationNotifikationType":1}""",
            """SletFavoritlokation {"favoritlokationToken":"f-1","deviceId":"device-9"}"""), calls)
        // The notification change is handed on as an update and the removal as a delete.
        assertEquals(listOf("updated", "deleted"), handedOn)
    }

    @Test
    fun acceptingTheNotificationCardWithNoSavedPlaceFailsInsteadOfWaiting() {
        // The details component is given no answers, and the favourite list settles empty.
        val informer = FavoriteLocationNotificationInformerPageComponent(only<FavoriteLocationDetailsComponentInterface>(),
            only<FavoriteLocationsComponent2>("favoriteLocations" to { settled<List<FavoriteLocation>, FavoriteLocationsError, Unit>(emptyList()) }),
            SilentErrorHandler)

        // With no saved place, the promise fails with noFavoriteLocations instead of being left
        // pending.
        assertEquals(FavoriteLocationsError.noFavoriteLocations, informer.enabledNotification().waitForResult(10.0)!!.error)
    }
}
