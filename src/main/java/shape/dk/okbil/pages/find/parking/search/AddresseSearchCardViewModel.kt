/*
 * Embeds the address search in a bottom-sheet dialog card, built from the current activity when
 * the object is created. The init block inflates the search layout and binds a
 * FindAddressComponent that reports a chosen place back through transition. The hosting dialog
 * calls onCardItemResume and setPopoverVisibilityObservable, then passes sheet states to
 * onDialogState. An expanded state stores the sheet view as keyboardHost and shows the keyboard,
 * and sliding down hides it again. A chosen place goes to the searchResult callback, and the card
 * is then hidden through the stored observable.
 */
package shape.dk.okbil.pages.find.parking.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.bootstrap.AppState
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.entities.favorite_locations.Place
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.findaddress.AddressSearchBinding
import logging.Logger
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.search.FindAddressComponent
import app.search.SearchTransitioner
import shape.dk.okbil.CustomApplication

class AddresseSearchCardViewModel(private val searchResult: (Place) -> Unit) : DaldaTraViewModel.CardItem, SearchTransitioner {
    /**
     * This is set by setPopoverVisibilityObservable and cleared by transition to hide the card.
     * While it is null, transition only forwards the place.
     */
    private var isCardVisible: ObservableBoolean? = null

    var filteredAddressSearchViewModel: FindAddressComponent? = null
    /**
     * This is true only after showKeyboard(true), which lets SlidingDownState skip hiding a
     * keyboard that was never shown.
     */
    private var keyboardShowing: Boolean = false
    private var hideSoftKeyboard: KeyboardHandler? = null
    /**
     * This is the expanded sheet's view, stored by onDialogState. showKeyboard finds the search
     * field in it and uses its window token, and it stays null until the first ExpandedState.
     */
    private var keyboardHost: View? = null

    init {
        val activity: BaseActivity? = CustomApplication.currentActivity.get()
        // The layout is inflated with no parent and is not attached. The cast below requires this
        // layout to produce an AddressSearchBinding.
        val itemAddressSearchLayoutBinding =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), R.layout.filtered_address_search, null, false)
        val addressSearchBinding: AddressSearchBinding = itemAddressSearchLayoutBinding as AddressSearchBinding

        val filteredParkingSearchPageComponentProtocol =
            AppComponentFactory.createFilteredParkingSearchPage()
        // Passing this as the SearchTransitioner makes a picked place arrive in transition. Both
        // flags are false here, while ParkingAddressSearchActivity passes true for both.
        filteredAddressSearchViewModel =
            FindAddressComponent(activity as AppCompatActivity,
                addressSearchBinding,
                this,
                filteredParkingSearchPageComponentProtocol,
                false, false)

        addressSearchBinding.setViewModel(filteredAddressSearchViewModel)
    }

    /**
     * Toggles software keyboard.
     *
     * @param on
     * `true` to turn on software keyboard and `false` to turn it off
     */
    private fun showKeyboard(on: Boolean) {
        // The flag is set even when keyboardHost is still null, in which case no keyboard is
        // shown.
        if (on) {
            keyboardShowing = true

            // Get input manager and show software keyboard
            if (keyboardHost != null) {
                val inputMgr = keyboardHost!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Shows the keyboard for the search field once it has taken focus; showSoftInput
                // needs a focused view.
                val searchField = keyboardHost!!.findViewById<View>(R.id.editTextAddressSearch)
                // If requestFocus returns false, showSoftInput is skipped because it needs a
                // focused view.
                if (searchField != null && searchField.requestFocus()) {
                    inputMgr.showSoftInput(searchField, InputMethodManager.SHOW_FORCED)
                }
            }
        } else {
            keyboardShowing = false

            // Hide software keyboard
            if (keyboardHost != null) {
                val inputMethodManager = keyboardHost!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    keyboardHost!!.windowToken,
                    0
                )
            } else {
                // With no host view, the keyboard is hidden using the token of whichever view has
                // focus in the current activity.
                val inputMethodManager =
                    AppState.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val activity = AppState.currentActivity.get()
                if (activity != null) {
                    inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
                }
            }
        }
    }

    /**
     * The card is identified by its fully qualified class name, for example
     * "shape.dk.okbil.pages.find.parking.search.AddresseSearchCardViewModel".
     */
    override val navigationIdentifier: String get() {
        return AddresseSearchCardViewModel::class.java.name
    }

    override val isDraggable: Boolean? get() {
        return super.isDraggable
    }

    override val isFinishing: Boolean? get() {
        return super.isFinishing
    }

    override fun onCardItemResume(
        infoPopoverViewModel: InfoPopoverViewModel?,
        hideSoftKeyboard: KeyboardHandler?,
        bottomSheetState: BottomSheetState?,
    ) {
        // This hides the popover's button and shows its cancel message with "ADRESSE". A null
        // popover is skipped.
        if (infoPopoverViewModel != null) {
            infoPopoverViewModel.buttonVisible?.set(false)
        }
        infoPopoverViewModel?.showCancelMessage("ADRESSE")
        this.hideSoftKeyboard = hideSoftKeyboard
    }

    override fun onDialogState(
        dialogState: BottomSheetState,
    ) {
        Logger.e("[DaldaTraDialog] $dialogState")

        if (dialogState is BottomSheetState.ExpandedState) {
            // keyboardHost must be set before showKeyboard, because showKeyboard reads it to find
            // the search field.
            keyboardHost = dialogState.view
            // Handle keyboard display
            showKeyboard(true)
        } else if (dialogState is BottomSheetState.SlidingUpState) {
            // Do nothing
        } else if (dialogState is BottomSheetState.SlidingDownState) {
            // The hide runs only when this card turned the keyboard on.
            if (keyboardShowing) {
                showKeyboard(false)
            }
        } else if (dialogState is BottomSheetState.DragToCollapsedState) {
            // A drag to collapse goes through handleBackPressEvent, which does nothing here and
            // returns false.
            handleBackPressEvent(null)
        } else if (dialogState is BottomSheetState.CollapsedState) {
            // Do nothing
        } else if (dialogState is BottomSheetState.UnknownState) {
            // Do nothing
        }
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    /**
     * This always returns false and ignores its argument, so the back press is never reported as
     * consumed.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    override fun transition(place: Place) {
        Logger.log("[transition] $place")
        // The place is forwarded to the caller before the card's visibility is set to false.
        searchResult.invoke(place)
        this.isCardVisible?.set(false)
    }
}
