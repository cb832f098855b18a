/*
 * Drives a bottom-sheet card for editing one saved FavoriteLocation: its name, address, type icon
 * and notification switch. Each edit goes through a setUpdated* setter into validateInput, which
 * compares the working copies with the stored location and, through inputModified, either greys
 * out the header's save action or arms it to call saveFavoriteLocation. Saving may chain an update
 * request and a notification request through pageComponent. The nullable callback fields turn each
 * result into header, dialog and visibility changes. The header view model and the visibility
 * observable arrive from the host through onCardItemResume and setPopoverVisibilityObservable;
 * until then the safe calls on them do nothing.
 */
package shape.dk.okbil.pages.user.favorite_locations

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.adapters.TextViewBindingAdapter

import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.pages.user.favorite_locations.FavoriteLocationDetailsPageComponent
import dk.brarono.okbilistkit.components.pages.user.favorite_locations.FavoriteLocationDetailsPageComponentInterface
import dk.brarono.okbilistkit.entities.favorite_locations.Place
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocationNotification
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

import app.favorites.FavoriteLocationUtils
import app.map.overlay.EditTextInputFilter
import app.actions2.LatLngPoint
import app.bootstrap.AppState
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel.ActionCallback as ActiveCallback
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog
import app.ui.DialogPresenter as MessageDialogPresenter
import app.parking.payment2.PaymentComponent
import app.support.urlEncode
import navigation.DialogCategory
import logging.Logger2

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.ObservableColorSetter
import shape.dk.okbil.pages.find.parking.search.AddresseSearchCardViewModel

/**
 * Implements the card lifecycle hooks of DaldaTraViewModel.CardItem (resume, dialog state, back
 * press, visibility) around the editable copy of favoriteLocation, which is mutated in place once
 * an update is sent.
 */
class FavoriteLocationDetailsViewModel(val favoriteLocation: FavoriteLocation) : DaldaTraViewModel.CardItem {
    /**
     * Every server call in this class (update, delete, add or remove notification) goes through
     * this component and is answered by onMainValue or onMainError.
     */
    private val pageComponent: FavoriteLocationDetailsPageComponentInterface =
        FavoriteLocationDetailsPageComponent(AppComponentFactory.createFavoriteLocationDetails())
    /**
     * Assigned in onCardItemResume; every header change before that is skipped by the safe calls.
     */
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    private var hideSoftKeyboard: KeyboardHandler? = null
    val encodingInputFilter = arrayOf(EditTextInputFilter())
    /**
     * Success path for both updates and notification changes: resets the header out of loading and
     * hides the card.
     */
    private var didUpdateFavoriteLocation: (() -> Unit)? = { didUpdateOrDeleteCard() }
    /**
     * Failure path: only the header is reset, so the card stays open and save can be pressed
     * again.
     */
    private var didFailToUpdateFavoriteLocation: (() -> Unit)? = { removeCardPopup() }
    /**
     * Dismisses the confirmation dialog and hides the card; unlike the other result paths it does
     * not call stopLoading.
     */
    private var didDeleteFavoriteLocation: (() -> Unit)? = {
        messageDialog?.dismiss()
        isCardVisible?.set(false)
    }
    /**
     * Resets the header and stops the dialog's spinner, but leaves the card open.
     */
    private var didFailToDeleteFavoriteLocation: (() -> Unit)? = {
        removeCardPopup()
    }
    /**
     * Mirrors a newly picked address into the observable that getAddress exposes to the view.
     */
    private var didUpdateAddress: ((String) -> Unit)? = { address.set(it) }

    /**
     * Created in deleteFavoriteLocationPressed, so it stays null until delete has been tapped
     * once.
     */
    private var messageDialogViewModel: MessageDialog? = null

    // Receives true while the input matches the stored location, which keeps saving disabled
    private var inputModified: ((Boolean) -> Unit)? = {
        if (it) {
            // Unchanged or blank input: the save text is dimmed to 25% opacity and the callback is
            // a no-op, so tapping save does nothing.
            daldaTraHeaderViewModel?.saveTextColor?.let { textColor ->
                ObservableColorSetter.setObservableColor(CustomApplication,
                                                         R.color.typical_header_color_opacity_25, textColor)
            }
            daldaTraHeaderViewModel?.activeCallback = ActiveCallback { }
        } else {
            // Changed input: the save text turns red and the callback is wired to
            // saveFavoriteLocation.
            daldaTraHeaderViewModel?.saveTextColor?.let { textColor ->
                ObservableColorSetter.setObservableColor(CustomApplication,
                                                         R.color.dialog_text_red, textColor)
            }
            daldaTraHeaderViewModel?.activeCallback = ActiveCallback { saveFavoriteLocation() }
        }
    }

    // This represents the state of the text input
    private var isInputSameAsInitially: Boolean = true
    /**
     * Supplied by the host through setPopoverVisibilityObservable; setting it to false is how this
     * class closes the card.
     */
    private var isCardVisible: ObservableBoolean? = null
    /**
     * Records the last showKeyboard request so SlidingDownState hides the keyboard only after a
     * show.
     */
    private var keyboardShowing: Boolean = false
    /**
     * View taken from the expanded sheet state; showKeyboard uses it for the focused child and the
     * window token.
     */
    private var keyboardHost: View? = null
    /**
     * Each request start passes true, which blanks the header text, disables save and dismisses
     * any message dialog through updateState.
     */
    private var didUpdateLoadingState: ((Boolean) -> Unit)? = { shouldShowLoading -> updateState(shouldShowLoading) }

    private var messageDialog: MessageDialogPresenter? = null
    /**
     * An icon tap gives an icon id, which is turned into a location type and revalidated.
     */
    private var didPresFavoriteIcon: ((Int) -> Unit)? = { iconId ->
        setUpdatedType(FavoriteLocationUtils.toLocationType(iconId))
    }

    /**
     * Returning false leaves the event unconsumed, so the editor's own Done handling still runs
     * after focus is cleared.
     */
    var doneListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.clearFocus()
        }
        false
    }

    /**
     * Each text change stores the new name and revalidates, which switches the save action on or
     * off.
     */
    val textChangedListener = ObservableField<TextViewBindingAdapter.AfterTextChanged>(
        TextViewBindingAdapter.AfterTextChanged { setUpdatedName(it.toString()) })

    /**
     * Working copies start from the stored values, so the first validateInput finds no change
     * until the user edits something.
     */
    private var updatedName = favoriteLocation.getDecodedName()
    private var updatedNotification = favoriteLocation.hasNotifications()
    private var updatedType = FavoriteLocationUtils.toLocationType(favoriteLocation.type)
    private var updatedPlace = Place(favoriteLocation.address,
                                     null,
                                     LatLngPoint(favoriteLocation.latitude, favoriteLocation.longitude))
    /**
     * Built with the stored type; icon taps are forwarded through didPresFavoriteIcon.
     */
    val favoriteLocationsIconsViewModel: FavoriteLocationsIconsViewModel = FavoriteLocationsIconsViewModel(
        favoriteLocation.type) { didPresFavoriteIcon?.invoke(it) }
    /**
     * Only initialised from the stored state here; toggles come back through toggledNotification,
     * which does not write this field.
     */
    var switchNotificationsChecked = ObservableBoolean(favoriteLocation.hasNotifications())

    private val showEditName = ObservableField<Boolean>(true)

    private val showNotificationLoading = ObservableField<Boolean>(false)

    private val address = ObservableField<String>(favoriteLocation.address)

    fun getAddress(): ObservableField<String> {
        return address
    }

    fun getShowEditName(): ObservableField<Boolean> {
        return showEditName
    }

    fun getShowNotificationLoading(): ObservableField<Boolean> {
        return showNotificationLoading
    }

    /**
     * The direction comes from the stored state, not from updatedNotification. This is only called
     * when the two differ, so flipping the stored state gives the requested one: stored true and
     * the switch turned off makes updatedNotification false, which differs, and a remove request
     * is sent.
     */
    private fun addOrRemoveNotification() {
        didUpdateLoadingState?.invoke(true)
        when {
            favoriteLocation.hasNotifications() -> pageComponent.removeFavoriteLocationNotification(favoriteLocation.token,
                                                                                                    FavoriteLocationNotification.NotificationType.DefaultNotificationType)
                .onMainValue { onNotificationRemoved(it) }
                .onMainError { onNotificationRemoveFailed(it) }
            else -> pageComponent.addFavoriteLocationNotification(favoriteLocation.token,
                                                                  FavoriteLocationNotification.NotificationType.DefaultNotificationType)
                .onMainValue { onNotificationAdded(it) }
                .onMainError { onNotificationAddFailed(it) }
        }
    }

    /**
     * Shows the header loading state before the request; its result goes through onDeleteSucceed
     * or onDeleteFailed.
     */
    private fun deleteFavoriteLocation() {
        didUpdateLoadingState?.invoke(true)

        pageComponent.deleteFavoriteLocation(favoriteLocation)
            .onMainValue { onDeleteSucceed(it) }
            .onMainError { onDeleteFailed(it) }
    }

    /**
     * Resets the header through removeCardPopup, then hides the card through the host's
     * observable.
     */
    private fun didUpdateOrDeleteCard() {
        removeCardPopup()
        isCardVisible?.set(false)
    }

    override val navigationIdentifier: String get() {
        return "FavoriteLocationDetailsViewModel"
    }

    /**
     * The address is compared only by formatted name, so a new place with the same formatted text
     * but other coordinates counts as unchanged.
     */
    private fun isNameAddressAndTypeSame(): Boolean {
        return updatedName == favoriteLocation.getDecodedName() && updatedPlace.formattedName() == favoriteLocation.address && updatedType.code == favoriteLocation.type
    }

    /**
     * Compares the switch value with the notification state currently stored on favoriteLocation.
     */
    private fun isNotificationStateSame(): Boolean {
        return updatedNotification == favoriteLocation.hasNotifications()
    }

    /**
     * The Void? result carries nothing and the exception in the failure handlers is not inspected;
     * only success or failure matters.
     */
    private fun onNotificationAdded(result: Void?) {
        didUpdateFavoriteLocation?.invoke()
    }

    private fun onNotificationAddFailed(e: Exception) {
        didFailToUpdateFavoriteLocation?.invoke()
    }

    private fun onDeleteFailed(e: Exception) {
        didFailToDeleteFavoriteLocation?.invoke()
    }

    private fun onDeleteSucceed(result: Void?) {
        didDeleteFavoriteLocation?.invoke()
    }

    /**
     * Returns the header to its idle "GEM" state with save armed and stops any spinner in the
     * delete dialog.
     */
    private fun removeCardPopup() {
        stopLoading(false)
        messageDialogViewModel?.stopLoading()
    }

    /**
     * Rebinds the header each time the card resumes. stepIndex gets the drawable for type 1, 2 or
     * 3, and 0 for any other type. Save starts dimmed and inert, and is armed again only when a
     * later validateInput finds a change.
     */
    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?,
                                  hideSoftKeyboard: KeyboardHandler?,
                                  dialogState: BottomSheetState?) {
        this.hideSoftKeyboard = hideSoftKeyboard
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        this.daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        this.daldaTraHeaderViewModel?.contentVisible?.set(true)
        this.daldaTraHeaderViewModel?.buttonVisible?.set(false)
        this.daldaTraHeaderViewModel?.primaryText?.set("GEM")
        this.daldaTraHeaderViewModel?.stepIndex?.set(when (favoriteLocation.type) {
                                                            1 -> R.drawable.lokation_type_icon_home
                                                            2 -> R.drawable.lokation_type_icon_work
                                                            3 -> R.drawable.lokation_type_icon_generic
                                                            else -> 0
                                                        })
        this.daldaTraHeaderViewModel?.saveTextColor?.let { textColor ->
            ObservableColorSetter.setObservableColor(CustomApplication,
                                                     R.color.typical_header_color_opacity_25, textColor)
        }
        daldaTraHeaderViewModel?.activeCallback = ActiveCallback { }
        // Sends the FavoriteLocationDetails event on each resume.
        PaymentComponent.sendEvent(PaymentComponent.Event.FavoriteLocationDetails)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.info("[DaldaTraDialog] $dialogState")
        when (dialogState) {
            is BottomSheetState.ExpandedState -> {
                // The view is stored first because showKeyboard reads keyboardHost.
                keyboardHost = dialogState.view
                showKeyboard(true)
            }
            is BottomSheetState.SlidingUpState -> {
            }
            is BottomSheetState.SlidingDownState -> {
                // Hides only if a show was requested, which avoids a hide call when the sheet
                // slides down without the keyboard up.
                if (keyboardShowing) showKeyboard(false)
            }
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            is BottomSheetState.CollapsedState -> {
            }
            is BottomSheetState.UnknownState -> {
            }
            else -> {}
        }
    }

    /**
     * With both kinds of change, the notification call runs only inside the update's success
     * callback, so a failed update never sends it. With no change, nothing is sent.
     */
    private fun saveFavoriteLocation() {
        val shouldUpdateFavoriteLocation = !isNameAddressAndTypeSame()
        val shouldAddOrRemoveNotification = !isNotificationStateSame()
        when {
            shouldUpdateFavoriteLocation && shouldAddOrRemoveNotification -> updateFavoriteLocation { addOrRemoveNotification() }
            shouldUpdateFavoriteLocation -> updateFavoriteLocation(null)
            shouldAddOrRemoveNotification -> addOrRemoveNotification()
        }
    }

    /**
     * Each setter stores its value and revalidates, so the save action always reflects the latest
     * edit.
     */
    private fun setUpdatedName(updatedName: String) {
        this.updatedName = updatedName
        validateInput()
    }

    private fun setUpdatedNotification(updatedNotification: Boolean) {
        this.updatedNotification = updatedNotification
        validateInput()
    }

    private fun setUpdatedPlace(updatedPlace: Place) {
        this.updatedPlace = updatedPlace
        // The displayed address is updated before validation, whatever the outcome of the
        // comparison.
        didUpdateAddress?.invoke(updatedPlace.formattedName())
        validateInput()
    }

    private fun setUpdatedType(updatedType: FavoriteLocation.NotificationType) {
        this.updatedType = updatedType
        validateInput()
    }

    /**
     * Records the request in keyboardShowing, then asks the InputMethodManager to show or hide the
     * soft keyboard.
     */
    private fun showKeyboard(showKeyboard: Boolean) {
        if (showKeyboard) {
            keyboardShowing = true
            val host = keyboardHost
            if (host != null) {
                val imm = host.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Shows the keyboard only for a focused child of the host. With nothing focused,
                // nothing is shown, yet keyboardShowing is still true.
                host.findFocus()?.let { imm.showSoftInput(it, InputMethodManager.SHOW_FORCED) }
            }
        } else {
            keyboardShowing = false
            val host = keyboardHost
            if (host != null) {
                val imm = host.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(host.windowToken, 0)
            } else {
                // Without a host view the keyboard is hidden through the current activity
                val manager = AppState.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // currentActivity can yield null, in which case no hide call is made.
                val activity: BaseActivity? = AppState.currentActivity.get()
                if (activity != null) {
                    manager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                }
            }
        }
    }

    /**
     * Always reports the back press as not handled; DragToCollapsedState also calls this with
     * null.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    /**
     * Blanking primaryText and setting exclusiveMode puts the header into its loading look.
     */
    private fun startLoading() {
        daldaTraHeaderViewModel?.primaryText?.set(null)
        daldaTraHeaderViewModel?.exclusiveMode?.set(true)
    }

    /**
     * disable chooses between blank text and "GEM". Save is wired again whatever the current input
     * comparison says.
     */
    private fun stopLoading(disable: Boolean) {
        daldaTraHeaderViewModel?.exclusiveMode?.set(false)
        daldaTraHeaderViewModel?.primaryText?.set(if (disable) null else "GEM")
        daldaTraHeaderViewModel?.activeCallback = ActiveCallback { saveFavoriteLocation() }
    }

    /**
     * Writes the edits into favoriteLocation before sending, with the name url-encoded, and
     * snapshots the old fields. On error they are restored, so later comparisons again see the
     * stored values; on success the mutated object is the new baseline.
     */
    private fun updateFavoriteLocation(onUpdated: (() -> Unit)?) {
        didUpdateLoadingState?.invoke(true)

        val previousName = favoriteLocation.name
        val previousAddress = favoriteLocation.address
        val previousLatitude = favoriteLocation.latitude
        val previousLongitude = favoriteLocation.longitude
        val previousType = favoriteLocation.type
        favoriteLocation.name = updatedName.urlEncode()
        favoriteLocation.address = updatedPlace.formattedName()
        favoriteLocation.latitude = updatedPlace.location.latitude
        favoriteLocation.longitude = updatedPlace.location.longitude
        favoriteLocation.type = updatedType.code

        pageComponent.updateFavoriteLocation(favoriteLocation)
            .onMainValue { onUpdatedFavoriteLocation(it, onUpdated) }
            .onMainError {
                favoriteLocation.name = previousName
                favoriteLocation.address = previousAddress
                favoriteLocation.latitude = previousLatitude
                favoriteLocation.longitude = previousLongitude
                favoriteLocation.type = previousType
                onUpdateFailed(it)
            }
    }

    /**
     * The card is hidden first, and then any chained notification request is started.
     */
    private fun onUpdatedFavoriteLocation(result: Void?, onUpdate: (() -> Unit)?) {
        didUpdateFavoriteLocation?.invoke()
        onUpdate?.invoke()
    }

    private fun onUpdateFailed(e: Exception) {
        didFailToUpdateFavoriteLocation?.invoke()
    }

    private fun onNotificationRemoved(result: Void?) {
        didUpdateFavoriteLocation?.invoke()
    }

    private fun onNotificationRemoveFailed(e: Exception) {
        didFailToUpdateFavoriteLocation?.invoke()
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    /**
     * true is loading: save is disabled, and the delete dialog's spinner is stopped and the dialog
     * dismissed. Because of this the delete dialog closes as soon as its request starts.
     */
    private fun updateState(state: Boolean) {
        if (state) {
            startLoading()
            daldaTraHeaderViewModel?.activeCallback = ActiveCallback { }
            messageDialogViewModel?.stopLoading()
            messageDialog?.dismiss()
        } else {
            stopLoading(false)
            daldaTraHeaderViewModel?.activeCallback = ActiveCallback { saveFavoriteLocation() }
        }
    }

    /**
     * A name that is blank after trimming counts as unchanged, so "   " dims save. The comparison
     * below uses the untrimmed name, so "Home " against a stored "Home" counts as a change.
     */
    private fun validateInput() {
        if (updatedName.trim().length == 0) {
            isInputSameAsInitially = true
            inputModified?.invoke(true)
        } else {
            val isSame = updatedName == favoriteLocation.getDecodedName()
                    && updatedPlace.formattedName() == favoriteLocation.address
                    && updatedType.code == favoriteLocation.type
                    && updatedNotification == favoriteLocation.hasNotifications()
            isInputSameAsInitially = isSame
            inputModified?.invoke(isSame)
        }
    }

    /**
     * Called with the switch's new value; the value only feeds validation until save is pressed.
     */
    fun toggledNotification(value: Boolean) {
        Logger2.debug("[SwitchPressed] %s", value)
        setUpdatedNotification(value)
    }

    /**
     * A new presenter is created on each tap. The first button, cancel, is also passed as the
     * dialog's second argument. The confirm button starts the dialog's spinner and sends the
     * delete.
     */
    fun deleteFavoriteLocationPressed(v: View) {
        Logger2.debug("[DeleteFavoriteLocationPressed]")
        messageDialog = MessageDialogPresenter()
        val dialogOptions = ArrayList<MessageDialog.ButtonViewModel>().apply {
            add(MessageDialog.ButtonViewModel({ messageDialog?.dismiss() }, CustomApplication.context
                .getString(R.string.cancel), false))
            add(MessageDialog.ButtonViewModel({
                                                  messageDialogViewModel?.startLoading()
                                                  deleteFavoriteLocation()
                                              },
                                              CustomApplication.context
                                                  .getString(R.string.USER_FAVORITE_LOCATION_DELETE_ALERT_TITLE),
                                              true))
        }
        val dialogViewModel = MessageDialog(dialogOptions,
                                            dialogOptions[0],
                                            true,
                                            0,
                                            CustomApplication.context
                                                .getString(R.string.USER_FAVORITE_LOCATION_DELETE_ALERT_TITLE),
                                            CustomApplication.context
                                                .getString(R.string.USER_FAVORITE_LOCATION_DELETE_ALERT_SUBTITLE),
                                            false,
                                            true)
        messageDialogViewModel = dialogViewModel
        messageDialog?.show(dialogViewModel, false, null)
    }

    /**
     * Opens an address search card in its own navigation controller; a picked Place flows back
     * through setUpdatedPlace.
     */
    fun changeAddressPressed(v: View) {
        Logger2.debug("[ChangeAddressPressed]")
        val addresseSearchCardViewModel = AddresseSearchCardViewModel(
            { setUpdatedPlace(it) })
        val pvm = AnyNavigationViewModel(DialogCategory.FavouriteLocationsChangeAddress)
        DaldaTraCreator(pvm).createNavigationControllerAndPresent(addresseSearchCardViewModel, true)
    }
}
