/*
 * Runs the messages list. It loads messages into items, binds each kind of entry to its layout,
 * and keeps the slot at index 0 for either a gift card campaign dialog or a sponsor support card.
 * Message loads, consent, newsletter visibility, the sponsor share page and the sponsor support
 * page are observed through ObserverKeys. Their callbacks rewrite items and then re-derive
 * viewState as CONTENT or EMPTY. The first init block builds the page components, and the second
 * wires the sponsor callbacks, reloads and loads. onDestroy replaces the message and consent
 * callbacks with empty ones and drops their keys.
 */
package shape.dk.okbil.pages.messages

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.cardstate.BradaRa as SponsorClub
import app.di.AppComponentFactory
import app.dialog.ClubDialogItem
import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterAction
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterPageComponent
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterPageComponentInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSharePageComponentInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSupportPage
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorUpdateState
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.components.models.user.login.UserLoginCreationComponent
import dk.brarono.okbilistkit.components.pages.messages.MessagePermissionPage
import dk.brarono.okbilistkit.components.pages.messages.MessagesPageComponent
import dk.brarono.okbilistkit.components.pages.messages.MessagesPageComponentInterface
import dk.brarono.okbilistkit.components.pages.messages.SponsorShareMessagePage
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorUpdateInterface
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.sponsor_club.createBranchLink
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.sharedapplication.AppKind
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import app.parking.flow.OnboardingPageComponent
import dk.ok.android.findtank.business.BR
import me.tatarka.bindingcollectionadapter2.OnItemBind
import navigation.DialogCategory
import app.util.date.ObserverKey
import onboarding.isTasksAvailable
import app.dialog.MessageDialog
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel
import shape.dk.okbil.pages.user.sponsor.BradaRaListViewModel
import app.callbacks2.OnboardingTaskComponentDelegateInterface
import app.parking.payment2.PaymentComponent
import app.binding.ColorBindings

class MessagesViewModel: LifecycleObserver {

    /**
     * The output of formatSponsorContent, with the texts already filled in. dontShow leaves the
     * sponsor card's fields as they were.
     */
    sealed class SponsorContentStatus {
        object dontShow: SponsorContentStatus()
        data class selectSponsor(val title: String, val body: String, val action: String): SponsorContentStatus()
        data class shareSponsor(val title: String, val body: String, val action: String): SponsorContentStatus()
    }

    var messageDialogViewModel: MessageDialogViewModel? = null
    /**
     * The last permission seen from observePermission. readAllMessages acts only while it is
     * allowed.
     */
    private var messagePermission: MessagePermissionPage? = null
    var onboardingMessagesViewmodel: OnboadingMessageViewModel? = null
    /**
     * Stays null until the gift card dialog's callback first reports. While it is null,
     * showSponsorSupportView and checkIfGiftcardCampaignIsActiveAndCanBeShowed do nothing, and
     * checkForMessageVisibility treats it as false.
     */
    var showGiftCardDialog: Boolean? = null

    private var sponsorSupportPage: SponsorSupportPage? = null
        set(value) {
            // A non-null page recomputes the card content from this page and the share page stored
            // at that moment. A null page is stored without notifying anyone.
            field = value
            if(value == null) return

            val newStatus = formatSponsorContent(value)
            didUpdateSponsorContentStatus?.invoke(newStatus)
        }

    var sponsorShareMessagePage: SponsorShareMessagePage? = null
        set(value) {
            // A non-null value reaches updateContentView, which adds or removes the sponsor card.
            // The value is assigned both from reload and from each message load.
            field = value
            if (value == null) return
            didUpdateSponsorShareMessagePage?.invoke(value)
        }

    /**
     * A mixed list: an optional gift card dialog or sponsor card at index 0, followed by message
     * and onboarding entries in load order.
     */
    var items: ObservableArrayList<Any> = ObservableArrayList()
    /**
     * The layout is chosen by runtime type, and every entry is bound through the viewModel
     * variable.
     */
    val itemView = OnItemBind<Any> { itemBinding, _, item ->
        if (item is ItemMessageViewModel) {
            itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_message)
        }
        if (item is ClubDialogItem) {
            itemBinding.set(BR.viewModel, R.layout.dialog_club)
        }
        if (item is OnboadingMessageViewModel) {
            itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_onboarding_message)
        }
        if (item is GiftCardCampaignDialogViewModel) {
            itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.dialog_giftcard_campaign)
        }
    }
    var emptyStateText = R.string.error_text_no_messages
    var errorTitle = R.string.error_receipt_list_title
    var errorIcon = R.drawable.letter_empty
    var errorButtonText = R.string.error_try_again_text
    val viewState = ObservableField<State>()
    /**
     * True while the permission page requires consent. consentDescription and newsletterUrl then
     * hold that page's reason and link.
     */
    val showConsent = ObservableField<Boolean>()
    val consentDescription = ObservableField<String>()
    val newsletterUrl = ObservableField<String>()
    /**
     * Follows the newsletter action observer, and the dialog's animateDown is set to the opposite
     * value.
     */
    val canShowNewsletter = ObservableField<Boolean>(false)
    private val messagesPageComponent: MessagesPageComponentInterface
    private val newsletterPageComponent: NewsletterPageComponentInterface
    private val sponsorSharePageComponent: SponsorSharePageComponentInterface
    private val onboardingTaskPageComponent: OnboardingTaskComponentDelegateInterface
    /**
     * The message and consent keys are nullable because onDestroy clears them, and loadMessages
     * reads observerKey with !!. loadMessages must therefore not run after onDestroy.
     */
    private var observerKey: ObserverKey? = null
    private var consentObserverKey: ObserverKey? = null
    private val newsletterObserverKey = ObserverKey()
    private val sponsorSharePageObserverKey = ObserverKey()

    /**
     * These are assigned in the second init block. Until then, the property setters that invoke
     * them skip the call.
     */
    private var selectSponsorAndUpdatePaymentMethodBradaRaOnSelection: (() -> Unit)? = null
    private var didUpdateSponsorShareMessagePage: ((SponsorShareMessagePage) -> Unit)? = null
    private var didUpdateSponsorContentStatus: ((SponsorContentStatus) -> Unit)? = null

    init {
        val messagesComponent = AppComponentFactory.messagesComponent
        val messagesPermissionComponent = AppComponentFactory.messagesPermission
        val configurationComponent = AppConfigurationComponentV2()
        messagesPageComponent = MessagesPageComponent(messagesComponent, messagesPermissionComponent, configurationComponent, AppComponentFactory.appConfiguration(), false)
        val cachedNewsletterComponent = AppComponentFactory.cachedNewsletterComponent
        newsletterPageComponent = NewsletterPageComponent(cachedNewsletterComponent)
        sponsorSharePageComponent = AppComponentFactory.createSponsorSharePage()
        onboardingTaskPageComponent = AppComponentFactory.preferredPaymentCoordinator
        observerKey = ObserverKey()
        consentObserverKey = ObserverKey()
    }

    /**
     * The single sponsor card instance. didUpdateSponsorContentStatus fills its fields, and
     * addSponsorItem inserts it at index 0.
     */
    var sponsorSupportView = ClubDialogItem()

    /**
     * The raw list from the last load, kept apart from items. The gift card callback and
     * checkForMessageVisibility read it.
     */
    var messages = listOf<dk.brarono.okbilistkit.entities.messages.Message>()

    // Gift card campaign
    val giftCardCampaignDialogViewModel = GiftCardCampaignDialogViewModel(GiftcardCampaignPresenterType.messages) {
        // Receives whether the campaign should show. The flag is stored and the top slot is
        // switched between the gift card dialog and the sponsor card. When the flag is false, the
        // first parking campaign message in messages, if there is one, is marked read.
        showGiftCardDialog = it
        determineIfBradaRaDialogCanBeShowed(it)
        if(it) return@GiftCardCampaignDialogViewModel

        val msg = messages.getFirstParkingCampaignMessage()
        msg?.let{ messagesPageComponent.readMessage(msg) }
    }

    init {
        // reload runs before the callbacks below are assigned. If a result arrives before those
        // assignments, the property setters find null callbacks and the card is not updated.
        reload()

        // Opens the sponsor list dialog. After the user picks, the screen reloads. For a non-null
        // pick, that sponsor is selected and the share popup follows 400 ms later.
        selectSponsorAndUpdatePaymentMethodBradaRaOnSelection = {
            val linkCreator = {
                val bradaRaListViewModel = BradaRaListViewModel(null, null, null, object : SponsorUpdateInterface {
                    override fun onSponsorUpdate(newSponsor: SponsorClub?) {
                        reload()
                        if(newSponsor == null) return
                        selectSponsor(newSponsor.id)
                        showSponsorSupportedPopup(newSponsor)
                    }
                })
                val loginFlowViewModel = AnyNavigationViewModel(DialogCategory.BradaRaList)

                val creator = DialogDaldaTraCreator(DialogPriority.userInitiated, loginFlowViewModel)
                creator.createNavigationControllerAndPresent(bradaRaListViewModel, true)
            }
            linkCreator()
        }

        didUpdateSponsorShareMessagePage = {
            updateContentView(it)
        }

        // shareSponsor and selectSponsor fill the card the same way except for the icon, and both
        // enable it.
        didUpdateSponsorContentStatus =  {
            when(it) {
                is SponsorContentStatus.dontShow -> { }
                is SponsorContentStatus.shareSponsor -> {
                    sponsorSupportView.title.set(it.title)
                    sponsorSupportView.body.set(it.body)
                    sponsorSupportView.buttonCaption.set(it.action)
                    sponsorSupportView.iconResId.set(R.drawable.stoette_artwork_tak)
                    sponsorSupportView.enabled.set(true)
                }
                is SponsorContentStatus.selectSponsor -> {
                    sponsorSupportView.title.set(it.title)
                    sponsorSupportView.body.set(it.body)
                    sponsorSupportView.buttonCaption.set(it.action)
                    sponsorSupportView.iconResId.set(R.drawable.stoette_artwork_stoet)
                    sponsorSupportView.enabled.set(true)
                }
            }
        }

        createNewsletterDialogViewModel()

        // The action depends on sponsorSupportPage. Dismissing removes the card, reports the
        // dismissal to the component, and re-evaluates the empty state.
        sponsorSupportView.onAction = { didTapSponsorSupportActionButton() }
        sponsorSupportView.onDismiss = {
            hideSponsorSupportView()
            dismissSponsorViewClicked()
        }

        // Loading comes last, so every callback and the sponsor card exist before items is first
        // filled.
        loadMessages()
    }

    var onErrorButtonClicked = View.OnClickListener {
        loadMessages()
    }

    // SPONSOR SUPPORT
    private fun selectBradaRa() {
        handlesBradaRaSupportSetup()
    }

    /**
     * Asks the share component whether a sponsor can be selected, handing it a presenter for
     * login-category dialogs. The resulting state goes to forwardSponsorUpdateState.
     */
    private fun handlesBradaRaSupportSetup() {
        val loginFlowViewModel = AnyNavigationViewModel(DialogCategory.Login)
        val linkPresenter = DialogDaldaTraCreator(DialogPriority.userInitiated, loginFlowViewModel)
        val presenter = NavigationPresenterCreator(linkPresenter, NavigationStack(), false)
        val coordinatorStatusComponent = UserCoordinatorStatusComponent(linkPresenter)
        sponsorSharePageComponent.canSelectBradaRa(presenter, coordinatorStatusComponent)
                .onMainValue { state -> forwardSponsorUpdateState(state) }
    }

    /**
     * Selects the sponsor with this id. The component receives a presenter, a status component and
     * a login creator built with LoginReason.changeSponsor.
     */
    private fun selectSponsor(id: Int) {
        val loginFlowViewModel = AnyNavigationViewModel(DialogCategory.Login)
        val linkPresenter = DialogDaldaTraCreator(DialogPriority.userInitiated, loginFlowViewModel)
        val presenter = NavigationPresenterCreator(linkPresenter, NavigationStack(), false)
        val loginReasonDelegate = OnboardingPageComponent(LoginReason.changeSponsor)
        val loginInstantiator = UserLoginCreationComponent(presenter, loginReasonDelegate)
        val coordinatorStatusComponent = UserCoordinatorStatusComponent(linkPresenter)
        sponsorSharePageComponent.selectBradaRa(presenter, id, coordinatorStatusComponent, loginInstantiator)
    }

    /**
     * Only allowed and consentRequired are handled. Any other value, including null, leaves
     * messagePermission and showConsent unchanged.
     */
    private fun forwardLoadedPermission(result: MessagePermissionPage?) {
        when(result){
            is MessagePermissionPage.allowed -> {
                messagePermission = result
                showConsent.set(false)
            }
            is MessagePermissionPage.consentRequired -> {
                consentDescription.set(result.reason)
                newsletterUrl.set(result.reasonLinkURL)
                messagePermission = result
                showConsent.set(true)
            }
            else -> {}
        }
    }

    private fun dismissSponsorViewClicked() {
        messagesPageComponent.didDismissSponsorShareMessage()
        checkForMessageVisibility()
    }

    private fun hideSponsorSupportView() {
        // Hide view
        removeSponsorItem()
    }

    private fun removeSponsorItem() {
        // This only looks at index 0. The sponsor item is always inserted at 0, and
        // determineIfBradaRaDialogCanBeShowed clears the other occupant of that slot first, so
        // index 0 holds at most one of the sponsor item or the gift card dialog.
        if(items.size > 0 && items[0] is ClubDialogItem) {
            items.removeAt(0)
        }
    }

    /**
     * The card is added at index 0 only when the share page is show and no ClubDialogItem is
     * already present, so repeated calls insert it once.
     */
    private fun addSponsorItem() {
        if (sponsorShareMessagePage !is SponsorShareMessagePage.show) return

        val sponsorIsAlreadyAdded = items.any { it is ClubDialogItem}

        if (!sponsorIsAlreadyAdded) {
            items.add(0, sponsorSupportView)
        }
    }

    private fun showSponsorSupportView() {
        // The value compared with AppKind.consumer is the app type, so other
        // app kinds never show the sponsor item. While showGiftCardDialog is still null, nothing
        // is added until the campaign callback sets it.
        AppComponentFactory.sharedApplicationComponent().fetchAppType().onMainValue { appKind ->
            if(appKind == AppKind.consumer) {
                val showGiftCardDialog = showGiftCardDialog ?: return@onMainValue
                determineIfBradaRaDialogCanBeShowed(showGiftCardDialog)
            }
        }
    }

    /**
     * The popup is posted 400 ms later on the Handler of the calling thread. Its action closes the
     * popup and opens the share sheet for that sponsor.
     */
    private fun showSponsorSupportedPopup(sponsor: SponsorClub) {
        Handler().postDelayed({
            val view = MessageDialog()

            val title = CustomApplication.context.getString(R.string.SPONSOR_SHARING_SHARE_CLUB_POPUP_TITLE)
            val body = CustomApplication.context.getString(R.string.SPONSOR_SHARING_SHARE_CLUB_POPUP_BODY, sponsor.name)
            val buttonCaption = CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_SHARE_CLUB_CARD_ACTION)
            val item = ClubDialogItem(
                    title = title,
                    body = body,
                    buttonCaption = buttonCaption,
                    iconResId = R.drawable.stoette_artwork_stoet,
                    onDismiss = { view.dismiss() },
                    onAction = {
                        view.dismiss()
                        createShareLinkAndOpenShareSheet(sponsor)
                    })

            view.showClubDialog(item, false, { dialog -> dialog.dismiss() })
        }, 400)
    }

    private fun createShareLinkAndOpenShareSheet(club: SponsorClub?) {
        // Does nothing for a null club, or when the link callback delivers null.
        club?.createBranchLink { it?.let(::presentShareSheet) }
    }

    /**
     * Shares the link as plain text through the system chooser, started from the current activity
     * if one is held.
     */
    private fun presentShareSheet(url: Uri) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url.toString())
            type = "text/plain"
        }
        CustomApplication.currentActivity.get()?.startActivity(Intent.createChooser(shareIntent, null))
    }

    private fun loadMessages() {
        // Each notification rebuilds items: clearing drops any top-slot entry, and the sponsor
        // card and share page are then re-evaluated. Each non-null message becomes an onboarding
        // entry or an ItemMessageViewModel. The sponsor card and gift card dialog are inserted at
        // index 0, so they sit above the messages even when their callbacks run after the loop.
        messagesPageComponent.messages(observerKey!!).onMainNotification { loadedMessages ->
            items.clear()
            showSponsorSupportView()
            messages = loadedMessages
            messagesPageComponent.sponsorShareMessagePage().onMainValue { page ->
                sponsorShareMessagePage = page
                if (sponsorShareMessagePage is SponsorShareMessagePage.show) {
                    showSponsorSupportView()
                }
            }
            for (message in loadedMessages) {
                if (message == null) continue
                // The onboarding tasks message gets its own view model.
                // onboardingMessagesViewmodel holds it, and each load replaces it.
                if (message.messageId == Message.Creator.Identifier.onboardingTasksFlowMessage.rawValue) {
                    onboardingMessagesViewmodel = OnboadingMessageViewModel(message)
                    onboardingMessagesViewmodel?.let { items.add(it)}
                } else {
                    val msg = ItemMessageViewModel(message)
                    items.add(msg)
                }
            }
            // Once the entries are in place, the parking campaign item is removed if the campaign
            // is showing, and viewState is recomputed.
            checkIfGiftcardCampaignIsActiveAndCanBeShowed()
            checkForMessageVisibility()
        }

        // Permission notifications feed forwardLoadedPermission. The subscription is skipped once
        // onDestroy has cleared the key.
        consentObserverKey?.let { key ->
            messagesPageComponent.observePermission(key).onMainNotification { forwardLoadedPermission(it) }
        }
    }

    /**
     * Re-subscribes the newsletter and sponsor support observers under their fixed keys, and
     * fetches the share page once. When onboarding tasks are available, the onboarding tasks
     * message is removed from the messages component.
     */
    fun reload(){
        newsletterPageComponent.observeNewsletterAction(newsletterObserverKey)
                .onMainNotification { show -> forwardReloadNewsletter(show) }

        messagesPageComponent.sponsorShareMessagePage()
                .onMainValue { page -> forwardReloadSponsorSharePage(page) }

        sponsorSharePageComponent.observePage(sponsorSharePageObserverKey)
                .onMainNotification { page -> forwardReloadSponsorSupportPage(page) }

        onboardingTaskPageComponent.fetchTasks().onMainValue { onboardingTasks ->
            if(onboardingTasks.isTasksAvailable()) {
                AppComponentFactory.messagesComponent.removeMessageWithIdentifier(Message.Creator.Identifier.onboardingTasksFlowMessage.rawValue)
            }
        }
    }

    private fun updateContentView(it: SponsorShareMessagePage) {
        when (it) {
            is SponsorShareMessagePage.dontShow -> {
                hideSponsorSupportView()
            }
            is SponsorShareMessagePage.show -> {
                showSponsorSupportView()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        // Register no-op callbacks for the keys before dropping them
        messagesPageComponent.messages(observerKey!!).onMainNotification { }
        // Only the message and consent observers are replaced here; the newsletter and sponsor
        // page observers keep their callbacks. Both keys are read with !!, so this must run at
        // most once.
        observerKey = null

        messagesPageComponent.observePermission(consentObserverKey!!).onMainNotification { }
        consentObserverKey = null
    }

    fun readAllMessages(){
        if(messagePermission is MessagePermissionPage.allowed) messagesPageComponent.readAllMessages()
    }

    /**
     * Records consent and marks everything read without checking messagePermission, unlike
     * readAllMessages.
     */
    fun registerConsent(v:View){
        messagesPageComponent.registerConsentDecision(true)
        messagesPageComponent.readAllMessages()
    }

    fun trackScreenVisit(){
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.Messages)
    }

    private fun createNewsletterDialogViewModel(){
        // Builds the newsletter prompt from the decline and subscribe buttons, passes the decline
        // button as the second argument, and applies red card colours.
        val buttons = createOKButton()
        messageDialogViewModel = MessageDialogViewModel(
                buttons.toMutableList(),
                buttons.first(),
                true,
                R.drawable.newsletter_circle_artwork,
                CustomApplication.context.getString(R.string.newsletter_prompt_head),
                CustomApplication.context.getString(R.string.newsletter_prompt_text),
                true,
                true)

        messageDialogViewModel?.apply {
            ColorBindings.setColor(R.color.color_red_deep, cardBackgroundColor)
            ColorBindings.setColor(R.color.white, titleTextColor)
            ColorBindings.setColor(R.color.white_85, descriptionTextColor)
            ColorBindings.setColor(R.color.message_dialog_red_border_color, borderColor)
            ColorBindings.setColor(R.color.white, loadingColor)
        }
    }

    private fun createOKButton(): List<MessageDialogViewModel.ButtonViewModel> {
        // Decline shows loading until the sign-up call settles, whether it succeeds or fails.
        val declineAction = MessageDialogViewModel.ButtonViewModel.Action {
            messageDialogViewModel?.startLoading()

            val promise = newsletterPageComponent.signUpForNewsletter(NewsletterAction.declined)
            promise.onMainValue {
                messageDialogViewModel?.stopLoading()
            }.onMainError {
                messageDialogViewModel?.stopLoading()
            }
        }
        val cancelText = CustomApplication.context.getString(R.string.no_thanks)
        val cancelButton = MessageDialogViewModel.ButtonViewModel(
                declineAction,
                cancelText,
                R.color.message_dialog_button_color)

        cancelButton.setBackgroundColor(R.color.color_red_deep)
        cancelButton.setBorderColor(R.color.message_dialog_red_border_color)

        // Subscribe sets animateDown at once and keeps it after success. On error, animateDown is
        // reset to false.
        val okAction = MessageDialogViewModel.ButtonViewModel.Action {
            messageDialogViewModel?.startLoading()
            messageDialogViewModel?.animateDown?.set(true)

            val promise = newsletterPageComponent.signUpForNewsletter(NewsletterAction.accepted)
            promise.onMainValue {
                messageDialogViewModel?.stopLoading()
                messageDialogViewModel?.animateDown?.set(true)
            }.onMainError {
                messageDialogViewModel?.animateDown?.set(false)
                messageDialogViewModel?.stopLoading()
            }
        }

        val okText = CustomApplication.context.getString(R.string.newsletter_subscribe_button_text)
        val okButton = MessageDialogViewModel.ButtonViewModel(
                okAction,
                okText,
                R.color.white)

        okButton.setBackgroundColor(R.color.color_red_deep)
        okButton.setBorderColor(R.color.message_dialog_red_border_color)
        return listOf(cancelButton, okButton)
    }

    private fun didTapSponsorSupportActionButton() {
        // Acts on the latest support page and does nothing without one. selectBradaRa starts the
        // selection flow. One club, or several, shares a link for the single club or the primary
        // one.
        val sponsorSupportView = sponsorSupportPage ?: return

        when(sponsorSupportView) {
            is SponsorSupportPage.selectBradaRa -> {
                selectBradaRa()
            }
            is SponsorSupportPage.hasBradaRa -> {
                createShareLinkAndOpenShareSheet(sponsorSupportView.bradaRa)
            }
            is SponsorSupportPage.hasMultipleSponsorClubs -> {
                val sponsor = sponsorSupportView.primaryBradaRa
                createShareLinkAndOpenShareSheet(sponsor)
            }
        }
    }

    private fun formatSponsorContent(page : SponsorSupportPage) : SponsorContentStatus {
        // Returns dontShow unless the stored share page is show. Select pages use selectSettings.
        // Other pages use shareSettings with every "<sponsor-navn>" replaced by the club name, so
        // "A <sponsor-navn> B" with name X becomes "A X B".
        val pageVisibility = sponsorShareMessagePage ?: return SponsorContentStatus.dontShow

        return when (page) {
            is SponsorSupportPage.selectBradaRa -> {
                if(pageVisibility is SponsorShareMessagePage.show) {
                    val config = pageVisibility.selectSettings
                    SponsorContentStatus.selectSponsor(config.title, config.body, config.action)
                } else SponsorContentStatus.dontShow
            }
            is SponsorSupportPage.hasBradaRa -> {
                if (pageVisibility is SponsorShareMessagePage.show) {
                    val config = pageVisibility.shareSettings
                    val name = page.bradaRa.name

                    SponsorContentStatus.shareSponsor(config.title.replace("<sponsor-navn>", name),
                            config.body.replace("<sponsor-navn>", name),
                            config.action)
                } else SponsorContentStatus.dontShow
            }
            is SponsorSupportPage.hasMultipleSponsorClubs -> {
                if (pageVisibility is SponsorShareMessagePage.show) {
                    val config = pageVisibility.shareSettings
                    val name = page.primaryBradaRa.name

                    SponsorContentStatus.shareSponsor(config.title.replace("<sponsor-navn>", name),
                            config.body.replace("<sponsor-navn>", name),
                            config.action)
                } else SponsorContentStatus.dontShow
            }
        }
    }

    private fun checkIfGiftcardCampaignIsActiveAndCanBeShowed() {
        // Remove giftcard message item
        val showCampaign = showGiftCardDialog ?: return

        if(showCampaign) { removeParkingCampaignMessageItem() }
    }

    private fun determineIfBradaRaDialogCanBeShowed(showCampaign: Boolean ) {
            // True removes the sponsor card and puts the gift card dialog at index 0 if it is
            // missing. False removes a dialog found at index 0 and lets addSponsorItem decide on
            // the sponsor card. Either way, viewState is recomputed.
            if(showCampaign) {
                removeSponsorItem()
                // Check if gift card dialog is present
                val showGiftCardDialogAlreadyAdded = items.any { it is GiftCardCampaignDialogViewModel }

                if(!showGiftCardDialogAlreadyAdded) {
                    items.add(0,giftCardCampaignDialogViewModel)
                }
            }
            else {
                // Remove gift card dialog if present
                if(items.size > 0 && items[0] is GiftCardCampaignDialogViewModel) { items.removeAt(0) }
                addSponsorItem()
            }

        checkForMessageVisibility()
    }

    private fun removeParkingCampaignMessageItem() {
        // Only the first matching item is removed.
        val message = items.firstOrNull {
            (it is ItemMessageViewModel) && it.message.isFirstParkingCampaignGiftcard()
        } ?: return

        items.remove(message)
    }

    private fun checkForMessageVisibility() {
        // CONTENT when any messages loaded, the campaign shows, or a sponsor card is in items;
        // otherwise EMPTY. For example, no messages and a null campaign flag with no card gives
        // EMPTY.
        if(messages.isNotEmpty()) {
            viewState.set(State.CONTENT)
            return
        }
        if( showGiftCardDialog == true ) {
            viewState.set(State.CONTENT)
            return
        }
        // Check if sponsor club is present
        val isSponocClubIsPresent = items.any { it is ClubDialogItem }

        if(isSponocClubIsPresent) {
            viewState.set(State.CONTENT)
            return
        }
        viewState.set(State.EMPTY)
    }

    private fun showExistingSupportAlert () {
        val view = MessageDialog()
        // Its single OK button reloads the sponsor pages and then closes the alert.
        val button = MessageDialogViewModel.ButtonViewModel(MessageDialogViewModel.ButtonViewModel.Action {
            reload()
            view.dismiss()
        }, CustomApplication.context.getString(R.string.ok), false)

        val item = MessageDialogViewModel(
                mutableListOf(button),
                null,
                false,
                R.drawable.kort_ikon_sponsor,
                CustomApplication.context.getString(R.string.SPONSOR_ALREADY_SELECTED_ALERT_TITLE),
                CustomApplication.context.getString(R.string.SPONSOR_ALREADY_SELECTED_ALERT_BODY),
                true,
                true)

        view.showMessageDialog(item, false, null)
    }

    private fun forwardSponsorUpdateState(update: SponsorUpdateState?) {
        // selectSponsor opens the sponsor list flow, and sponsorAlreadySelected reloads and shows
        // the alert. Other states and null are ignored.
        when(update){
            is SponsorUpdateState.selectSponsor -> {
                selectSponsorAndUpdatePaymentMethodBradaRaOnSelection?.invoke()
            }
            is SponsorUpdateState.sponsorAlreadySelected -> {
                reload()
                showExistingSupportAlert()
            }
            else -> {}
        }
    }

    private fun forwardReloadNewsletter(show: Boolean) {
        messageDialogViewModel?.animateDown?.set(!show)
        canShowNewsletter.set(show)
    }

    private fun forwardReloadSponsorSharePage(sponsorSharePage: SponsorShareMessagePage?) {
        sponsorShareMessagePage = sponsorSharePage
    }

    private fun forwardReloadSponsorSupportPage(sponsorSupportPage: SponsorSupportPage?) {
        this.sponsorSupportPage = sponsorSupportPage
    }
}

/**
 * Returns the first message that is a first parking campaign gift card, or null if there is none.
 */
internal fun List<Message?>.getFirstParkingCampaignMessage(): Message? {
    return find {
        it?.isFirstParkingCampaignGiftcard() == true
    }
}
