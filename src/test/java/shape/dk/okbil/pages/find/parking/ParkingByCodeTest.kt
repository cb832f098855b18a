/*
 * Writes one parking area into the app's parking-area cache, then launches the app through its
 * launch activity into MainActivity. From the find map it opens the area-code card, enters the
 * area's physical code and submits it. It then checks that the parking popover that opens shows
 * that area's name and code. Popovers are found as the view models of the DaldaTraDialog fragments
 * in MainActivity's fragment manager. The private waitFor helper runs the main looper and polls
 * until a condition holds.
 */
package shape.dk.okbil.pages.find.parking

import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.cache.keys.CacheKeyProvider
import app.databinding3.MainBinding
import app.di.AppComponentFactory
import app.dialog.DaldaTraDialog
import com.google.firebase.FirebaseApp
import com.google.gson.JsonParser
import dk.brarono.parkingkit.components.areas.ParkingAreasCacheComponent
import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shape.dk.okbil.WithAccountBackend
import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.parking.popover.ParkingPopoverViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingSearchAreaCodeViewModel

/**
 * Parking by area code from the find page: the "park with area code" entry opens the code card, and
 * a code of a parking area the app holds opens the parking popover for that area.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingByCodeTest : WithAccountBackend() {

    /**
     * Clears the FirebaseApp instances the app set up, so that a later test in the same JVM can
     * start the app again.
     */
    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    /**
     * The physical id "1234" is the code typed into the card, and "Torvet" is the name the popover
     * must show. The polygon's ring closes on its first point.
     */
    private val area = ParkingArea(
        "area-1", "Torvet", null, "gade",
        JsonParser.parseString("""{"type":"Polygon","coordinates":[[[9.53,55.70],[9.54,55.70],[9.54,55.71],[9.53,55.70]]]}"""),
        true, "1234", "OK Parkering", "betalingsparkering", "ok", false, null, 0, "1E90FF", null, 0
    )

    /**
     * Polls up to 200 times. Each round runs the main looper's pending work, checks the condition,
     * then sleeps 50 ms so that background work can progress. It returns false after about 10
     * seconds (200 × 50 ms) of misses.
     */
    private fun waitFor(what: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * Skips any DaldaTraDialog fragment that has no view model yet.
     */
    private fun popovers(main: MainActivity): List<DaldaTraViewModel> =
        main.supportFragmentManager.fragments.filterIsInstance<DaldaTraDialog>().mapNotNull { it.viewModel }

    @Test
    fun areaCodeOpensTheParkingPopoverOfTheStoredArea() {
        // The parking areas as the app stores them after loading them from the back end.
        ParkingAreasCacheComponent(AppComponentFactory.sessionCache, AppComponentFactory.settingsCache, CacheKeyProvider())
            .persist(listOf(area)).waitForResult()
        // MainActivity is built from the intent the launch activity started, the same way the app
        // reaches it on a device.
        val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val content = main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // The first child of the content root carries the main binding, and through it the find
        // pager's map view model.
        val map = DataBindingUtil.getBinding<MainBinding>(content)!!.viewModel!!.findViewModelPager.mapViewModel

        map.parkWithAreaCodeClicked(content)
        var codeCard: DaldaTraViewModel? = null
        // The result of waitFor is ignored here. If no code card appears, codeCard stays null and
        // the next line throws.
        waitFor { popovers(main).firstOrNull { it.items.any { item -> item is ParkingSearchAreaCodeViewModel } }.also { codeCard = it } != null }
        val card = codeCard!!
        (card.items.first { it is ParkingSearchAreaCodeViewModel } as ParkingSearchAreaCodeViewModel).areaCodeTextfield.set("1234")
        // The header's active action submits the entered code.
        card.daldaTraHeaderViewModel.activeCallback.onAction()

        var parking: ParkingPopoverViewModel? = null
        // If no parking popover opens in time, parking stays null and assertNotNull reports the
        // failure.
        waitFor { popovers(main).filterIsInstance<ParkingPopoverViewModel>().firstOrNull().also { parking = it } != null }
        assertNotNull("the parking popover opens", parking)
        assertEquals("Torvet", parking!!.parkingAreaNameAndCodeViewModel.name.get())
        assertEquals("1234", parking!!.parkingAreaNameAndCodeViewModel.physicalId.get())
    }
}
