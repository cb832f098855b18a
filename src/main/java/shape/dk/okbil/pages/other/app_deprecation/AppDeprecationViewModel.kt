/*
 * Builds the content of the deprecation card from an AppDeprecationScreen. In init, exactly one of
 * three setup methods fills the observable icon, description text and button flags that a layout
 * can bind to. Only Deprecation shows the Play Store button and sets the flag that lets
 * playStoreButtonPressed act. Only PresentedScreen shows the call button. The remaining card
 * callbacks keep the card fixed in place, and a back press ends the whole process.
 */
package shape.dk.okbil.pages.other.app_deprecation

import android.content.Intent
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.di.AppComponentFactory
import deprecation.AppDeprecationScreen
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.map.ResourceStringHelper
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import kotlin.system.exitProcess

class AppDeprecationViewModel(appDeprecation: AppDeprecationScreen): DaldaTraViewModel.CardItem {
    val iconImage = ObservableInt()
    val descriptionText = ObservableField<String>()
    val showPlayStoreButton = ObservableBoolean()
    /**
     * Starts false; only showAppIdBlock sets it to true.
     */
    val showCallOButton = ObservableBoolean(false)
    /**
     * Guards playStoreButtonPressed. It is true only after showDeprecation, so the handler returns
     * immediately for both blocking screens.
     */
    private var allowPlayStoreButtonPressed: Boolean = false

    init {
        // Deprecation and PresentedScreen are matched by equality, while Blocking is matched by
        // type because it carries a message.
        when (appDeprecation) {
            AppDeprecationScreen.Deprecation -> {
                showDeprecation()
            }
            is AppDeprecationScreen.Blocking -> {
                showBlocking(appDeprecation.message)
            }
            AppDeprecationScreen.PresentedScreen -> {
                showAppIdBlock()
            }
        }
    }

    private fun showAppIdBlock() {
        allowPlayStoreButtonPressed = false

        iconImage.set(R.drawable.app_blocked_icon)
        ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.app_deprecation_app_id_block_text, descriptionText)
        showPlayStoreButton.set(false)
        showCallOButton.set(true)
    }

    /**
     * Leaves showCallOButton at its false default, so this screen offers neither button.
     */
    private fun showBlocking(message: String?) {
        allowPlayStoreButtonPressed = false

        iconImage.set(R.drawable.app_blocked_icon)
        // A non-null message is shown as given. A null message falls back to the localized
        // app_deprecation_app_block_text string.
        descriptionText.set(message ?: ResourceStringHelper.getLocalizedString(
            CustomApplication.Companion,
            R.string.app_deprecation_app_block_text,
            "CustomApplication.context.getString(R.string.app_deprecation_app_block_text)"))
        showPlayStoreButton.set(false)
    }

    private fun showDeprecation() {
        allowPlayStoreButtonPressed = true

        iconImage.set(R.drawable.version_deprecation_icon)
        ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.app_deprecation_update_app_text, descriptionText)
        showPlayStoreButton.set(true)
    }

    fun callOk() {
        val activity = CustomApplication.currentActivity.get()
        // The number is read from the current app configuration on every click, not cached.
        // ACTION_DIAL then opens the dialer prefilled with a tel: URI, without placing the call.
        val phoneNumber = AppComponentFactory.instance.appConfigurationFeature.current().pinEntry.current().cardTypes.current().phoneNumber
        // If there is no current activity, the click does nothing.
        activity?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    fun playStoreButtonPressed() {
        if (!allowPlayStoreButtonPressed) return
        val activity = CustomApplication.currentActivity.get()
        // The market: URI points at the store listing for this app's own package name.
        val link = "market://details?id=${CustomApplication.context.packageName}"
        val openAppStore = Intent(Intent.ACTION_VIEW).apply {
            setData(Uri.parse(link))
        }
        activity?.startActivity(openAppStore)
    }

    /**
     * exitProcess(0) terminates the process, so this method never actually returns its Boolean.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Going back from this screen closes the app
        exitProcess(0)
    }

    override fun onCardItemResume(popoverModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, state: BottomSheetState?) {
        // Hides the popover action every time the card resumes.
        popoverModel?.actionVisible?.set(false)
    }

    override fun setPopoverVisibilityObservable(popoverVisible: ObservableBoolean?) {

    }

    override val navigationIdentifier: String get() {
        return "AppDeprecationViewModel"
    }

    override fun onDialogState(dialogState: BottomSheetState) {

    }

    override val isDraggable: Boolean? get() {
        return false
    }

    override val isFinishing: Boolean? get() {
        return null
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }
}
