/*
 * Runs a station search screen. onCreate builds a popover creator limited to fuel stations, binds
 * the layout to a FindStationSearchViewModel that also observes this activity's lifecycle, and
 * sets a toolbar whose close icon goes back. Each resume focuses the search field and raises the
 * keyboard after 100 ms, and each pause hides the keyboard and clears focus.
 * loadStationInformation turns a station into a popover view model, which the companion presents
 * as a dialog. Closing the screen plays a slide-down exit animation.
 */
package shape.dk.okbil.pages.find.station.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import app.bootstrap.AppState
import app.di.AppComponentFactory
import app.databinding3.FindStationSearchBinding
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationInformationTransitioner
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import app.parking.flow.StationPopoverCreator
import app.parking.payment2.PaymentComponent
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel

class FindStationSearchActivity : BaseActivity(), StationInformationTransitioner {
    /**
     * Stays null until onCreate assigns it. While it is null, or if createPopover returns null,
     * loadStationInformation does nothing.
     */
    private var popOverCreator: StationPopoverCreator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The filter is passed as a lambda, so the factory reads MapFilter.stations.fuel() itself
        // rather than getting a fixed value here.
        popOverCreator = AppComponentFactory.instance.createStationPopover { MapFilter.stations.fuel() }
        val binding = DataBindingUtil.setContentView<FindStationSearchBinding>(this, R.layout.activity_station_search)
        val viewModel = FindStationSearchViewModel(this, binding, this)
        binding.setViewModel(viewModel)
        // Registering the view model as an observer lets it react to this activity's lifecycle
        // events, not just to data binding.
        this.lifecycle.addObserver(viewModel)
        setSupportActionBar(binding.toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationIcon(dk.brarono.okarrivalkit.R.drawable.logo_station_information_cancel)
        // The listener ignores the clicked view; it only forwards to the companion, which calls
        // onBackPressed.
        binding.toolbar.setNavigationOnClickListener { view -> onNavigationBackClicked(this, view) }
    }

    override fun onPause() {
        super.onPause()
        // The field may be missing. In that case a window token is taken from the current
        // activity's focused view, or from a new unattached View when nothing has focus. If
        // AppState has no current activity, the method returns early and clearFocus is skipped.
        val searchField: View? = findViewById(R.id.editTextAddressSearch)
        if (searchField != null) {
            val imm = searchField.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchField.windowToken, 0)
        } else {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val activity = AppState.currentActivity.get() ?: return
            imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
        }
        searchField?.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        // The Handler posts to the current thread's looper, so the focus call runs 100 ms after
        // onResume returns rather than inside it.
        Handler().postDelayed({ focusSearchFieldAndShowKeyboard(this) }, 100)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish. The incoming screen uses the stay animation and this one uses
        // slide_down.
        overridePendingTransition(dk.brarono.okarrivalkit.R.anim.stay, dk.brarono.okarrivalkit.R.anim.slide_down)
    }

    override fun loadStationInformation(station: StationProtocol, priority: DialogPriority) {
        // The popover is shown only when onMainValue delivers a view model, and it uses the same
        // priority that was requested.
        popOverCreator?.createPopover(station, priority)?.onMainValue { presentStationPopover(priority, it) }
    }

    companion object {
        const val FIND_STATION_REQUEST_CODE = 1

        fun getIntentContext(context: Context): Intent {
            return Intent(context, FindStationSearchActivity::class.java)
        }

        @JvmStatic
        fun focusSearchFieldAndShowKeyboard(activity: FindStationSearchActivity) {
            showKeyboardOnSearchField(activity)
        }

        @JvmStatic
        fun onNavigationBackClicked(activity: FindStationSearchActivity, view: View) {
            navigateBack(activity, view)
        }

        @JvmStatic
        fun presentStationPopover(priority: DialogPriority, viewModel: StationPopoverViewModel) {
            showStationPopover(priority, viewModel)
        }

        private fun showStationPopover(priority: DialogPriority, stationViewModel: StationPopoverViewModel) {
            // The event is sent before any dialog is built, whether or not a purchase is ongoing.
            PaymentComponent.instance.sendEvent(PaymentComponent.Event.STATION_INFORMATION_OPENED)
            // With no purchase ongoing, the dialog opens on the products step. Otherwise null is
            // passed, so no products step is given.
            if (!stationViewModel.purchaseOngoing()) {
                DialogDaldaTraCreator(priority, stationViewModel).createNavigationControllerAndPresent(stationViewModel.productsNavigationStepViewModel, true)
            } else {
                DialogDaldaTraCreator(priority, stationViewModel).createNavigationControllerAndPresent(null, true)
            }
            // The location status is evaluated only after the dialog has been presented.
            stationViewModel.evaluateLocationStatus()
        }

        private fun navigateBack(activity: FindStationSearchActivity, view: View) {
            // Default back handling finishes the activity, which triggers the finish override and
            // its slide-down animation.
            activity.onBackPressed()
        }

        private fun showKeyboardOnSearchField(activity: FindStationSearchActivity) {
            // The keyboard service comes from CustomApplication's current activity, but the field
            // comes from the given activity. Nothing happens if there is no current activity or if
            // requestFocus fails.
            val context = CustomApplication.currentActivity.get()
            // The !! throws if the layout lacks editTextAddressSearch. onPause handles that case,
            // but this method does not.
            val searchField: View = activity.findViewById<View>(R.id.editTextAddressSearch)!!
            if (context != null && searchField.requestFocus()) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // showSoftInput returns false when the keyboard was not
                // shown, which triggers the fallback below.
                val shown = imm.showSoftInput(searchField, InputMethodManager.SHOW_FORCED)
                if (!shown) {
                    // Keyboard could not be shown directly; force the soft input visible on the current window
                    AppState.currentActivity.get()!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                }
            }
        }

    }
}
