/*
 * Drives an address search screen by holding the observable lists, colors, hints and view state
 * that the layout binds to. It feeds search text and the chosen filter to the page component, and
 * turns a chosen result into a Place handed to the transitioner. Construction sets the loading
 * state, wires scroll listeners, reads the current filter, loads history and favorites and
 * subscribes to search results. Each list item calls back into this same object to select or
 * remove a result. A pending promise, if one has been set, is resolved with the chosen position
 * before each transition.
 */
package app.search

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.RecyclerView
import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import app.bootstrap.AppState
import app.findaddress.AddressSearchBinding
import app.parking.payment2.PaymentComponent
import app.search.FindAddressViewState.EmptyViewState
import app.search.FindAddressViewState.ErrorViewState
import app.search.FindAddressViewState.LoadingViewState
import app.search.FindAddressViewState.PreviousResultsViewState
import app.search.FindAddressViewState.SearchResultsViewState
import clicks.CardPopoverController as SearchResult
import app.util.date.ObserverKey
import com.google.android.gms.common.api.ApiException
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.pages.find.FindAddressListItemFavoriteLocationProviderProtocol
import dk.brarono.okbilistkit.components.pages.find.FindAddressListItemPlaceProviderProtocol
import dk.brarono.okbilistkit.components.pages.find.parking.search.FilteredParkingSearchPageComponentProtocol
import dk.brarono.okbilistkit.entities.favorite_locations.Place
import dk.brarono.okbilistkit.entities.parking.search.FilteredParkingSearchStatus
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResultStatus
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchHistory
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult
import dk.brarono.okbilistkit.entities.parking.search.toLocationPoint
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.platformkit.ui.search.JalvoRioSearchDestinationError
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import me.tatarka.bindingcollectionadapter2.BR
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import logging.Logger2

class FindAddressComponent(
    private val context: AppCompatActivity,
    binding: AddressSearchBinding,
    private val transitioner: SearchTransitioner,
    private val pageComponent: FilteredParkingSearchPageComponentProtocol,
    private val showHistory: Boolean,
    private val allowPlaceLookup: Boolean
) : Component(), FindAddressViewModelState, SearchBarHandler, SearchResultSelector, PlaceHistoryRemover, PendingResultHolder{

    /**
     * Counts doSearch calls; only calls after the first one reach the page component.
     */
    private var searchCount: Int = 0
    /**
     * Resolved with the position of the selected result.
     */
    private var pendingResultPromise: Promise<GeoPoint, JalvoRioSearchDestinationError, Unit>? = null

    /**
     * Last text passed to doSearch; selectFilter runs it again under the new filter when it is not
     * empty.
     */
    private var currentSearchString = ""
    /**
     * Both colors are resolved once from the application context; selectFilter swaps them between
     * the hint and text fields to mark which filter is active.
     */
    private val whiteColor = ContextCompat.getColor(AppState.appContext, R.color.white)
    private val blueColor = ContextCompat.getColor(AppState.appContext, R.color.black_blue)
    /**
     * These start in the address-filter colors, matching the initial filterState.
     */
    @JvmField val addressHintColor = ObservableInt(blueColor)
    @JvmField val placeHintColor = ObservableInt(whiteColor)
    @JvmField val previousHintColor = ObservableInt(whiteColor)
    @JvmField val placeTextColor = ObservableInt(blueColor)
    /**
     * Exposed as clearSearch; onClearClicked toggles it.
     */
    private val clearSearchVisible = ObservableBoolean()
    /**
     * Starts with the area hint until selectFilter replaces it with the address or place hint.
     */
    private val searchFieldHint = ObservableField(context.getString(R.string.AREA_SEARCH_HINT))
    override val clearSearch: ObservableBoolean
        get() = clearSearchVisible
    override val searchFieldHintLabel: ObservableField<String?>
        get() = searchFieldHint
    override val searchItems = ObservableArrayList<Any>()

    /**
     * Maps each place item to the content item layout through the viewModel binding variable; used
     * for live search results.
     */
    override val placeResultItemBinding = OnItemBindClass<Any>()
        .map(FindAddressListItemPlaceProviderProtocol::class.java, BR.viewModel, dk.ok.android.findtank.business.R.layout.address_search_content_item)

    override val placeResultItems = ObservableArrayList<Any>()
    /**
     * Same item type as the live results, but bound to the layout for previous searches.
     */
    override val previousPlaceItemBinding = OnItemBindClass<Any>()
        .map(FindAddressListItemPlaceProviderProtocol::class.java, BR.viewModel, dk.ok.android.findtank.business.R.layout.address_search_content_item_previous)

    override val favoriteItems = ObservableArrayList<Any>()
    /**
     * Favorite items use their own layout, bound through the same viewModel variable.
     */
    override val previousItemBinding = OnItemBindClass<Any>()
        .map(FindAddressListItemFavoriteLocationProviderProtocol::class.java, BR.viewModel, dk.ok.android.findtank.business.R.layout.address_search_content_item_favorite)
    /**
     * Starts as loading and stays so until search results, history or favorites arrive.
     */
    override val viewState = ObservableField<FindAddressViewState>(LoadingViewState)
    private val filterState = ObservableField<SearchFilterState>(SearchFilterState.AddressFilterState)
    override val filterLabel = ObservableField<String>()
    override val loadingVisible = ObservableField(false)
    override val historyVisible = ObservableField(false)

    /**
     * Filter choices for the view switcher; each names the view ids it shows.
     */
    sealed class SearchFilterState(override val viewIds: IntArray) : ViewSwitcher.ViewState {
        object AddressFilterState : SearchFilterState(intArrayOf(dk.ok.android.findtank.business.R.id.filtered_address_search_address))

        object PlaceFilterState : SearchFilterState(intArrayOf(dk.ok.android.findtank.business.R.id.filtered_address_search_address))
    }

    /**
     * Runs once at construction in this order; the filter, history and result callbacks fire later
     * on the main thread, after the constructor has returned.
     */
    init {
        ObserverKey()

        // Hides the keyboard as soon as the user starts dragging one of the result lists
        val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a drag hides the keyboard; settling and idle states are
                // ignored.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val act = AppState.currentActivity.get()
                    // The search field is looked up in the current activity, which may already be
                    // gone, hence the null checks.
                    val searchField = if (act == null) null else act.findViewById<View>(dk.ok.android.findtank.business.R.id.editTextAddressSearch)
                    if (searchField != null) {
                        val systemService = searchField.context.getSystemService("input_method")
                        (systemService as InputMethodManager).hideSoftInputFromWindow(searchField.windowToken, 0)
                    } else {
                        // Without the field, the keyboard is hidden through the window of the
                        // current activity; if no activity is left there is nothing to do.
                        val manager = AppState.appContext.getSystemService("input_method") as InputMethodManager
                        val activity = AppState.currentActivity.get() ?: return
                        manager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                    }
                    searchField?.clearFocus()
                }
            }
        }
        viewState.set(LoadingViewState)
        // Both result lists share the one listener.
        binding.headerBinding.searchResultsList.addOnScrollListener(scrollListener)
        binding.headerBinding.previousResultsList.addOnScrollListener(scrollListener)
        // The stored filter picks the initial filter state; any value other than placeName falls
        // back to the address filter. selectFilter then writes the filter back and may repeat the
        // current search.
        pageComponent.currentFilter()
            .onMainValue( {
                selectFilter(
                    if (it == ParkingSearchFilter.placeName) SearchFilterState.PlaceFilterState
                    else SearchFilterState.AddressFilterState
                )
            })
        // Does nothing when showHistory is false, which leaves the view in the loading state until
        // search results arrive.
        loadHistoryAndFavorites()
        PaymentComponent.sendEvent(PaymentComponent.Event.SearchOpened)
        // Each notification replaces the whole result list and switches to the results view; a
        // failed search shows the error view.
        pageComponent.observeSearchResults().onMainNotification { results ->
            when (val status = (results as FilteredParkingSearchStatus.places).places) {
                is PlacesSearchResultStatus.autocomplete -> {
                    searchItems.clear()
                    // Each result is wrapped with this component as both selector and history
                    // remover, so taps and clears come back here.
                    searchItems.addAll(status.result.map { AddressSearchListItemViewModel(it, this, this) })
                    viewState.set(SearchResultsViewState)
                }
                is PlacesSearchResultStatus.failure -> viewState.set(ErrorViewState)
            }
        }

    }

    /**
     * After the page component removes the entry, history and favorites are both reloaded so the
     * lists and view state reflect the removal; a failure is only logged and the lists stay as
     * they were.
     */
    override fun removePlaceFromHistory(search: PlacesSearchResult) {
        pageComponent.removePlacesSearchFromHistory(search)
            .onMainValue( {
                loadHistoryAndFavorites()
            })
            .onMainError {
                Logger2.log(it.message)
            }
    }

    /**
     * Handles a tap on any item. Favorites and results that already have coordinates resolve the
     * pending promise and transition at once, while results without coordinates wait for a lookup.
     * Any other type is ignored.
     */
    override fun selectSearchResult(search: SearchResult) {
        if (search is FavoriteLocation) {
            // The promise is resolved before the transition, so its holder gets the position
            // first; with no promise set, only the transition happens.
            pendingResultPromise?.returnValue(LatLngPoint(search.latitude, search.longitude))
            // A favorite becomes a Place from its decoded name, its address and its latitude and
            // longitude.
            transitioner.transition(Place(search.getDecodedName(), search.address, LatLngPoint(search.latitude, search.longitude)))
            return
        }
        if (search is PlacesSearchResult) {
            if (search.place != null) {
                pendingResultPromise?.returnValue(search.place.toLocationPoint())
                // The autocomplete title and subtitle become the Place's name and address.
                transitioner.transition(Place(search.autocomplete.title, search.autocomplete.subtitle, search.place.toLocationPoint()))
            } else {
                // Without coordinates the place is looked up first; errors go to showLookupError.
                pageComponent.lookupPlace(search, allowPlaceLookup)
                    .onMainValue( {
                        pendingResultPromise?.returnValue(it.place.toLocationPoint())
                        transitioner.transition(Place(it.autocomplete.title, it.autocomplete.subtitle, it.place.toLocationPoint()))
                    })
                    .onMainError(this::showLookupError)
            }
        }
    }

    /**
     * Sets the two visibility flags from the lists and picks the view state: empty when both lists
     * are empty, otherwise previous results. For example, no history and two favorites sets
     * historyVisible true and loadingVisible false, and returns PreviousResultsViewState.
     */
    private fun updateViewState(
        favoriteLocations: ObservableArrayList<Any>,
        placeResults: ObservableArrayList<Any>
    ): FindAddressViewState {
        historyVisible.set(favoriteLocations.isNotEmpty())
        loadingVisible.set(placeResults.isNotEmpty())
        return if (favoriteLocations.isEmpty() && placeResults.isEmpty()) {
            EmptyViewState
        } else {
            PreviousResultsViewState
        }
    }

    /**
     * Wraps each history entry like a live result, so tapping or clearing it calls back into this
     * component.
     */
    private fun buildHistoryItems(history: PlacesSearchHistory): List<AddressSearchListItemViewModel> {
        return history.history.map { AddressSearchListItemViewModel(it, this, this) }
    }

    /**
     * The first call only records the text; each later call reads the current filter and searches
     * with it. For example, doSearch("a") followed by doSearch("ab") searches only for "ab". The
     * text is stored even when no search is made, so a filter change can repeat it.
     */
    override fun doSearch(searchString: String) {
        if (searchCount > 0) {
            pageComponent.currentFilter()
                .onMainValue( {
                    pageComponent.search(searchString, it)
                })
        }
        searchCount += 1
        currentSearchString = searchString
    }

    /**
     * Starts two independent requests. Each one rebuilds its own list and then recomputes the view
     * state from both lists, so whichever finishes last sets the final state.
     */
    private fun loadHistoryAndFavorites() {
        if (!showHistory) {
            return
        }
        pageComponent.retrieveHistory()
            .onMainResult( { result ->
                result.onValue( {
                    placeResultItems.let { list ->
                        list.clear()
                        list.addAll(buildHistoryItems(it))
                    }
                    // Computed with the favorites list as it stands, which may still be empty if
                    // favorites have not arrived yet.
                    viewState.set(updateViewState(favoriteItems, placeResultItems))
                }).onError {
                    Logger2.log(it.message)
                }
            })
        // Only a value is handled here; if the request fails, the favorites list is left as it
        // was.
        pageComponent.retrieveFavoriteLocations()
            .onMainValue( { favorites ->
                favoriteItems.clear()
                favoriteItems.addAll(favorites.map { FavoriteLocationListItem(this, it) })
                viewState.set(updateViewState(favoriteItems, placeResultItems))
            })
    }

    /**
     * Logs the failure, puts a status code in filterLabel and shows the error view. An
     * ApiException with status code 7 gives " (7)"; any other exception gives " (-1)".
     */
    private fun showLookupError(exception: Exception) {
        Logger2.log("[Autocomplete] error: " + exception.localizedMessage)
        filterLabel.set(
            StringBuilder()
                .append(" (")
                .append(if ((exception as? ApiException) != null) exception.statusCode else -1)
                .append(')').toString()
        )
        viewState.set(ErrorViewState)
    }

    /**
     * Stores the filter and writes the matching ParkingSearchFilter to the page component. It then
     * swaps the hint text and colors and repeats the current search if there is text.
     */
    fun selectFilter(filter: SearchFilterState) {
        val searchFilterState = filter
        filterState.set(searchFilterState)
        when (filter) {
            SearchFilterState.PlaceFilterState ->
                pageComponent.setFilter(ParkingSearchFilter.placeName)
            SearchFilterState.AddressFilterState -> {
                pageComponent.setFilter(ParkingSearchFilter.address)
            }
        }
        // The address filter colors the address hint and the place text blue and the other two
        // white; the place filter below does the opposite.
        if (filter == SearchFilterState.AddressFilterState) {
            searchFieldHint.set(context.getString(R.string.ADDRESS_ONLY_SEARCH_HINT))
            addressHintColor.set(blueColor)
            placeHintColor.set(whiteColor)
            previousHintColor.set(whiteColor)
            placeTextColor.set(blueColor)
            // The stored text is searched again under the new filter; doSearch skips the search if
            // this would be its first call.
            if (currentSearchString != "") {
                doSearch(currentSearchString)
                return
            }
            return
        }
        if (filter == SearchFilterState.PlaceFilterState) {
            searchFieldHint.set(context.getString(R.string.PLACE_SEARCH_HINT))
            addressHintColor.set(whiteColor)
            placeHintColor.set(blueColor)
            previousHintColor.set(blueColor)
            placeTextColor.set(whiteColor)
            if (currentSearchString != "") {
                doSearch(currentSearchString)
            }
        }
    }

    /**
     * ObservableBoolean notifies only on a change, so setting it to false first makes the set to
     * true notify observers even when the value was already true.
     */
    override fun onClearClicked(v: View) {
        clearSearchVisible.set(false)
        clearSearchVisible.set(true)
    }

    /**
     * The promise is kept until it is replaced; nothing clears it, so each later selection calls
     * returnValue on it again.
     */
    override fun setPendingResultPromise(promise: Promise<GeoPoint, JalvoRioSearchDestinationError, Unit>) {
        pendingResultPromise = promise
    }
}
