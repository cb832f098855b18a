/*
 * Drives the name-and-address step of adding a favourite location, exposing bindable form fields
 * and a promise that the surrounding flow awaits. addFavoriteLocation hands out a fresh promise.
 * Typing a name (textChangedListener) or picking an address (changeAddressPressed) updates
 * inputText or place, whose setters rerun validateInput. validateInput in turn calls
 * didUpdateInput to refresh the bound texts and arm or disarm the header's save action. Pressing
 * the armed action resolves the promise as completed, while a back press or dragging the sheet
 * collapsed resolves it as cancelled, and the flow then reports progress or failure through
 * addingFavoriteLocation and failedAddingFavoriteLocation.
 */
package shape.dk.okbil.pages.user.favorite_locations

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.adapters.TextViewBindingAdapter
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationError
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationStatusType
import dk.brarono.okbilistkit.entities.favorite_locations.Place
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.actions2.LatLngPoint
import app.map.overlay.EditTextInputFilter
import app.favoritelocations.FavoriteLocationsFlow
import app.di.AppComponentFactory
import app.bootstrap.SharedApplication
import app.favorites.FavoriteLocationCreationData
import app.parking.payment2.PaymentComponent
import navigation.DialogCategory
import logging.Logger2
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.setObservableColor
import shape.dk.okbil.pages.find.parking.search.AddresseSearchCardViewModel

/**
 * Acts both as a navigation step that yields a result promise and as a card shown in the
 * bottom-sheet dialog, which supplies its header through onCardItemResume.
 */
class AddFavoriteLocationViewModelProviderStepViewModel: AddFavoriteLocationProviderNavigationStepInterface,
    DaldaTraViewModel.CardItem {

    val encodingInputFilter = arrayOf(EditTextInputFilter())
    /**
     * Created per instance and used only in init to read the two notification flags.
     */
    private val pageComponent: FavoriteLocationsFlow = AppComponentFactory.createAddFavoriteLocation()

    /**
     * Written only by validateInput; it is true when the name is non-blank and a place is chosen,
     * and createFavoriteLocation and the address callback read it.
     */
    var isInputValid = false

    // 1: home, 2: work, 3: other
    private var type: Int = 1

    /**
     * Null until the flow calls addFavoriteLocation, so before that both saving and back presses
     * resolve nothing.
     */
    private var addFavoriteLocationPromise: Promise<FavoriteLocationStatusType, AddFavoriteLocationError, Unit>? = null

    /**
     * Assigned only in onCardItemResume, so every header update before that is skipped by the
     * null-safe calls.
     */
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    private var hideSoftKeyboard: KeyboardHandler? = null

    private var keyboardShowing: Boolean = false
    /**
     * Set from the expanded sheet's view; while it is still null, hiding the keyboard falls back
     * to the current activity's window.
     */
    private var keyboardHost: View? = null

    /**
     * Starts false, is overwritten by the stored preference in init and by toggledNotification,
     * and its value at save time goes into the creation data.
     */
    var notificationSwitchValue = false

    var shouldShowNotificationSwitch = false

    /**
     * Stores the chosen type and prefills the name: type 2 sets the work label, type 3 clears it,
     * and any value outside 1 to 3 throws IllegalArgumentException.
     */
    private val didPresFavoriteIcon: (Int) -> Unit = { type ->
        this.type = type

        nameText.set(
            when (type) {
                1 -> SharedApplication.context.resources.getString(R.string.FAVORITE_LOCATIONS_TYPE_HOME_TEXT)
                2 -> SharedApplication.context.resources.getString(R.string.FAVORITE_LOCATIONS_TYPE_WORK_TEXT)
                3 -> ""
                else -> throw IllegalArgumentException()
            }
        )
    }

    val favoriteLocationsIconsViewModel = FavoriteLocationsIconsViewModel(pressed = didPresFavoriteIcon)

    val showEditName = ObservableField(true)
    val nameText = ObservableField<String>()
    val addressText: ObservableField<String> = ObservableField()

    /**
     * Fed by textChangedListener; each assignment revalidates, so every keystroke reaches
     * didUpdateInput.
     */
    private var inputText = ""
        private set(value) {
            field = value
            validateInput()
        }

    private var addressInput: String? = ""
        private set(value) {
            field = value
            validateInput()
        }

    /**
     * Assigning null stores it but returns before validating, so the entry state is not refreshed
     * in that case.
     */
    private var place: Place? = null
        set(value) {
            field = value
            value ?: return

            // Updates address text
            addressInput = value.formattedName()

            // Calls on address changed, but may still be invalid
            // if name is empty
            validateInput()
        }

    /**
     * Runs after each validation with the current validity. It mirrors the private inputs into the
     * bound texts, then either colours the save text red and points the header action at
     * createFavoriteLocation, or greys it and installs a no-op action.
     */
    var didUpdateInput: ((Boolean) -> Unit)? = { isActive ->

        nameText.set(inputText)
        addressText.set(addressInput)

        if (isActive) {
            daldaTraHeaderViewModel?.saveTextColor?.let {
                setObservableColor(
                    CustomApplication,
                    R.color.dialog_text_red,
                    it
                )
            }

            daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback {
                createFavoriteLocation()
            }

        } else {
            daldaTraHeaderViewModel?.saveTextColor?.let {
                setObservableColor(
                    CustomApplication,
                    R.color.typical_header_color_opacity_25,
                    it
                )
            }
            daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { }
        }
    }

    /**
     * Both lookups report their results on the main thread, and a null result is treated as false.
     */
    init {
        pageComponent.hasShownNotificationPrompt()
            .onMainValue { shouldShowNotificationPrompt ->
                if (shouldShowNotificationPrompt == null) {
                    shouldShowNotificationSwitch = false
                } else {
                    shouldShowNotificationSwitch = shouldShowNotificationPrompt
                }
            }

        pageComponent.hasEnabledFavoriteLocationNotifications()
            .onMainValue { hasEnabledFavoriteLocationNotification ->
                if (hasEnabledFavoriteLocationNotification == null) {
                    notificationSwitchValue = false
                } else {
                    notificationSwitchValue = hasEnabledFavoriteLocationNotification
                }
            }
    }


    /**
     * Rechecks validity and the place, so an armed action cannot complete with a blank name or no
     * address. The promise resolves with type, name, formatted address, coordinates and the switch
     * value.
     */
    private fun createFavoriteLocation() {
        Logger2.debug("[createFavoriteLocation]")

        if (isInputValid) {
            val place = place ?: return
            val favoriteLocationCreationData = FavoriteLocationCreationData(
                type,
                inputText,
                place.formattedName(),
                LatLngPoint(place.location.latitude, place.location.longitude),
                notificationSwitchValue
            )

            addFavoriteLocationPromise?.returnValue(FavoriteLocationStatusType.completed(
                favoriteLocationCreationData
            ))
        }
    }

    /**
     * Presents an address search card in its own navigation controller; the chosen place goes
     * through the place setter, which revalidates.
     */
    fun changeAddressPressed(v: View) {
        Logger2.debug("[ChangeAddressPressed]")

        // Create address search model
        val addressSearchCardViewModel = AddresseSearchCardViewModel { place ->
            this.place = place
            // Picking an address reports the current validity, so a blank name keeps the entry
            // inactive. The place setter has already run validation before this call.
            didUpdateInput?.invoke(isInputValid)
        }

        val navigationViewModel = AnyNavigationViewModel(DialogCategory.FavouriteLocationsChangeAddress)

        DaldaTraCreator(navigationViewModel).createNavigationControllerAndPresent(
            addressSearchCardViewModel, true
        )
    }

    /**
     * Stored without revalidating, since the switch does not affect whether the entry can be
     * saved.
     */
    fun toggledNotification(notificationSwitchValue: Boolean) {
        Logger2.debug("[SwitchPressed] %s", notificationSwitchValue)
        this.notificationSwitchValue = notificationSwitchValue
    }

    override val navigationIdentifier: String get() = "AddFavoriteLocationViewModelProviderStepViewModel"


    override val isCardItemIntermediate: Boolean get() = false

    /**
     * Each call replaces the promise and disarms the save action until the next validation arms it
     * again.
     */
    override fun addFavoriteLocation(): Promise<FavoriteLocationStatusType, AddFavoriteLocationError, Unit> {
        addFavoriteLocationPromise = Promise()
        updateState(true)
        return addFavoriteLocationPromise!!
    }

    /**
     * Restores the save label and rearms the action so the user can retry after a failure.
     */
    override fun failedAddingFavoriteLocation() {
        updateState(false)
    }

    /**
     * Switches the header into its loading look while the flow stores the location.
     */
    override fun addingFavoriteLocation() {
        startLoading()
    }

    /**
     * Resolves any pending promise as cancelled and returns true to mark the back press as
     * handled, even when no promise exists.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        addFavoriteLocationPromise?.returnValue(FavoriteLocationStatusType.cancelled)

        return true
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
        // unused
    }

    /**
     * Keeps the dialog's header and keyboard handler. It resets the header to its idle look (close
     * icon, "GEM" label, greyed save text, no-op action) and then reports the shown event.
     */
    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        hideSoftKeyboard: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        this.hideSoftKeyboard = hideSoftKeyboard

        this.daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        this.daldaTraHeaderViewModel?.contentVisible?.set(true)
        this.daldaTraHeaderViewModel?.buttonVisible?.set(false)
        this.daldaTraHeaderViewModel?.primaryText?.set("GEM")
        this.daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.lokation_type_icon_generic)
        this.daldaTraHeaderViewModel?.saveTextColor?.let {
            setObservableColor(
                CustomApplication,
                R.color.typical_header_color_opacity_25,
                it
            )
        }

        this.daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { }


        PaymentComponent.instance.sendEvent(PaymentComponent.Event.AddFavoriteLocationShown)
    }

    /**
     * When expanded, the keyboard is shown over the sheet's view, and sliding down hides it if it
     * is showing. Dragging to collapsed counts as a back press, which cancels the promise.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.info("[DaldaTraDialog] $dialogState")

        when (dialogState) {
            is BottomSheetState.ExpandedState -> {
                keyboardHost = dialogState.view
                showKeyboard(true)
            }
            is BottomSheetState.SlidingUpState -> {

            }
            is BottomSheetState.SlidingDownState -> {
                if (keyboardShowing) {
                    showKeyboard(false)
                }
            }
            is BottomSheetState.DragToCollapsedState -> {
                handleBackPressEvent(null)
            }
            is BottomSheetState.CollapsedState -> {
            }
            is BottomSheetState.UnknownState -> {
            }
            else -> {}
        }
    }


    /**
     * keyboardShowing is set even when nothing can be shown, so a later slide down still tries to
     * hide the keyboard.
     */
    private fun showKeyboard(show: Boolean) {
        if (show) {
            keyboardShowing = true

            keyboardHost?.let {
                val inputMethodManager = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Only the view holding focus inside the host is targeted; with no focused view,
                // nothing is shown.
                it.findFocus()?.let { field -> inputMethodManager.showSoftInput(field, InputMethodManager.SHOW_FORCED) }
            }
        } else {
            keyboardShowing = false

            // The let result is the Boolean from hideSoftInputFromWindow and is never null, so the
            // fallback lambda runs only when keyboardHost is null.
            keyboardHost?.let { view ->
                val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            } ?: {

                val inputMethodManager = SharedApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                val activity = SharedApplication.currentActivity.get()
                if (activity != null) {
                    inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                }
            }()
        }
    }

    /**
     * Clearing the label and setting exclusive mode gives the header its loading state.
     */
    private fun startLoading() {
        daldaTraHeaderViewModel?.primaryText?.set(null)
        daldaTraHeaderViewModel?.exclusiveMode?.set(true)
    }

    private fun stopLoading(successful: Boolean) {
        daldaTraHeaderViewModel?.exclusiveMode?.set(false)
        // true leaves the label empty and false restores "GEM"; either way the save action is
        // rearmed below.
        val text = if (successful) null else "GEM"

        daldaTraHeaderViewModel?.primaryText?.set(text)

        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback {
            createFavoriteLocation()
        }
    }

    /**
     * Active disarms the header action while the promise is pending. Inactive restores the label
     * through stopLoading(false) and rearms the action; createFavoriteLocation still checks
     * validity when it runs.
     */
    private fun updateState(active: Boolean) {

        // Active
        if (active) {
            daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { }
            return
        }
        // Inactive
        else {
            stopLoading(false)
            daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback {
                createFavoriteLocation()
            }
        }
    }

    /**
     * Returns false in both branches, so the event is never reported as consumed and the editor's
     * default handling still runs.
     */
    private fun onDoneEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Close the textfield when done is pressed
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            v?.clearFocus()
            false
        } else false
    }

    var doneListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
        return@OnEditorActionListener onDoneEditorAction(
            v,
            actionId,
            event
        )
    }

    /**
     * For example, the name "Gym" with no place gives false, and the same name after picking an
     * address gives true. A name of only spaces stays false.
     */
    private fun validateInput() {
        if (inputText.isNotBlank() && place != null) {
            isInputValid = true
            didUpdateInput?.invoke(true)
        } else {
            isInputValid = false
            didUpdateInput?.invoke(false)
        }
    }

    /**
     * Bound as an after-text-changed adapter; each edit copies the text into inputText, whose
     * setter triggers validation.
     */
    val textChangedListener = ObservableField<TextViewBindingAdapter.AfterTextChanged>(
        TextViewBindingAdapter.AfterTextChanged { editable ->
            inputText = editable.toString()
        }
    )
}
