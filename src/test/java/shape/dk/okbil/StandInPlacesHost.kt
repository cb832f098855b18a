// THE HOST'S PART of the Places service's stand-in (stubs/places/StandInPlaces.kt): the served Places SDK's client
// speaks to Google's hosts, which its own code names and no setting changes, so this Robolectric shadow (a test names
// it in its @Config) stands where Places.createClient hands out that client and hands out the stand-in's instead.
package shape.dk.okbil

import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import places.StandInPlaces

@Implements(Places::class)
class ShadowPlaces {
    companion object {
        /** The service the app's clients speak to; a test gives it its places. */
        val service = StandInPlaces()

        @Implementation
        @JvmStatic
        fun createClient(context: Context): PlacesClient = service.client
    }
}
