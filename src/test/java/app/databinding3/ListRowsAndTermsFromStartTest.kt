/*
 * Starts the app under Robolectric and checks the view state that data binding produces for single
 * list rows, then checks the terms page that opens from the settings tab. For the rows, the row
 * helper inflates a layout against MainActivity, sets the row's view model and flushes the
 * bindings. The tests then read a text colour, a card margin or an icon visibility. The terms test
 * opens the page through the settings view model and watches the web view's last loaded URL while
 * a static observable text changes. JUnit runs forget after every test.
 */
package app.databinding3

import android.content.res.Resources
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import dk.brarono.okarrivalkit.BR
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodProduct
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.ok.android.findtank.business.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shape.dk.okbil.bindingOf
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverGiftcardItemViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel
import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListItemViewModel
import shape.dk.okbil.pages.messages.ItemMessageViewModel
import shape.dk.okbil.pages.settings.terms_and_conditions.TermsActivity
import shape.dk.okbil.pages.settings.terms_and_conditions.TermsViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle

/**
 * List rows as their lists bind them (the layout through DataBindingUtil and the app's mapper, the
 * row's view model as its viewModel variable), and the terms page opened from the settings tab.
 */
@RunWith(RobolectricTestRunner::class)
class ListRowsAndTermsFromStartTest {

    /**
     * Runs after every test so that shared state set up by one test's startApp does not carry into
     * the next test.
     */
    @After
    fun forget() = clearSharedAppState()

    /**
     * Inflates the layout the way a list adapter does: LayoutInflater uses the throwaway
     * FrameLayout parent to build the root view's layout params, and attachToParent false keeps
     * the view detached. setVariable returns false when the layout has no viewModel variable, so
     * the assertion fails early instead of letting the test read an unbound view.
     * executePendingBindings applies the binding expressions at once, so callers can read view
     * properties right after this returns.
     */
    private fun <T : ViewDataBinding> row(main: MainActivity, layout: Int, item: Any): T {
        val binding = DataBindingUtil.inflate<T>(LayoutInflater.from(main), layout, FrameLayout(main), false)
        assertTrue(binding.setVariable(BR.viewModel, item))
        binding.executePendingBindings()
        return binding
    }

    /** The messages list greys a read message's date and shows an unread one's in the unread colour. */
    @Test
    fun messageRowsColourTheDateByWhetherTheMessageIsRead() {
        val main = startApp()
        // Builds messages that differ only in the read flag, which is the fifth constructor
        // argument, and returns the bound titleText colour.
        fun dateColour(read: Boolean): Int {
            val message = Message("Ny pris", "Diesel", null, emptyList(), read, emptyList(), "2024-05-01T10:00:00", "m1", campaignName = null, messageNumber = null)
            return row<MessageItemBinding>(main, R.layout.item_message, ItemMessageViewModel(message)).titleText.currentTextColor
        }
        // ContextCompat.getColor resolves the colour resource to an ARGB int, so this compares
        // colours and not resource ids.
        assertEquals(ContextCompat.getColor(main, R.color.message_date_read_color), dateColour(true))
        assertEquals(ContextCompat.getColor(main, R.color.message_date_unread_color), dateColour(false))
    }

    /** The shared vehicle list leaves the larger space under its last row. */
    @Test
    fun lastSharedVehicleRowGetsTheLargerBottomMargin() {
        val main = startApp()
        // The expected margins use this density and truncate with toInt. At density 2.0 the last
        // row expects 26 px and any other row expects 16 px.
        val density = Resources.getSystem().displayMetrics.density
        fun bottomMargin(isLast: Boolean): Int {
            // The third constructor argument is isLast. The plate and the other flags stay fixed,
            // so only the last-row case varies.
            val item = SharedVehicleListItemViewModel(GarnoLorVehicleProviderVehicle("AB 12 345", false), null, isLast, false)
            val card = row<SharedVehicleListItemBinding2>(main, R.layout.item_shared_vehicle, item).cardView
            return (card.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        }
        assertEquals((13 * density).toInt(), bottomMargin(true))
        assertEquals((8 * density).toInt(), bottomMargin(false))
    }

    /** The recommended payment methods' list hides the selection icon on the preferred (selected) row only. */
    @Test
    fun recommendedPaymentRowHidesItsIconWhenSelected() {
        val main = startApp()
        // This is the parent list view model that every row holds. Its callback does nothing, and
        // only the row's selected flag varies below.
        val list = StationPopoverRecommendedPaymentMethodViewModel(null, RecommendedPaymentMethodProduct.fuel) {}
        fun iconVisibility(selected: Boolean) = row<StationPopoverGiftcardItemBindingImpl>(
            main, R.layout.item_recommended_giftcard, StationPopoverGiftcardItemViewModel(MobilePayCard("token-1"), selected, list)).selectedIcon.visibility
        // GONE, not INVISIBLE, so the selected row's icon also takes up no space.
        assertEquals(View.GONE, iconVisibility(true))
        assertEquals(View.VISIBLE, iconVisibility(false))
    }

    /** The terms page loads the shared terms text, and a text set after it opened as well. */
    @Test
    fun termsPageLoadsTheTermsTextAndFollowsIt() {
        val main = startApp()
        // Opens the page through the settings view model's click handler. openStarted and
        // bindingOf then yield that page's binding, whose mboundView1 is the web view checked
        // below.
        main.tab(3).settingsViewModel.onTermsClicked(main.root)
        val web = bindingOf<TermsFragmentBindingImpl>(openStarted(main, TermsActivity::class.java)).mboundView1
        // Idling the main looper runs the work posted to it before lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("file:///android_asset/ok_terms_and_conditions_business.html", shadowOf(web).lastLoadedUrl)

        // faqHtmlText is static on TermsViewModel, so setting it reaches the page that is already
        // open. The second idle lets the rebinding load the new URL.
        TermsViewModel.faqHtmlText.set("file:///android_asset/ok_terms_and_conditions.html")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("file:///android_asset/ok_terms_and_conditions.html", shadowOf(web).lastLoadedUrl)
    }
}
