/*
 * Shows the user's favourite locations as rows in a card of a bottom-sheet flow. At construction
 * it subscribes to the favourite-locations stream under observerKey. Each main-thread notification
 * rebuilds items, with one row model per location. Tapping a row hands that location to the
 * delegate and hides the card. The host must call setPopoverVisibilityObservable before any row is
 * tapped, because the click handler reads the lateinit isCardVisible. onAddLocationClicked loads
 * the page state before it asks to add a new favourite.
 */
package shape.dk.okbil.pages.find.favourite_locations

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean

import app.di.AppComponentFactory

import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler

import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

import app.util.date.ObserverKey

import app.parking.payment2.PaymentComponent

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationItemViewModel

class FavouriteLocationMapViewModel(favouriteLocationsSelectedDelegate: FavouriteLocationsSelectedDelegate) :
    DaldaTraViewModel.CardItem {

    /** UI **/
    val itemView: OnItemBindClass<in Any> = OnItemBindClass<Any>()
        .map(FavouriteLocationsMapItemViewModel::class.java, 3, R.layout.fav_location_map_list_item)

    /** Adapter **/
    val items: ObservableArrayList<Any> = ObservableArrayList()

    /** Observables **/
    internal lateinit var isCardVisible: ObservableBoolean // True while the card popover is shown

    /** Component **/
    private val pageComponent = AppComponentFactory.favoriteLocationsFlow()
    /**
     * The same key is passed to observeFavoriteLocations to identify this view model's
     * subscription.
     */
    private val observerKey = ObserverKey()

    /**
     * ViewModel Lifecycle
     */

    init {
        // Each notification replaces the list. items is cleared and refilled from it, so an empty
        // notification leaves the card with no rows.
        pageComponent.observeFavoriteLocations(observerKey)
            .onMainNotification { locations ->
                items.clear()

                locations.forEach {
                    // The click lambda captures this location. A tap first passes it to the
                    // delegate and then sets isCardVisible to false, which throws if the
                    // observable was never set.
                    items.add(
                        FavouriteLocationsMapItemViewModel(
                            name = it.getDecodedName(),
                            address = it.address,
                            iconResId = FavoriteLocationItemViewModel(it).retrieveIcon(),
                            onClick = {
                                favouriteLocationsSelectedDelegate.selectedFavoriteLocation(it)

                                isCardVisible.set(false)
                            })
                    )
                }
            }
    }

    /**
     * Lifecycle Responses
     */
    override fun onCardItemResume(infoPopover: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, state: BottomSheetState?) {
        infoPopover?.showCancelMessage("FAVORITLOKATIONER")
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    /**
     * User Interaction
     */

    // add new location
    fun onAddLocationClicked() {
        // The add request is sent only after loadState delivers a value on main. Its own result is
        // ignored.
        pageComponent.loadState()
            .onMainValue {
                pageComponent.addFavoriteLocation()
                    .onMainValue { }
            }
    }

    /**
     * Overrides
     */
    override val navigationIdentifier: String = "FavouriteLocationMap"

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        // A null argument throws here, so the host must supply a real observable.
        this.isCardVisible = isCardVisible!!
    }

    /**
     * This always returns false and never claims the back press.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    override fun onDialogState(dialogState: BottomSheetState) {}

    override val isCardItemIntermediate: Boolean get() {
        return false
    }
}
