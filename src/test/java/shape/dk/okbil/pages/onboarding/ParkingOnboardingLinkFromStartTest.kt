package shape.dk.okbil.pages.onboarding

import android.content.Intent
import android.net.Uri
import dk.brarono.okbilistkit.entities.find.MapFilter
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.pages.find.station.waitFor
import shape.dk.okbil.startApp
import shape.dk.okbil.tab

/**
 * The parking onboarding's link, the one part of the onboarding that this (business) app runs from its start: the link
 * that opens the app hands `select_filter?parking_onboarding` to the universal link component, and the find map turns to
 * its parking filter.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingOnboardingLinkFromStartTest {

    @After
    fun clear() = clearSharedAppState()

    @Test
    fun parkingOnboardingLinkOpensTheFindMapOnParking() {
        val main = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/select_filter?parking_onboarding")))
        val find = main.tab(0).findViewModelPager
        waitFor("parking filter on the find map") { find.selectedFilter.get() is MapFilter.parking }
    }
}
