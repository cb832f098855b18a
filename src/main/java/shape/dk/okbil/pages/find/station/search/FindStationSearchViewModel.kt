/*
 * Runs the station search screen. It starts in the loading state, loads the search history and
 * subscribes to search results from the page component, then moves viewState between loading,
 * previous, empty, error and content as results, history and typed text arrive. Typed text goes
 * through doSearch, which stores the term and the time of the key press, sends the term to the
 * page component and schedules trackSearchIfAppropriate. That check reports each distinct settled
 * term once through PaymentComponent. Rows call back into lookupStation and delete, which open
 * station information or remove a history entry and refresh the history list.
 */
package shape.dk.okbil.pages.find.station.search

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import lists.syncList as syncWith
import com.google.android.gms.common.api.ApiException
import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.station.StationSortComponentInterface
import app.databinding3.FindStationSearchBinding
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.station.FindStationSearchPageComponent
import dk.brarono.okbilistkit.components.models.station.FindStationSearchPageComponentInterface
import dk.brarono.okbilistkit.components.models.station.search.StationSearchHistoryCacheError
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationInformationTransitioner
import dk.brarono.okbilistkit.entities.station.search.StationSearchResultStatus
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import app.util.date.ObserverKey
import app.parking.payment2.PaymentComponent
import app.search.SearchBarHandler
import shape.dk.okbil.CustomApplication
import app.bootstrap.AppState
import app.payment.TimeUtils
import java.util.Date

class FindStationSearchViewModel(
    private val context: AppCompatActivity,
    binding: FindStationSearchBinding,
    private val transitioner: StationInformationTransitioner
) : SearchBarHandler, StationSearchClickedProtocol, StationSearchCacheDeleterProtool, LifecycleObserver {

    /**
     * ObservableBoolean notifies only when its value changes, so onClearClicked writes false and
     * then true to fire a change on every tap.
     */
    override val clearSearch: ObservableBoolean = ObservableBoolean()

    override val searchFieldHintLabel: ObservableField<String?> =
        ObservableField<String?>(context.getString(R.string.search_hint_find_stations))

    /**
     * Rows for the current search results; history rows are kept apart in itemsPrevious, so each
     * state can test whether the other list is empty.
     */
    val items: ObservableList<Any> = ObservableArrayList<Any>()
    val itemsPrevious: ObservableList<Any> = ObservableArrayList<Any>()

    /**
     * Binds ItemStationViewModel rows to the results layout; itemViewPrevious binds the same class
     * to the history layout.
     */
    val itemView: OnItemBindClass<Any> = OnItemBindClass<Any>()
            .map(ItemStationViewModel::class.java, 3, dk.ok.android.findtank.business.R.layout.item_station)

    val itemViewPrevious = OnItemBindClass<Any>()
            .map(ItemStationViewModel::class.java, 3, dk.ok.android.findtank.business.R.layout.item_station_previous)

    /**
     * Only one state is active at a time; the init block, the search, history and error handlers,
     * and doSearch all write to it.
     */
    val viewState: ObservableField<State> = ObservableField<State>(State.LOADING)
    /**
     * Holds the suffix shown with the error view, in the form " (code)".
     */
    val errorCode: ObservableField<String> = ObservableField<String>()

    /**
     * Counts calls to doSearch; the first call only increments it and has no other effect.
     */
    private var searchCount = 0
    /**
     * The last non-empty term passed to doSearch; it is read by trackSearchIfAppropriate.
     */
    private var lastSearchString: String? = null
    /**
     * Null until the first non-empty search; while null, trackSearchIfAppropriate returns without
     * doing anything.
     */
    private var lastKeyPressTime: Date? = null
    /**
     * Identifies this screen's subscription to the page component's search results.
     */
    private val observerKey = ObserverKey()

    /**
     * The last term sent as a search action; it stops the same term from being sent twice in a
     * row.
     */
    private var lastTrackedSearchTerm: String? = null

    /**
     * Built from app-wide instances; supportCache.value must be a StationSortComponentInterface,
     * or the cast throws a ClassCastException.
     */
    private val pageComponent: FindStationSearchPageComponentInterface = FindStationSearchPageComponent(
            AppComponentFactory.instance.okStations,
            AppComponentFactory.instance.supportCache.value as StationSortComponentInterface,
            AppComponentFactory.instance.pinCache)

    /**
     * Each state carries the view ids tied to it through ViewSwitcher.ViewState.
     */
    sealed class State(override val viewIds: IntArray) : ViewSwitcher.ViewState {
        object LOADING : State(intArrayOf(dk.ok.android.findtank.business.R.id.search_results_loading))
        object PREVIOUS : State(intArrayOf(dk.ok.android.findtank.business.R.id.previous_search_results))
        object EMPTY : State(intArrayOf(dk.ok.android.findtank.business.R.id.search_and_previous_empty))
        object ERROR : State(intArrayOf(dk.ok.android.findtank.business.R.id.search_results_error))
        object CONTENT : State(intArrayOf(dk.ok.android.findtank.business.R.id.search_results))
    }

    /**
     * Shared by both lists, so starting to drag either one hides the keyboard.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                removeKeyboard()
            }
        }
    }

    /**
     * History is requested after LOADING is set, so setPreviousStations can replace LOADING with
     * PREVIOUS or EMPTY while no results exist.
     */
    init {
        viewState.set(State.LOADING)
        binding.resultsList.addOnScrollListener(scrollListener)
        binding.suggestionsList.addOnScrollListener(scrollListener)
        retrieveHistory()

        PaymentComponent.instance.sendEvent(PaymentComponent.Event.SearchOpened)

        // Each content or failure status that arrives on the main thread goes to
        // onStationSearchResultStatus.
        pageComponent.observeSearchResults(observerKey).onMainNotification { status ->
            onStationSearchResultStatus(status)
        }
        // First check runs one second after the page is created; later checks follow key presses.
        Handler().postDelayed({ trackSearchIfAppropriate() }, 1000)
    }

    /**
     * Runs on ON_RESUME and ON_PAUSE only when this object is registered as a lifecycle observer,
     * so location updates stop while the screen is paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setupLocationObserving() {
        Logger2.info("")
        pageComponent.setupLocationObserving()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopLocationObserving() {
        Logger2.info("")
        pageComponent.stopLocationObserving()
    }

    fun onResume() {

    }

    fun onPause() {

    }

    fun onStationSearchResultStatus(searchResultStatus: StationSearchResultStatus) {
        when (searchResultStatus) {
            is StationSearchResultStatus.content -> handleStationSearchResult(searchResultStatus)
            is StationSearchResultStatus.failure -> handleFailure(searchResultStatus)
        }
    }

    private fun handleStationSearchResult(searchResultStatus: StationSearchResultStatus.content) {
        // syncWith replaces the rows with fresh view models, and the state becomes CONTENT even
        // when the result list is empty.
        items.syncWith(searchResultStatus.result.map{ ItemStationViewModel(it, this, this) })
        viewState.set(State.CONTENT)
    }

    private fun handleFailure(searchResultStatus: StationSearchResultStatus.failure) {
        Logger2.log("[Station Search] error: ${searchResultStatus.error.localizedMessage}")
        setErrorState(searchResultStatus.error)
    }

    private fun setErrorState(it: Exception) {
        Logger2.log("[StationSearch] error: ${it.localizedMessage}")
        // An ApiException shows its status code; any other exception shows -1. For example, status
        // 7 gives " (7)" and an IOException gives " (-1)".
        errorCode.set(" (${(it as? ApiException)?.statusCode ?: -1})")
        viewState.set(State.ERROR)
    }

    /**
     * Looks for the search field in the current activity and hides the keyboard through that
     * field's window token. If the field is not found, it falls back to AppState.hideSoftInput.
     */
    private fun removeKeyboard() {
        val view = CustomApplication
                .currentActivity
                .get()
                ?.findViewById<View>(dk.ok.android.findtank.business.R.id.editTextAddressSearch)
        if (view != null) {
            val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            AppState.hideSoftInput()
        }
        // Clearing focus also stops the field from keeping the cursor after the keyboard is gone.
        view?.clearFocus()
    }

    /**
     * On success, the page component returns the remaining history, which is shown again through
     * refreshPreviousStations.
     */
    override fun delete(station: StationProtocol) {
        pageComponent.removeStationSearchFromHistory(station)
            .onMainValue{ this.refreshPreviousStations(it) }
            .onMainError{ this.reportDeleteError(it) }
    }

    fun reportDeleteError(error: StationSearchHistoryCacheError) {
        setErrorState(error)
    }

    // region Station search results in place

    private fun retrieveHistory() {
        pageComponent
                .retrieveHistory()
                .onMainValue { setPreviousStations(it) }
                .onMainError { reportHistoryError(it) }
    }

    /**
     * History becomes the visible state only while there are no current results. Non-empty history
     * gives PREVIOUS, and empty history gives EMPTY. If results exist, viewState is left
     * unchanged.
     */
    fun setPreviousStations(it: List<StationProtocol>) {
        itemsPrevious.syncWith(it.map { ItemStationViewModel(it, this, this) })

        if (it.isNotEmpty() && items.isEmpty()) {
            viewState.set(State.PREVIOUS)
        }

        if (it.isEmpty() && items.isEmpty()) {
            viewState.set(State.EMPTY)
        }
    }

    /**
     * Follows the same state rules as setPreviousStations, using the history list returned after a
     * delete.
     */
    private fun refreshPreviousStations(it: List<StationProtocol>) {
        itemsPrevious.syncWith(it.map { ItemStationViewModel(it, this, this) })

        if (it.isNotEmpty() && items.isEmpty()) {
            viewState.set(State.PREVIOUS)
        }

        if (it.isEmpty() && items.isEmpty()) {
            viewState.set(State.EMPTY)
        }
    }

    fun reportHistoryError(it: StationSearchHistoryCacheError) {
        setErrorState(it)
    }

    // endregion

    // region Updating a selection

    override fun lookupStation(station: StationProtocol) {
        // The station information is opened only after the lookup succeeds; a failure shows the
        // error state.
        pageComponent
                .lookupStation(station)
                .onMainValue { openStationInformation(station) }
                .onMainError { reportLookupError(it) }
    }

    private fun openStationInformation(station: StationProtocol) {
        removeKeyboard()
        transitioner.loadStationInformation(station, DialogPriority.userInitiated)
        // Reloads history so that itemsPrevious is read again from the page component after the
        // lookup.
        retrieveHistory()
    }

    fun reportLookupError(it: Exception) {
        setErrorState(it)
    }

    // endregion

    /**
     * Tracks the last search string once more than 2 seconds have passed
     * since the last key press, unless that term was already tracked.
     */
    private fun trackSearchIfAppropriate() {
        val lastKeyPressTime = this.lastKeyPressTime
        // Example: a key press at 10000 ms and a check at 11000 ms gives 1000, which is 2000 or
        // less, so another check is scheduled. A check at 12500 ms gives 2500, so the term is
        // sent.
        if(lastKeyPressTime != null) {
            val currentTime = TimeUtils.currentTimeMillis()
            val protentialKeyPressTime = currentTime - lastKeyPressTime.time

            if (protentialKeyPressTime <= 2000) {
                Handler().postDelayed({ trackSearchIfAppropriate() }, 1000)
            }

            // The check on lastTrackedSearchTerm reduces to lastTrackedSearchTerm !=
            // lastSearchString. Because each doSearch starts its own chain of checks, this stops
            // several chains from sending the same term.
            if (protentialKeyPressTime > 2000
                && lastSearchString != null
                && lastSearchString!!.isNotEmpty()
                && (lastTrackedSearchTerm == null
                    || (lastTrackedSearchTerm != null
                        && lastTrackedSearchTerm != lastSearchString))) {

                val currentSearchString = lastSearchString!!
                lastTrackedSearchTerm = currentSearchString

                // The action carries the term and the number of result rows at the moment of
                // sending.
                val action = PaymentComponent.Action.StationSearch.Search(currentSearchString, items.size)
                PaymentComponent
                        .instance
                        .sendAction(PaymentComponent.Action.SearchAction(action))
            }
        }
    }

    /**
     * After the first call, an empty string shows PREVIOUS or EMPTY depending on the history rows.
     * A non-empty string records the term and key-press time, schedules a tracking check one
     * second later and starts the search.
     */
    override fun doSearch(searchString: String) {
        if (searchCount > 0) {
            if (searchString == "" && itemsPrevious.isEmpty()) {
                viewState.set(State.EMPTY)
            }
            // Show previous searches if we have them
            if (searchString == "" && itemsPrevious.isNotEmpty()) {
                viewState.set(State.PREVIOUS)
            }

            if (searchString != "") {
                lastSearchString = searchString
                lastKeyPressTime = Date(TimeUtils.currentTimeMillis())
                Handler().postDelayed({ trackSearchIfAppropriate() }, 1000)
                pageComponent.searchText(searchString)
            }
        }

        searchCount++
    }

    /**
     * Writing false and then true makes bound observers see a change even when the value is
     * already true.
     */
    override fun onClearClicked(v: View) {
        clearSearch.set(false)
        clearSearch.set(true)
    }
}
