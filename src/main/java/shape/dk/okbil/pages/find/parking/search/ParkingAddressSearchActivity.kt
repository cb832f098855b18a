/*
 * Hosts the same address search as a full-screen activity, binding a FindAddressComponent to its
 * layout with this activity as the transitioner. Each resume focuses the search field and shows
 * the keyboard after a 100 ms delay, and each pause hides the keyboard and clears focus. When a
 * place is chosen, its latitude and longitude are returned in a result Intent and the activity
 * finishes. Callers start it with the Intent from getIntentContext.
 */
package shape.dk.okbil.pages.find.parking.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import app.databinding3.FilteredAddressSearchLayoutBinding
import app.bootstrap.AppState
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.entities.favorite_locations.Place
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import app.search.FindAddressComponent
import app.search.SearchTransitioner

class ParkingAddressSearchActivity : BaseActivity(), SearchTransitioner {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The included filteredAddressSearch binding from this layout is the one handed to the
        // component below.
        val binding = DataBindingUtil.setContentView<FilteredAddressSearchLayoutBinding>(this, R.layout.activity_parking_search)

        val filteredParkingSearchPageComponentProtocol =
            AppComponentFactory.createFilteredParkingSearchPage()
        // Both flags are true here, while the dialog card passes false for both.
        val findAddressComponent = FindAddressComponent(
            this,
            binding.filteredAddressSearch,
            this,
            filteredParkingSearchPageComponentProtocol,
            true,
            true
        )

        binding.filteredAddressSearchViewModel = findAddressComponent
        setSupportActionBar(binding.toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.setNavigationIcon(dk.brarono.okarrivalkit.R.drawable.logo_station_information_cancel)
        // The navigation icon acts as cancel through onBackPressed. No result is set on that path.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onPause() {
        super.onPause()
        // This prefers the search field's own window token. Without the field, it falls back to
        // the focused view of the current activity, and it returns early if there is none.
        val view = findViewById<View>(R.id.editTextAddressSearch)
        if (view != null) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            val inputMethodManager =
                AppState.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val activity = AppState.currentActivity.get() ?: return
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }
        view?.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        // This runs 100 ms after onResume on the looper of the thread that calls onResume.
        Handler().postDelayed(
            {
                val context: Context? = AppState.currentActivity.get()
                // The !! throws if the layout has no editTextAddressSearch view.
                val searchInputEntity: View = findViewById<View>(R.id.editTextAddressSearch)!!

                if (context != null && searchInputEntity.requestFocus()) {
                    val inputMgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val isKeyboardShown = inputMgr.showSoftInput(searchInputEntity, InputMethodManager.SHOW_FORCED)

                    // Fall back to the window's soft input mode when the keyboard was not shown
                    if (!isKeyboardShown) {
                        val activity = AppState.currentActivity.get()!!
                        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                    }
                }
            },
            100L
        )
    }

    override fun transition(place: Place) {
        val intent = Intent()
        intent.putExtra("latitude", place.location.latitude)
        intent.putExtra("longitude", place.location.longitude)
        // The result code is FIND_PARKING_ADDRESS_REQUEST_CODE (1337), not RESULT_OK. Callers must
        // compare resultCode with it and read the "latitude" and "longitude" extras.
        setResult(FIND_PARKING_ADDRESS_REQUEST_CODE, intent)
        finish()
    }

    companion object {
        /**
         * This returns a plain explicit Intent with no extras.
         */
        fun getIntentContext(context: Context): Intent {
            return Intent(context, ParkingAddressSearchActivity::class.java)
        }

        const val FIND_PARKING_ADDRESS_REQUEST_CODE = 1337

    }
}
