/*
 * Inflates the wash payment header layout inside a plain Activity under a bare Application. It
 * checks which generated binding class comes back, then binds a header view model and changes its
 * observable header. The assertions depend on this order: bind and flush, read the text, then
 * change the header and idle the main looper before reading again.
 */
package app.databinding3

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import dk.ok.android.findtank.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shape.dk.okbil.pages.find.station.popover.wash.RecommendedWashPaumentMethodHeaderViewModel

/**
 * The wash payment header item, inflated the way the popover's list inflates it: through
 * DataBindingUtil and the app's mapper, with the view model set as its item variable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendedWashPaymentHeaderBindingTest {

    @Test
    fun showsTheHeaderAndFollowsItsChanges() {
        // setup() drives the activity through create, start and resume, so setContentView attaches
        // to a live window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(activity), R.layout.item_recommended_wash_payment_header, null, false)
        assertTrue(binding is RecommendedWashPaymentHeaderBinding)
        activity.setContentView(binding.root)
        val viewModel = RecommendedWashPaumentMethodHeaderViewModel("Vælg betaling")

        // setVariable returns true only when the layout uses that variable id, and the flush
        // applies the header text at once.
        assertTrue(binding.setVariable(3, viewModel))
        binding.executePendingBindings()
        val header = binding.root as TextView
        assertEquals("Vælg betaling", header.text.toString())

        viewModel.header.set("Vælg vask")
        // Changing the header schedules a rebind on the main looper, so the looper is idled before
        // the text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Vælg vask", header.text.toString())
    }
}
