/*
 * Robolectric tests that start the app at its launch activity, follow it into the main activity
 * and select the bottom navigation item whose id is 2. Each test then calls one row handler of the
 * user view model and checks the activity that the handler starts. openFromMeTab holds the whole
 * path, and each test gives it only the handler call and the expected page class. Firebase
 * instances are cleared after every test, so the next start can set Firebase up again.
 */
package shape.dk.okbil.pages.user

import android.app.Activity
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding3.MainBinding
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsActivity
import shape.dk.okbil.pages.user.payment.PaymentActivity
import shape.dk.okbil.pages.user.receipts.ReceiptListActivity
import shape.dk.okbil.pages.user.sponsor.SponsorActivity
import shape.dk.okbil.pages.user.vehicles.CarsActivity

/** The Me tab's rows, tapped from the app's start, open their pages (payment methods, vehicles, favourite locations, receipts, sponsor clubs). */
@RunWith(RobolectricTestRunner::class)
class MeTabPagesTest {

    /** Each test starts the app again; Firebase's app list outlives one test's Application. */
    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    private fun openFromMeTab(tap: (UserViewModel, MainActivity) -> Unit, page: Class<out Activity>) {
        val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java).setup().get()
        // The main activity is built from the intent the launcher started, so it starts the way a
        // real launch would.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // The first child of the content frame is the root of the data-bound layout. getBinding
        // returns null for any other view, and the !! then fails the test.
        val content = main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val binding = DataBindingUtil.getBinding<MainBinding>(content)!!
        // The tab listener is called directly with the item rather than through a click on the
        // navigation view.
        main.onNavigationItemSelected(binding.bottomNavigation.menu.findItem(2))

        // The decor view stands in for the tapped row, since the handlers only need some View.
        tap(binding.viewModel!!.userViewModel, main)

        // nextStartedActivity takes the latest intent from main's queue, which here is the one the
        // handler started.
        val intent = shadowOf(main).nextStartedActivity
        // A null component gives null here, so an implicit intent fails the check.
        assertEquals(page.name, intent.component?.className)
        // Building the page from that very intent shows that it starts with the extras the row
        // supplies.
        val opened = Robolectric.buildActivity(page, intent).setup().get()
        // A content frame with children shows that the page set its layout during setup.
        assertTrue(opened.findViewById<ViewGroup>(android.R.id.content)!!.childCount > 0)
    }

    @Test
    fun paymentRowOpensPaymentMethods() =
        openFromMeTab({ vm, main -> vm.onPaymentClicked(main.window.decorView) }, PaymentActivity::class.java)

    @Test
    fun carsRowOpensVehicles() =
        openFromMeTab({ vm, main -> vm.onCarsClicked(main.window.decorView) }, CarsActivity::class.java)

    @Test
    fun favouritesRowOpensFavouriteLocations() =
        openFromMeTab({ vm, main -> vm.onFavoriteLocationsClicked(main.window.decorView) }, FavoriteLocationsActivity::class.java)

    @Test
    fun receiptsRowOpensReceipts() =
        openFromMeTab({ vm, main -> vm.onReceiptClicked(main.window.decorView) }, ReceiptListActivity::class.java)

    @Test
    fun sponsorRowOpensSponsorClubs() =
        openFromMeTab({ vm, main -> vm.onSponsorClicked(main.window.decorView) }, SponsorActivity::class.java)
}
