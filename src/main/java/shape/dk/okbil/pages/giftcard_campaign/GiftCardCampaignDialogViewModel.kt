/*
 * Drives a data-bound gift card campaign dialog for one presenter type. On construction it
 * subscribes to the campaign status and turns each new status into text, icon, visibility and
 * margin values in observable fields. It then tells the host through the optional showDialog
 * callback whether to show the dialog. It keeps the last status so the action button can react to
 * it: a not-logged-in status starts a login flow, and a received gift card opens the matching
 * message. Dismissal tells the campaign component and sends a payment action.
 */
package shape.dk.okbil.pages.giftcard_campaign

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignPageComponent
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignPageComponentInterface
import dk.brarono.okbilistkit.components.models.messages.MessagesComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignStatusType
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

import app.parking.payment2.PaymentComponent
import app.util.date.ObserverKey
import app.di.AppComponentFactory
import app.parking.flow.OnboardingPageComponent
import navigation.DialogCategory
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import app.bootstrap.SharedApplication

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.messages.MessageDisplayComponentInterface

/**
 * showDialog lets the host show or hide its dialog, separately from the bound showCampaignDialog
 * flag. When it is null, those calls do nothing.
 */
class GiftCardCampaignDialogViewModel(
    private val presenterType: GiftcardCampaignPresenterType,
    private val showDialog: ((Boolean) -> Unit)? = null
) {

    /**
     * Stays null until the first status arrives, so action clicks before then do nothing. It is
     * also used to skip repeated statuses.
     */
    private var giftcardCampaignStatusType : GiftcardCampaignStatusType? = null;

    private val campaignComponent: GiftcardCampaignPageComponentInterface =
        GiftcardCampaignPageComponent(
            AppComponentFactory.giftcardCampaign,
            AppComponentFactory.paymentAuthorizationTokenComponent
        )
    private val messageDisplayComponent: MessageDisplayComponentInterface =
        AppComponentFactory.createMessageDisplay()
    private val messagesComponent: MessagesComponentInterface = AppComponentFactory.messagesComponent

    /**
     * Identifies this view model's subscription to campaign status changes.
     */
    private val campaignObserverKey = ObserverKey()

    /**
     * Bound visibility flag. With dontShowCampaign on the map presenter it stays true even though
     * the host callback gets false.
     */
    val showCampaignDialog = ObservableBoolean(false)
    val showCloseIcon = ObservableBoolean(true)
    val isLoading = ObservableBoolean(false)
    val showLoginButton = ObservableBoolean(true)
    val showTopIcon = ObservableBoolean(true)
    val showBody = ObservableBoolean(true)
    val isTitleCenter = ObservableBoolean(false)
    val isScreenSmall = ObservableBoolean(false)
    /**
     * Only set by the small-screen check.
     */
    val customWidth = ObservableField<Int>()
    /**
     * Holds pixels converted from dp by multiplying by the density. For example, 95 dp at density
     * 2.0 becomes 190.
     */
    val customTopMargin = ObservableField<Int>()

    val title = ObservableField<String>()
    val body = ObservableField<String>()
    val actionText = ObservableField<String>()
    var iconResId = ObservableField<Int>()

    init {
        // The subscription starts at construction, so every status change, including the first,
        // goes through the handler below.
        campaignComponent.observeGiftcardCampaign(campaignObserverKey, presenterType)
            .onMainNotification { giftcardCampaignStatusType ->

                if (this.giftcardCampaignStatusType == giftcardCampaignStatusType) {
                    // A repeated status is ignored completely, so the small-screen check below
                    // does not run again either.
                    return@onMainNotification
                }
                // Fields are not reset between statuses, so any value a branch does not set keeps
                // what an earlier status left there. For example, body and actionText can stay
                // from a previous status.
                this.giftcardCampaignStatusType = giftcardCampaignStatusType

                when (giftcardCampaignStatusType) {
                    GiftcardCampaignStatusType.giftcardReceived -> {
                        //region Ready to be Pressed
                        title.set(CustomApplication.context.getString(R.string.giftcard_campaign_status_giftcard_received_title))
                        // This is the only status that hides the body and centers the title. The
                        // login-style button is shown with its own action text.
                        showBody.set(false)
                        showLoginButton.set(true)
                        actionText.set(CustomApplication.context.getString(R.string.giftcard_campaign_status_giftcard_received_action_text))
                        iconResId.set(R.drawable.gavekort_artwork_3)
                        customTopMargin.set((95 * SharedApplication.context.resources.displayMetrics.density).toInt())
                        showCampaignDialog.set(true)
                        isTitleCenter.set(true)
                        showDialog(true)
                        //endregion
                    }
                    GiftcardCampaignStatusType.loggedIn -> {
                        //region logged in
                        title.set(CustomApplication.context.getString(R.string.giftcard_campaign_status_logged_ind_title))
                        isTitleCenter.set(false)

                        showBody.set(true)
                        body.set(CustomApplication.context.getString(R.string.giftcard_campaign_status_logged_ind_body))
                        // The button is hidden here, so the action text is not updated.
                        showLoginButton.set(false)
                        iconResId.set(R.drawable.gavekort_artwork_1)
                        customTopMargin.set((80 * SharedApplication.context.resources.displayMetrics.density).toInt())
                        showCampaignDialog.set(true)
                        showDialog(true)
                        //endregion
                    }
                    GiftcardCampaignStatusType.notLoggedIn -> {
                        //region Not Logged in
                        title.set(CustomApplication.context.getString(R.string.giftcard_campaign_status_not_logged_ind_title))
                        body.set(CustomApplication.context.getString(R.string.giftcard_campaign_status_not_logged_ind_body))
                        showLoginButton.set(true)
                        isTitleCenter.set(false)

                        showBody.set(true)
                        actionText.set(CustomApplication.context.getString(R.string.giftcard_campaign_status_not_logged_action_text))
                        iconResId.set(R.drawable.gavekort_artwork_1)
                        showCampaignDialog.set(true)
                        customTopMargin.set((80 * SharedApplication.context.resources.displayMetrics.density).toInt())
                        showDialog(true)
                        //endregion
                    }
                    GiftcardCampaignStatusType.giftcardRequirmentsAreMet -> {
                        //region Done
                        title.set(CustomApplication.context.getString(R.string.giftcard_campaign_status_requirments_are_met_title))
                        body.set(CustomApplication.context.getString(R.string.giftcard_campaign_status_requirments_are_met_body))
                        showLoginButton.set(false)

                        isTitleCenter.set(false)
                        showBody.set(true)

                        iconResId.set(R.drawable.gavekort_artwork_2)
                        showCampaignDialog.set(true)
                        customTopMargin.set((95 * SharedApplication.context.resources.displayMetrics.density).toInt())
                        showDialog(true)
                        //endregion
                    }
                    GiftcardCampaignStatusType.dontShowCampaign -> {
                        // The map presenter keeps the bound flag true and only tells the host to
                        // hide. Other presenters clear both.
                        if(presenterType is GiftcardCampaignPresenterType.map) {
                            showDialog(false);
                            showCampaignDialog.set(true)
                        }else{
                            showCampaignDialog.set(false)
                            showDialog(false)
                        }
                    }
                }
                // This runs after every handled status, including dontShowCampaign. On a small map
                // screen it overwrites the top margin set above with 60 dp.
                checkForSmallDevices()
            }
    }

    private fun checkForSmallDevices() {
        if(presenterType is GiftcardCampaignPresenterType.map) {
            val displayMetrics = CustomApplication.context.resources.displayMetrics
            // Converts the width to dp. For example, 720 px at density 2.0 gives 360 dp, which
            // counts as small. isScreenSmall is never set back to false here.
            val screenWidth = displayMetrics.widthPixels / displayMetrics.density
            if (screenWidth <= 360) {
                isScreenSmall.set(true)
                customWidth.set(
                    (150.0 * SharedApplication.context.resources.displayMetrics.density).toInt()
                )
                customTopMargin.set(
                    (60 * SharedApplication.context.resources.displayMetrics.density).toInt()
                )
            }
        }
    }

    // region Callbacks
    var onDismiss: Function0<Unit> = {
        campaignComponent.dismissGiftCardCampaignDialog(presenterType)
        PaymentComponent.instance.sendAction(
            PaymentComponent.Action.ParkingCampaignAction(PaymentComponent.Action.ReceiptEvent.Dismissed)
        )
    }

    /**
     * Runs whatever onDismiss currently holds, so replacing that field changes this too.
     */
    fun dismiss() {
        onDismiss.invoke()
    }

    /**
     * Replaceable handler. By default only notLoggedIn and giftcardReceived do anything, and every
     * other status is ignored.
     */
    var onAction: (giftcardCampaignStatusType: GiftcardCampaignStatusType) -> Unit =
        { giftcardCampaignStatusType: GiftcardCampaignStatusType ->
            if (giftcardCampaignStatusType is GiftcardCampaignStatusType.notLoggedIn) {
                // A new navigation stack, presenter creator and user component are built on each
                // click. The login dialog uses user-initiated priority.
                val navigationStack = NavigationStack()
                val navigationViewModel = AnyNavigationViewModel(DialogCategory.Login)
                val navigationCreator =
                    DialogDaldaTraCreator(DialogPriority.userInitiated, navigationViewModel)
                val navigationPresenterCreator =
                    NavigationPresenterCreator(
                        navigationCreator,
                        navigationStack,
                        false
                    )
                val coordinator = UserCoordinatorStatusComponent(navigationCreator)

                val reason = LoginReason.manual
                val userComponent = AppComponentFactory.createUserComponent(
                    navigationPresenterCreator,
                    OnboardingPageComponent(reason),
                    coordinator
                )
                // The login result is received but not used.
                userComponent.user(false, true, reason)
                    .onMainResult {

                    }
                // LoginClicked is sent right after the login flow starts, without waiting for its
                // outcome.
                PaymentComponent.instance.sendAction(
                    PaymentComponent.Action.ParkingCampaignAction(PaymentComponent.Action.ReceiptEvent.LoginClicked)
                )
            }else if(giftcardCampaignStatusType is GiftcardCampaignStatusType.giftcardReceived){
                // Shows only the first message that passes isFirstParkingCampaignGiftcard. If none
                // passes, nothing happens.
                messagesComponent.messages().onMainValue { messages ->
                    val messageToDisplay =
                        messages.firstOrNull() { m -> m.isFirstParkingCampaignGiftcard() }
                    if (messageToDisplay != null) {
                        messageDisplayComponent.displayMessage(messageToDisplay)
                    }

                }
            }
        }


    fun onActionClicked(v: View) {
        // Acts on the stored status rather than on anything from the view, and does nothing before
        // the first status arrives.
        giftcardCampaignStatusType?.let { onAction(it) }
    }

    fun onDismissClicked(v: View) {
        // Same path as dismiss().
        onDismiss.invoke()
    }
    // endregion

    fun showDialog(bool : Boolean) {
        showDialog?.invoke(bool)
    }
}
