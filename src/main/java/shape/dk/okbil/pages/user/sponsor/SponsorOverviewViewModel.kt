/*
 * Drives the sponsor overview screen: it loads the user's payment methods with their sponsor
 * clubs, turns them into bound list items, keeps a support card in step with an observed sponsor
 * support page, and routes taps into selection, login and share dialogs. Work starts in init,
 * where each sponsor feature status notification sets LOADING, registers a feature rebuild handler
 * and tracks the visit. A rebuild calls reload, which waits for the next status notification and
 * then fetches clubs. A successful fetch fills the list, starts observing the support page and
 * sets CONTENT. The shared state is paymentMethodsClubs, bradaRaFeatureStatus and
 * sponsorSupportPage, each read later by the tap handlers.
 */
package shape.dk.okbil.pages.user.sponsor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField

import dk.brarono.componentkit2.Result
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.errors.BradaRaError
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.sponsor_club.PaymentMethodBradaRa
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaType
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSharePageComponentInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSupportPage
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorUpdateState
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.components.models.user.login.UserLoginCreationComponent
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaFeatureStatus
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorOverviewPageComponentInterface
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorUpdateInterface
import dk.brarono.okbilistkit.entities.sponsor_club.createBranchLink
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher

import app.binding.FragmentBindings
import app.cardstate.BradaRa as SponsorClub
import app.di.AppComponentFactory
import app.dialog.ClubDialogItem
import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.MessageDialog.ButtonViewModel
import app.dialog.MessageDialog.ButtonViewModel.Action
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import app.parking.payment2.PaymentComponent
import dk.ok.android.findtank.business.BR
import features.ModelFeature
import app.parking.flow.OnboardingPageComponent
import navigation.DialogCategory
import app.util.date.ObserverKey
import app.dialog.MessageDialog
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import me.tatarka.bindingcollectionadapter2.OnItemBind

class SponsorOverviewViewModel(private val feature: ModelFeature<FragmentBindings>) : ShareSponsorInterface {

    /**
     * Supplies the club list, the bonus description and the feature status stream; assigned in
     * init before any callback can use it.
     */
    private val sponsorPageComponent: SponsorOverviewPageComponentInterface
    /**
     * Runs the multi-step selection flows (canSelectBradaRa, selectBradaRa,
     * changeOtherPaymentMethodsBradaRa) and streams the support page that drives the support card.
     */
    private val sponsorSharePageComponent: SponsorSharePageComponentInterface

    /**
     * Starts as LOADING in init; startLoading and endLoading flip it between the two State objects
     * that the view switcher shows.
     */
    private var viewState = ObservableField<State>()
    /**
     * Bound list of item view models; onSponsorClubsLoaded clears and refills this same instance,
     * so a bound view sees the changes without rebinding.
     */
    private var sponsorItems = ObservableArrayList<Any>()
    /**
     * Picks the layout by item type; an item of any other type gets no layout set here.
     */
    private val sponsorItemView: OnItemBind<Any> = OnItemBind { itemBinding, _, item ->
        when (item) {
            is SponsorCardPrivateItemViewModel -> itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_sponsor_card_private)
            is SponsorCardOtherItemViewModel -> itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_sponsor_card_other)
        }
    }
    /**
     * Starts disabled; its action button calls didTapSponsorSupportActionButton, and
     * setupSponsorSupportView fills its texts and icon per page.
     */
    private var sponsorSupportView: ClubDialogItem

    /**
     * Opens the club list and only reloads on update; invoked when the other-payment-methods flow
     * returns selectSponsor.
     */
    private var allowUserToSelectSponsor: (() -> Unit)? = null
    /**
     * Like allowUserToSelectSponsor but also selects the chosen club; invoked when
     * canSelectBradaRa returns selectSponsor.
     */
    private var selectSponsorAndUpdatePaymentMethodBradaRaOnSelection: (() -> Unit)? = null
    private var didUpdateSponsorSupportPage: ((SponsorSupportPage) -> Unit)? = null

    /**
     * Holds the most recently created private item; with several qualifying cards, each loop pass
     * overwrites it, so only the last one remains.
     */
    private var sponsorCardPrivateItemViewModel: SponsorCardPrivateItemViewModel? = null
    private var sponsorCardOtherItemViewModel: SponsorCardOtherItemViewModel? = null

    /**
     * Null until the first successful load and reset to null on failure; selectedSponsor returns
     * early for device items while it is null.
     */
    private var paymentMethodsClubs: List<PaymentMethodBradaRa>? = null
    private var loadedBradaRa: Boolean = false
    /**
     * Null until the component delivers a description; onSponsorInfoPressed then falls back to a
     * string resource.
     */
    private var sponsorBonusDescription: String? = null

    /**
     * Last observed page; while it is null, taps on the support card do nothing.
     */
    private var sponsorSupportPage: SponsorSupportPage? = null
    /**
     * The same key is passed to observePage on every successful load.
     */
    private val shareObserverKey = ObserverKey()

    /**
     * Stays SwitchedOff until the first status notification; passed into every item and list view
     * model created afterwards.
     */
    private var bradaRaFeatureStatus: BradaRaFeatureStatus = BradaRaFeatureStatus.SwitchedOff

    /**
     * Components are created first because the callbacks and the status subscription below use
     * them.
     */
    init {
        sponsorPageComponent = AppComponentFactory.createSponsorOverviewPage()
        sponsorSharePageComponent = AppComponentFactory.createSponsorSharePage()
        sponsorSupportView = ClubDialogItem().apply {
            this.enabled.set(false)
            this.onAction = {
                didTapSponsorSupportActionButton()
            }
        }

        // Both arguments and the feature status are null, so the list opens with no preselected
        // card or club; any update reloads the screen.
        allowUserToSelectSponsor = {
            val clubListViewModel = BradaRaListViewModel(
                null,
                null,
                bradaRaFeatureStatus = null,
                object : SponsorUpdateInterface {
                    override fun onSponsorUpdate(bradaRa: SponsorClub?) {
                        reload()
                    }
                }
            )

            presentBradaRaListSelectionViewController(clubViewModel = clubListViewModel)
        }

        // On update it reloads, and when a club came back it also selects that club by id and
        // shows the share popup; a null club only reloads.
        selectSponsorAndUpdatePaymentMethodBradaRaOnSelection = {
            val clubListViewModel = BradaRaListViewModel(
                null,
                null,
                bradaRaFeatureStatus = null,
                object : SponsorUpdateInterface {
                    override fun onSponsorUpdate(bradaRa: SponsorClub?) {
                        reload()
                        bradaRa?.let {
                            this@SponsorOverviewViewModel.selectSponsor(bradaRa_id = it.id)
                            this@SponsorOverviewViewModel.showSponsorSupportedPopup(bradaRa = it)
                        }
                    }
                }
            )
            presentBradaRaListSelectionViewController(clubViewModel = clubListViewModel)
        }

        // Forwards each non-null page from setSponsorSupportPage into the support card texts.
        didUpdateSponsorSupportPage = { sponsorSupportPage ->
            setupSponsorSupportView(page = sponsorSupportPage)
        }

        // Shows the loading view before the first status notification arrives.
        viewState.set(State.LOADING)

        // Runs on every status notification, so each one resets the view to LOADING and registers
        // one more feature rebuild handler.
        onBradaRaStatusNotification{
            startLoading()
            setupFeature()
            trackScreenVisit()
        }
    }

    private fun changeOtherPaymentMethodsBradaRa() {
        // Dialogs of this flow use the Login category with user-initiated priority, so a login can
        // be shown if the flow needs one.
        val dialogNavigationViewModel = DialogDaldaTraCreator(
            DialogPriority.userInitiated,
            AnyNavigationViewModel(DialogCategory.Login))

        sponsorSharePageComponent.changeOtherPaymentMethodsBradaRa(
            navigation = NavigationPresenterCreator(
                dialogNavigationViewModel,
                NavigationStack(),
                false
            ),
            coordinatorStatusComponent = UserCoordinatorStatusComponent(dialogNavigationViewModel)
        ).onMainValue { state -> onOtherPaymentMethodsChangeState(state) }
    }

    /**
     * cancelled does nothing; sponsorAlreadySelected reloads and then tells the user a sponsor is
     * already chosen.
     */
    private fun onOtherPaymentMethodsChangeState(state: SponsorUpdateState) {
        when (state) {
            is SponsorUpdateState.cancelled -> {}
            is SponsorUpdateState.selectSponsor -> allowUserToSelectSponsor?.invoke()
            is SponsorUpdateState.sponsorAlreadySelected -> {
                reload()
                showExistingSupportAlert()
            }
        }
    }

    private fun checkSponsorSupport() {
        // The result is handled on the main thread because the handler mutates bound observables.
        sponsorPageComponent.sponsorClubs().onMainResult { result -> onSponsorClubsLoaded(result) }
    }

    private fun onSponsorClubsLoaded(result: Result<List<PaymentMethodBradaRa>, BradaRaError>) {
        // Both branches end in didReload, so the loading view clears whether the fetch succeeds or
        // fails.
        if (result.resultType == Result.ResultType.SUCCESS) {
            paymentMethodsClubs = result.value
            // Called on every successful load, re-registering the page observer with the same
            // shareObserverKey.
            observeBradaRaSupport()
            val cardsSponsorSupport = paymentMethodsClubs
            val sponsorItems = arrayListOf<Any>()

            // The non-null assertion relies on a SUCCESS result carrying a value.
            cardsSponsorSupport!!.forEach {
                val type = it.paymentMethod
                // Private OK cards that have a sponsor or allow one get their own item.
                if (type is BradaRaType.garnoLor
                        && (type.card.cardType != GarnoLor.CardType.consumer || type.card.bradaRaId != null || type.card.isBradaRaChangable)) {
                    // Non-consumer cards pass the outer test but create no item here, so in effect
                    // only consumer cards that have a sponsor id or a changeable sponsor get an
                    // item; for example, a consumer card with bradaRaId null and
                    // isBradaRaChangable false is skipped.
                    if (type.card.cardType == GarnoLor.CardType.consumer) {
                        sponsorCardPrivateItemViewModel = SponsorCardPrivateItemViewModel(
                                type.card,
                                bradaRaFeatureStatus = bradaRaFeatureStatus,
                                this@SponsorOverviewViewModel
                        )
                                .also { sponsorItems.add(it) }
                    }
                }
            }

            // A second pass runs after the first, so every private card item comes before every
            // device item in the list.
            cardsSponsorSupport.forEach {
                val type = it.paymentMethod
                if (type is BradaRaType.device) {
                    sponsorCardOtherItemViewModel = SponsorCardOtherItemViewModel(
                            it.bradaRa,
                            bradaRaFeatureStatus = bradaRaFeatureStatus,
                            this@SponsorOverviewViewModel
                    )
                            .also { sponsorItems.add(it) }
                }
            }

            // Cleared and refilled in place, which keeps the instance handed to the binding.
            getSponsorItems().clear()
            getSponsorItems().addAll(sponsorItems)

            didReload()
        } else {
            // On failure the list empties, and selectedSponsor ignores device taps until a later
            // load succeeds.
            paymentMethodsClubs = null
            getSponsorItems().clear()
            didReload()
        }

        // The bonus description is requested after both outcomes, so the info popup can use it
        // even when the club list failed.
        sponsorPageComponent.sponsorBonusDescription().onMainValue { description -> applySponsorBonusDescription(description) }
    }

    private fun applySponsorBonusDescription(description: String?) {
        sponsorBonusDescription = description
    }

    /**
     * Returns silently for a null club, and the callback returns silently when no link was
     * created; only a non-null link opens the share sheet.
     */
    fun createShareLinkAndOpenShareSheet(bradaRa: SponsorClub?) {
        bradaRa ?: return
        bradaRa.createBranchLink {
            it ?: return@createBranchLink
            presentShareSheet(it)
        }
    }

    private fun didRebuildFeature() {
        reload()
    }

    private fun didReload() {
        endLoading()
    }

    /**
     * Reads the last stored page; each page kind maps to selecting, sharing one club, or choosing
     * among several.
     */
    private fun didTapSponsorSupportActionButton() {
        val page = sponsorSupportPage ?: return
        when (page) {
            is SponsorSupportPage.selectBradaRa -> selectBradaRa()
            is SponsorSupportPage.hasBradaRa -> {
                val bradaRa = page.bradaRa
                createShareLinkAndOpenShareSheet(bradaRa = bradaRa)
            }
            is SponsorSupportPage.hasMultipleSponsorClubs -> {
                // Filter out all duplicated sponsor clubs.
                val set = HashSet<Any?>()
                // HashSet.add returns false for an id already seen, so only the first club with
                // each id is kept; ids [3, 3, 5] become [3, 5].
                val allSponsorClubs: List<SponsorClub> = page.allSponsorClubs.filter { club ->
                    set.add(club.id)
                }

                // With ids [3, 3] the filtered list has size 1, and the share uses
                // page.primaryBradaRa rather than the remaining list entry.
                if (allSponsorClubs.size == 1) {
                    val bradaRa = page.primaryBradaRa
                    createShareLinkAndOpenShareSheet(bradaRa = bradaRa)
                } else {
                    // The popover receives the filtered list, so each id appears once.
                    presentSponsorPopoverSelectionView(allSponsorClubs)
                }
            }
        }
    }

    private fun endLoading() {
        viewState.set(State.CONTENT)
    }

    private fun handlesBradaRaSupportSetup() {
        val anyNavigationViewModel = AnyNavigationViewModel(DialogCategory.Login)
        val dialogNavigationViewModel = DialogDaldaTraCreator(
                DialogPriority.userInitiated,
                anyNavigationViewModel
        )

        // canSelectBradaRa decides whether the user may pick a club; its state is handled on the
        // main thread.
        sponsorSharePageComponent.canSelectBradaRa(
                navigation = NavigationPresenterCreator(
                        dialogNavigationViewModel,
                        NavigationStack(),
                        false
                ),
                coordinatorStatusComponent = UserCoordinatorStatusComponent(dialogNavigationViewModel)
        ).onMainValue { state -> onSponsorSupportSetupState(state) }
    }

    private fun onSponsorSupportSetupState(state: SponsorUpdateState) {
        // Any state other than the two handled here, such as cancelled, is ignored.
        when (state) {
            is SponsorUpdateState.selectSponsor -> selectSponsorAndUpdatePaymentMethodBradaRaOnSelection?.invoke()
            is SponsorUpdateState.sponsorAlreadySelected -> {
                reload()
                showExistingSupportAlert()
            }
            else -> {}
        }
    }

    private fun observeBradaRaSupport() {
        sponsorSharePageComponent.observePage(shareObserverKey)
                .onMainNotification { page -> onSponsorSupportPageObserved(page) }
    }

    /**
     * A null page is stored too, which disables taps on the card, but only a non-null page updates
     * its texts.
     */
    private fun onSponsorSupportPageObserved(page: SponsorSupportPage?) {
        setSponsorSupportPage(value = page)

        // Each observed page ends loading as well, so a page arriving after the list also leaves
        // the view on CONTENT.
        loadedBradaRa = true
        didReload()
    }

    /**
     * block runs with the latest status already stored in bradaRaFeatureStatus.
     */
    private fun onBradaRaStatusNotification(block: () -> Unit) {
        // Each call adds a new subscription; the status is stored before block runs, so code in
        // block reads the current value.
        sponsorPageComponent.bradaRaFeatureStatus().onMainNotification { status -> onBradaRaStatusChanged(block, status) }
    }

    private fun onBradaRaStatusChanged(block: () -> Unit, status: BradaRaFeatureStatus) {
        bradaRaFeatureStatus = status
        block()
    }

    private fun presentShareSheet(url: Uri) {
        (Intent(Intent.ACTION_SEND)).apply {
            this.putExtra(Intent.EXTRA_TEXT, url.toString())
            this.type = "text/plain"
        }.also { intent ->
            val activity: Activity? = CustomApplication.currentActivity.get()
            activity?.startActivity(Intent.createChooser(intent, null))
        }
    }

    private fun presentBradaRaListSelectionViewController(clubViewModel: BradaRaListViewModel) {
        // The club list opens under the BradaRaList dialog category with user-initiated priority.
        val anyNavigationViewModel = AnyNavigationViewModel(DialogCategory.BradaRaList)
        DialogDaldaTraCreator(DialogPriority.userInitiated, anyNavigationViewModel)
            .createNavigationControllerAndPresent(clubViewModel, true)
    }

    private fun presentSponsorPopoverSelectionView(allSponsorClubs: List<SponsorClub>) {
        // Each pick in this popover that yields a non-null URI opens the share sheet for it; a
        // null URI does nothing.
        val bradaRaListViewModel = ShareBradaRaListViewModel(
                allSponsorClubs,
                bradaRaFeatureStatus = bradaRaFeatureStatus,
                { it?.let { uri -> presentShareSheet(uri) } }
        )

        // wrapHeight makes the popover size itself to its content.
        bradaRaListViewModel.wrapHeight.set(true)
        DialogDaldaTraCreator(DialogPriority.userInitiated, bradaRaListViewModel)
                .createNavigationControllerAndPresent(bradaRaListViewModel, true)
    }

    fun reload() {
        // Loading waits for a status notification, so the items built in onSponsorClubsLoaded
        // receive the current feature status.
        onBradaRaStatusNotification {
            checkSponsorSupport()
        }
    }

    fun selectSponsor(bradaRa_id: Int) {
        val anyNavigationViewModel = AnyNavigationViewModel(DialogCategory.Login)
        val dialogNavigationViewModel = DialogDaldaTraCreator(
                DialogPriority.userInitiated,
                anyNavigationViewModel
        )
        val navigationPresenterCreator = NavigationPresenterCreator(
                dialogNavigationViewModel,
                NavigationStack(),
                false
        )
        // Passes a changeSponsor login reason, so a login started from this flow is tied to
        // changing the sponsor.
        val loginCreationComponent = UserLoginCreationComponent(
                navigationPresenterCreator,
                OnboardingPageComponent(loginReason = LoginReason.changeSponsor)
        )
        val coordinatorStatusComponent = UserCoordinatorStatusComponent(dialogNavigationViewModel)

        sponsorSharePageComponent.selectBradaRa(
                navigation = navigationPresenterCreator,
                int = bradaRa_id,
                coordinatorStatusComponent = coordinatorStatusComponent,
                loginCreationComponent = loginCreationComponent
        ).onMainValue { reload() }
    }

    /**
     * Goes through canSelectBradaRa first rather than opening the list directly.
     */
    private fun selectBradaRa() = handlesBradaRaSupportSetup()

    private fun setSponsorSupportPage(value: SponsorSupportPage?) {
        // The field is set before the callback runs, so a tap during the update already sees the
        // new page.
        sponsorSupportPage = value
        value?.let { didUpdateSponsorSupportPage?.invoke(it) }
    }

    private fun setupFeature() {
        feature.onNext { didRebuildFeature() }
    }

    /**
     * The multiple-clubs case reuses the single-club share caption and icon and differs only in
     * title and body.
     */
    private fun setupSponsorSupportView(page: SponsorSupportPage) {
        when (page) {
            is SponsorSupportPage.selectBradaRa -> {
                sponsorSupportView.title.set(CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_SELECT_CLUB_CARD_TITLE))
                sponsorSupportView.body.set(CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_SELECT_CLUB_CARD_BODY))
                sponsorSupportView.buttonCaption.set(CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_NO_CLUBS_BUTTON_TITLE))
                sponsorSupportView.iconResId.set(R.drawable.stoette_artwork_stoet)
            }
            is SponsorSupportPage.hasBradaRa -> {
                sponsorSupportView.title.set(CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_SHARE_CLUB_CARD_TITLE))
                sponsorSupportView.body.set(CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_SHARE_CLUB_CARD_BODY, page.bradaRa.name))
                sponsorSupportView.buttonCaption.set(CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_SHARE_CLUB_CARD_ACTION))
                sponsorSupportView.iconResId.set(R.drawable.stoette_artwork_tak)
            }
            is SponsorSupportPage.hasMultipleSponsorClubs -> {
                sponsorSupportView.title.set(CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_SHARE_CLUB_MULTIPLE_CARD_TITLE))
                sponsorSupportView.body.set(CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_SHARE_CLUB_MULTIPLE_CARD_BODY))
                sponsorSupportView.buttonCaption.set(CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_SHARE_CLUB_CARD_ACTION))
                sponsorSupportView.iconResId.set(R.drawable.stoette_artwork_tak)
            }
        }
    }

    private fun showExistingSupportAlert() {
        MessageDialog().apply {
            // OK reloads once more and closes the dialog; this runs after the reload the caller
            // already started.
            val buttons = mutableListOf(ButtonViewModel(Action {
                this@SponsorOverviewViewModel.reload()
                dismiss()
            }, CustomApplication.context.getString(R.string.ok), false))
            showMessage(MessageDialogViewModel(
                    buttons,
                    null,
                    false,
                    R.drawable.kort_ikon_sponsor,
                    CustomApplication.context.getString(R.string.SPONSOR_ALREADY_SELECTED_ALERT_TITLE),
                    CustomApplication.context.getString(R.string.SPONSOR_ALREADY_SELECTED_ALERT_BODY),
                    true,
                    true
            ), false, null)
        }
    }

    fun showSponsorSupportedPopup(bradaRa: SponsorClub) {
        // Handler() binds to the calling thread's looper; the popup appears 400 ms later, after
        // the selection dialog's own update.
        Handler().postDelayed({ showSponsorSupportedPopupContent(bradaRa) }, 400)
    }

    private fun showSponsorSupportedPopupContent(bradaRa: SponsorClub) {
        val messageDialog = MessageDialog()
        val title = CustomApplication.context.getString(R.string.SPONSOR_SHARING_SHARE_CLUB_POPUP_TITLE)

        val body = CustomApplication.context.getString(R.string.SPONSOR_SHARING_SHARE_CLUB_POPUP_BODY, bradaRa.name)

        val buttonTitle = CustomApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_SHARE_CLUB_CARD_ACTION)
        // The trailing lambda is the button action: it closes the dialog first, then creates the
        // link and opens the share sheet.
        ClubDialogItem(
            title = title,
            body = body,
            buttonCaption = buttonTitle,
            iconResId = R.drawable.stoette_artwork_tak,
            onDismiss = { messageDialog.dismiss() }
        ) {
            messageDialog.dismiss()
            createShareLinkAndOpenShareSheet(bradaRa)
        }.let { clubItem ->
            messageDialog.showItem(clubItem, false) { dialog -> dialog.dismiss() }
        }
    }

    private fun startLoading() {
        viewState.set(State.LOADING)
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.SponsorOverviewVisit)
    }

    fun getSponsorItemView(): OnItemBind<Any> {
        return sponsorItemView
    }

    fun getSponsorItems(): ObservableArrayList<Any> {
        return sponsorItems
    }

    fun getSponsorSupportView(): ClubDialogItem {
        return sponsorSupportView
    }

    fun getViewState(): ObservableField<State> {
        return viewState
    }

    /**
     * Two buttons: one closes the dialog, the other opens a web page through the tapped view's
     * context and then closes the dialog.
     */
    fun onSponsorInfoPressed(v: View) {
        MessageDialog().apply {
            val buttons = mutableListOf(ButtonViewModel(
                    Action {
                        dismiss()
                    },
                    CustomApplication.context.getString(R.string.add_card_popover_close),
                    false),
                    ButtonViewModel(
                            Action {
                                val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.sponsor-info.example/sport/"))
                                v.context.startActivity(intent)
                                dismiss()
                            },
                            "Læs mere",
                            false
                    )
            )

            // Uses the fetched bonus description when one has arrived, otherwise the bundled popup
            // text.
            val text = sponsorBonusDescription
                    ?: CustomApplication.context.getString(R.string.USER_PREFERENCES_SPONSOR_INFORMATION_POPUP_TEXT)

            val messageViewModel = MessageDialogViewModel(
                    buttons,
                    null,
                    false,
                    0,
                    CustomApplication.context.getString(R.string.USER_PREFERENCES_SPONSOR_INFORMATION_POPUP_TITLE),
                    text,
                    false,
                    true
            )

            showMessage(
                messageViewModel,
                false
            ) { dialog -> dialog.dismiss() }
        }
    }

    fun setSponsorItems(sponsorItems: ObservableArrayList<Any>) {
        // Replaces the instance; a binding still holding the old list no longer sees updates made
        // by onSponsorClubsLoaded.
        this.sponsorItems = sponsorItems
    }

    fun setSponsorSupportView(sponsorSupportView: ClubDialogItem) {
        this.sponsorSupportView = sponsorSupportView
    }

    fun setViewState(viewState: ObservableField<State>) {
        this.viewState = viewState
    }

    /**
     * Device items need loaded payment methods: if any method already has a club, the list opens
     * with that club preselected, otherwise the other-payment-methods flow starts.
     */
    override fun selectedSponsor(bradaRa: SponsorClub?, type: BradaRaType) {
        when (type) {
            is BradaRaType.device -> {
                val hasBradaRa = paymentMethodsClubs?.any { it.bradaRa != null } ?: return

                when (hasBradaRa) {
                    true -> presentBradaRaListSelectionViewController(
                            clubViewModel = BradaRaListViewModel(
                                    null,
                                    bradaRa,
                                    bradaRaFeatureStatus = bradaRaFeatureStatus,
                                    object : SponsorUpdateInterface {
                                        override fun onSponsorUpdate(bradaRa: SponsorClub?) {
                                            reload()
                                        }
                                    }
                            )
                    )
                    else -> changeOtherPaymentMethodsBradaRa()
                }
            }
            is BradaRaType.garnoLor -> presentBradaRaListSelectionViewController(
                    clubViewModel = BradaRaListViewModel(
                            type.card,
                            bradaRa,
                            bradaRaFeatureStatus = bradaRaFeatureStatus,
                            object : SponsorUpdateInterface {
                                override fun onSponsorUpdate(bradaRa: SponsorClub?) {
                                    reload()
                                }
                            }
                    )
            )
        }
    }

    /**
     * Each state names the view ids that the view switcher shows while the state is active: the
     * loading view or the content view.
     */
    sealed class State constructor(override val viewIds: IntArray): ViewSwitcher.ViewState {
        object LOADING : State(viewIds = intArrayOf(R.id.loading))
        object CONTENT : State(viewIds = intArrayOf(dk.brarono.cryptokid.R.id.content))
    }
}
