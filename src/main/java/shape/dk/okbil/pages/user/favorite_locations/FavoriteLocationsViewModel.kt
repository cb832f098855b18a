/*
 * Backs the favorite locations list screen. Construction records a screen-visit event and
 * subscribes to the flow's favorite locations under this instance's observer key. Each
 * notification, handled on the main thread, either switches the view state to EMPTY or rebuilds
 * the items as row view models and switches to CONTENT. Pressing create first waits for the flow's
 * loadState and then starts the add flow. When the add flow reports true, a notification informer
 * card is shown in a bottom sheet.
 */
package shape.dk.okbil.pages.user.favorite_locations

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField

import app.di.AppComponentFactory
import app.favoritelocations.FavoriteLocationsFlow
import navigation.DialogCategory
import app.parking.payment2.PaymentComponent
import app.util.date.ObserverKey

import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import logging.Logger2

class FavoriteLocationsViewModel {

    /// Properties

    private val pageComponent: FavoriteLocationsFlow = AppComponentFactory.instance.createAddFavoriteLocation()
    /**
     * The key identifies this view model's subscription to the favorite locations stream.
     */
    private val observerKey = ObserverKey()

    /**
     * The screen stays in LOADING until the first notification arrives.
     */
    val viewState = ObservableField<State>(State.LOADING)
    var items = ObservableArrayList<Any>()
    // 3 is the binding variable id used by the item layout
    val itemView: OnItemBindClass<Any> = OnItemBindClass<Any>().map(FavoriteLocationItemViewModel::class.java, 3, R.layout.viewmodel_item_favorite_location)

    /// Constructor

    init {
        trackScreenVisit()
        reloadFavoriteLocations()
    }

    /// Actions

    fun onCreateFavoriteLocationPressed() {
        Logger2.log("[FavoriteLocationsViewModel] -> Start Add Favoritelocaiton Flow")
        // The add flow starts only after loadState has delivered a value on the main thread.
        pageComponent.loadState().onMainValue {
            presentAddFavoriteLocationViewController()
        }
    }

    /// Logic

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.FavoriteLocationsVisited)
    }

    private fun reloadFavoriteLocations() {
        pageComponent.observeFavoriteLocations(observerKey).onMainNotification { list ->
            if (list.isEmpty()) {
                viewState.set(State.EMPTY)
            } else {
                // Clearing first makes each notification replace the rows rather than append to
                // them; for example, a list of 3 arriving after a list of 2 leaves 3 rows, not 5.
                items.clear()
                viewState.set(State.CONTENT)
                for (location in list) {
                    items.add(FavoriteLocationItemViewModel(location))
                }
            }
        }
    }

    private fun presentAddFavoriteLocationViewController() {
        pageComponent.addFavoriteLocation().onMainValue { informAboutNotifications ->
            // The result tells whether the user should be informed about notifications
            if (informAboutNotifications == true) {
                this.informAboutNotifications()
            }
        }
    }

    private fun informAboutNotifications() {
        Logger2.log("[FavoriteLocationsViewModel] -> InformAboutNotifications")

        // The completion is empty, so the user's answer on the card is not used here.
        val viewModel = FavoriteLocationNotificationInformerViewModel {
        }
        val cardViewModel: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.FavouriteLocationsInformNotifications)
        // Makes the card wrap its content height instead of using the sheet's default size.
        cardViewModel.wrapHeight.set(true)

        DaldaTraCreator(cardViewModel).createNavigationControllerAndPresent(viewModel, true)
    }

    /**
     * Each state lists the view ids that the ViewSwitcher shows for it.
     */
    sealed class State : ViewSwitcher.ViewState {
        object LOADING : State() {
            override val viewIds: IntArray = intArrayOf(dk.brarono.okarrivalkit.R.id.loading)
        }

        object CONTENT : State() {
            override val viewIds: IntArray = intArrayOf(dk.brarono.cryptokid.R.id.content)
        }

        object EMPTY : State() {
            override val viewIds: IntArray = intArrayOf(R.id.empty_favorite_locations)
        }
    }
}
