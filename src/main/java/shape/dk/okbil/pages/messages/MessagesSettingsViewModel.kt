/*
 * Backs the message settings screen. On creation, and on each press of the error button, it sends
 * a LoadMessagePermissions event and loads the page component's permission, moving viewState from
 * LOADING to CONTENT or ERROR. The loaded permission sets the switch's initial checked state. Each
 * switch press sends its new checked value straight to the component as a consent decision. The
 * nested State tells the ViewSwitcher which view id to show for each screen state.
 */
package shape.dk.okbil.pages.messages

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.messages.MessagePermission
import dk.brarono.okbilistkit.components.pages.messages.MessagesSettingsPageComponentInterface
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import app.di.AppComponentFactory
import app.parking.payment2.PaymentComponent

class MessagesSettingsViewModel {
    @JvmField
    var errorTitle = R.string.MESSAGES_SETTINGS_ERROR_TITLE
    @JvmField
    var emptyStateText = R.string.MESSAGES_SETTINGS_EMPTY_TITLE
    var errorIcon = R.drawable.icon_recepipt_empty
    @JvmField
    var errorButtonText = R.string.error_try_again_text

    @JvmField
    val viewState = ObservableField<State>()
    private val pageComponent: MessagesSettingsPageComponentInterface =
        AppComponentFactory.userValidationComponent.value as MessagesSettingsPageComponentInterface
    @JvmField
    var switchCheckedInitial = ObservableBoolean(false)

    init {
        loadMessagePermissions()
    }

    /**
     * Loads the message permissions from the page component
     */
    private fun loadMessagePermissions() {
        // LOADING is set before the request, so every retry shows the loading view again.
        viewState.set(State.LOADING)
        PaymentComponent.sendEvent(PaymentComponent.Event.LoadMessagePermissions)

        pageComponent.page()
            .onMainValue { page ->
                val messagePermission: MessagePermission = page.permission
                // CONTENT is set before the switch value, for every successfully loaded page.
                viewState.set(State.CONTENT)
                when (messagePermission) {
                    is MessagePermission.allowed -> switchCheckedInitial.set(true)
                    else -> switchCheckedInitial.set(false)
                }
            }
            .onMainError {
                viewState.set(State.ERROR)
            }
    }

    /**
     * Change the message permissions for the user
     * @param messagePermissionsChecked
     */
    private fun setMessagePermission(messagePermissionsChecked: Boolean) {
        pageComponent.registerConsentDecision(messagePermissionsChecked)

    }

    /**
     * Event handler for when the user presses the error message button
     */
    fun onErrorButtonClicked(view: View) {
        loadMessagePermissions()
    }

    /**
     * Handle a switch pressed from the screen layout
     * @param v
     */
    fun switchPressed(v: View) {
        // The view must be a SwitchCompat. Its checked value after the press is what gets
        // registered.
        setMessagePermission((v as SwitchCompat).isChecked)
    }

    /**
     * Each state lists the view ids the ViewSwitcher shows for it. These ids belong to the
     * settings layout and are separate from the messages list's top-level State.
     */
    sealed class State(override val viewIds: IntArray) : ViewSwitcher.ViewState {
        object LOADING : State(
            intArrayOf(R.id.loading)
        )

        object ERROR : State(
            intArrayOf(dk.ok.android.findtank.business.R.id.page_messages_settings_error)
        )

        object CONTENT : State(
            intArrayOf(dk.ok.android.findtank.business.R.id.page_message_settings)
        )

        object EMPTY : State(
            intArrayOf(dk.ok.android.findtank.business.R.id.page_message_settings_empty)
        )
    }
}
