/*
 * Backs a station list screen. Loading, result and error calls move viewState among four states
 * whose view ids a ViewSwitcher uses, while items holds one ItemStationViewModel per station. Each
 * row reports clicks and deletes back here. Clicks open station information through a weakly held
 * transitioner at user-initiated priority, and the try-again button is passed on to an optional
 * listener.
 */
package shape.dk.okbil.pages.find.station

import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField

import dk.ok.android.findtank.business.BR
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationInformationTransitioner
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher

import lists.syncList
import app.parking.payment2.PaymentComponent

import java.lang.ref.WeakReference

import me.tatarka.bindingcollectionadapter2.OnItemBind

import shape.dk.okbil.pages.find.MapViewModel
import shape.dk.okbil.pages.find.station.search.ItemStationViewModel
import shape.dk.okbil.pages.find.station.search.StationSearchCacheDeleterProtool
import shape.dk.okbil.pages.find.station.search.StationSearchClickedProtocol

class StationListViewModel(
    transitioner: StationInformationTransitioner,
    private val tryAgainClickedListener: MapViewModel.TryAgainClickedListener?
) : StationSearchClickedProtocol,
    StationSearchCacheDeleterProtool {

    val viewState = ObservableField<State>(State.LOADING)
    val items = ObservableArrayList<Any>()
    /**
     * Only ItemStationViewModel items get a variable and layout; no binding is set here for any
     * other item type.
     */
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, _, item ->
        when (item) {
            is ItemStationViewModel -> itemBinding.set(BR.viewModel, R.layout.item_station)
        }
    }

    /**
     * Held weakly so this view model does not keep the transitioner alive; once it is collected,
     * lookupStation does nothing.
     */
    private val transitioner = WeakReference(transitioner)

    fun setStations(stations: List<StationProtocol>) {
        // An empty result switches to EMPTY without clearing items, so earlier rows stay in the
        // list.
        if (stations.isEmpty()) {
            viewState.set(State.EMPTY)
        } else {
            val stationViewModels: List<ItemStationViewModel> = stations.map {
                ItemStationViewModel(it, this, this)
            }

            // The same size, e.g. 4 old rows and 4 new, goes through syncList; a change in size,
            // e.g. 4 to 6, clears and refills the list.
            if (items.size == stationViewModels.size) {
                items.syncList(stationViewModels)
            } else {
                items.clear()
                items.addAll(stationViewModels)
            }

            viewState.set(State.CONTENT)
        }
    }

    fun errorLoadingStations(error: Exception) {
        viewState.set(State.ERROR)
    }

    fun startLoading() {
        viewState.set(State.LOADING)
    }

    override fun lookupStation(station: StationProtocol) {
        transitioner.get()
            ?.loadStationInformation(station, DialogPriority.userInitiated)
    }

    override fun delete(station: StationProtocol) {
        // Intentionally empty.
    }


    fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    /**
     * Each state lists the view ids it stands for; every state here passes a single id.
     */
    sealed class State(vararg viewId: Int) : ViewSwitcher.ViewState {

        override val viewIds: IntArray = viewId

        object CONTENT : State(R.id.list_stations)
        object LOADING : State(R.id.list_stations_loading)
        object EMPTY : State(R.id.list_stations_empty)
        object ERROR : State(R.id.list_stations_error)

    }

    /**
     * Does nothing when no listener was supplied.
     */
    fun tryAgainClicked(view: View) {
        tryAgainClickedListener?.tryAgainClicked(MapViewModel.TryAgainClickedListenerType.stations)
    }
}
