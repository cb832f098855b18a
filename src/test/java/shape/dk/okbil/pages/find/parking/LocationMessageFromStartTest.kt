/*
 * Seeds the back end's settings with one location message for a circular area where parking is not
 * supported in the app, then starts the app and turns the find pager to the parking filter. It
 * first checks that no message card titled with the area's name appears while no location inside
 * the area has been given. It then simulates a GPS fix inside the radius and waits for that card
 * to show the area's text.
 */
package shape.dk.okbil.pages.find.parking

import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.databinding3.MainBinding
import app.dialog.MessageDialog
import com.google.gson.JsonParser
import dk.brarono.okbilistkit.entities.find.MapFilter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import services.ServiceLocator
import shape.dk.okbil.bindingOf
import shape.dk.okbil.pages.find.FindMapFromStart
import shape.dk.okbil.startApp

/**
 * A parking area's location message: the back end holds a message for an area where parking can't be paid
 * in the app; the user shows the parking map and drives into the area, and the app shows the area's message.
 */
@RunWith(RobolectricTestRunner::class)
class LocationMessageFromStartTest : FindMapFromStart() {
    @Test
    fun arrivingAtAnAreaWithAMessageShowsIt() {
        // The message is added before the app starts. Its centre (56.15, 10.2) and 200-metre
        // radius decide where it applies.
        settings.locationMessages += JsonParser.parseString("""{"LokationMeddelelseId": "area-7", "LokationMeddelelseNavn": "Privat område",
            "LokationMeddelelseTekst": "Betal ved automaten", "Breddegrad": 56.15, "Laengdegrad": 10.2, "RadiusIMeter": 200,
            "ErUnderstoettet": false, "LokationMeddelelseType": 1}""").asJsonObject
        val main = startApp()
        val pager = bindingOf<MainBinding>(main).viewModel!!.findViewModelPager
        pager.onFilterItemPressed(MapFilter.parking(), true)

        // Looks through the card service's open dialogs for the first MessageDialog titled with
        // the area's name, and returns null while none is shown.
        fun message() = ServiceLocator.getCardService().dialogs.map { it.identifier }.filterIsInstance<MessageDialog>()
            .firstOrNull { it.titleString.get() == "Privat område" }
        // The short wait must end without the card, because no location has been simulated yet.
        assertFalse("no message away from the area", waitFor(5) { message() != null })
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // Latitude 56.1505 is 0.0005 degrees north of the centre, about 56 metres at roughly
            // 111 km per degree, so the fix lies well inside the 200-metre radius.
            latitude = 56.1505; longitude = 10.2; time = System.currentTimeMillis()
        })
        // The longer wait passes once the area's card shows the text from the stored message.
        assertTrue("the area's message shows", waitFor(60) { message()?.descriptionString?.get() == "Betal ved automaten" })
    }
}
