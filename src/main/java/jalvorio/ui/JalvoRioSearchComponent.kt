/*
 * Switches a directions screen between a search view and a map view. Changes go through the
 * observable state, which starts on SearchState. It builds a search bar component and a view model
 * around its own new JalvoRioPageComponent. The view model can also set the state through its
 * callback. transition hides the keyboard, puts the chosen place's title into the destination text
 * and switches to MapState.
 */
package jalvorio.ui

import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import databinding.ActivitySmartDirectionsBinding as SmartDirectionsBinding
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.pages.find.parking.search.FilteredParkingSearchPageComponentProtocol
import dk.brarono.okbilistkit.entities.favorite_locations.Place
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import app.search.FindAddressComponent as SearchBarComponent
import app.search.SearchTransitioner as SearchNavigator
import app.mappins.JalvoRioMapViewModel as SmartDirectionsSearchViewModel

class JalvoRioSearchComponent(
    activity: AppCompatActivity,
    searchBinding: SmartDirectionsBinding,
    val searchComponent: FilteredParkingSearchPageComponentProtocol
) : Component(), SearchNavigator {

    /**
     * ObservableField lets bound views react to each set call.
     */
    val state: ObservableField<SearchViewState> = ObservableField(SearchViewState.SearchState.instance)

    val searchBar = SearchBarComponent(
        activity,
        searchBinding.jalvoRioSearch,
        this,
        this.searchComponent,
        true,
        true

    )
    /**
     * The view model gets its own new JalvoRioPageComponent, and its state changes are
     * written straight into state.
     */
    val viewModel = SmartDirectionsSearchViewModel(
        JalvoRioPageComponent(),
        { newState: SearchViewState -> state.set(newState) },
        activity
    )


    override fun transition(place: Place) {
        // "input_method" is the system service name for the input method manager; it is looked up
        // through the application context.
        val ime = AppState.appContext.getSystemService("input_method") as InputMethodManager
        val activity = AppState.currentActivity.get()
        // With no current activity the keyboard is not hidden, but the text and state still
        // change.
        if (activity != null) {
            ime.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }

        // The destination text is set before the map state is shown.
        viewModel.state.destinationText.set(place.title)
        state.set(SearchViewState.MapState.instance)
    }

    /**
     * Each state carries the view ids that ViewSwitcher uses for that view.
     */
    sealed class SearchViewState(override val viewIds: IntArray) : ViewSwitcher.ViewState {
        class MapState : SearchViewState(intArrayOf(R.id.map_view)) {
            companion object {
                val instance: MapState = MapState()
            }
        }

        class SearchState : SearchViewState(intArrayOf(R.id.smart_directions_search)) {
            companion object {
                @JvmField val instance: SearchState = SearchState()
            }
        }
    }
}
