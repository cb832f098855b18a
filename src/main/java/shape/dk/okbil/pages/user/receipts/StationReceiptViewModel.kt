/*
 * Shows one station receipt in a bottom-sheet card by copying it into observable fields for data
 * binding. The receipt is either a quick receipt built from a payment transaction or a full
 * receipt entity. The secondary constructor sets a full receipt and loads its page.
 * setQuickReceipt sets a quick receipt, fills the fields at once, and fills them again when the
 * page for the payment method returns. setupFields is the one path from receipt to fields: each
 * helper branches on the two receipt kinds and reads page results that were stored first in
 * private quick or full fields. Note and share buttons open their own dialogs keyed by the
 * receipt's id, and the restart button depends on both the receipt kind and an observed flag.
 */
package shape.dk.okbil.pages.user.receipts

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.di.AppComponentFactory
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okbilistkit.components.models.station.RestartStationPopoverComponentInterface
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullStationReceiptPage
import dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt.QuickReceiptPageResult
import dk.brarono.okbilistkit.entities.receipt.PumpReceipt
import dk.brarono.okbilistkit.entities.receipt.PurchaseReceiptNote
import dk.brarono.okbilistkit.entities.receipt.StationReceiptProtocol
import dk.brarono.okbilistkit.entities.receipt.WashReceipt
import dk.brarono.okbilistkit.entities.receipt.displaySubtitle
import dk.brarono.okbilistkit.entities.receipt.displayTitle
import dk.brarono.okbilistkit.entities.sponsor_club.createBranchLink
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.cardstate.PaymentCard2
import app.cardstate.BradaRa as SponsorClub
import featureflags.FeatureFlag
import app.ui2.maskAndSpace
import navigation.DialogCategory
import app.util.date.ObserverKey
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.popover.PurchaseReceiptNoteProviderCompleteCommand
import shape.dk.okbil.pages.find.parking.popover.PurchaseReceiptNoteProviderViewModel
import shape.dk.okbil.pages.find.parking.popover.ReceiptShareViewModel
import shape.dk.okbil.pages.find.parking.setLocalizedField
import sponsor.logos.SponsorLogoUrls
import app.parking.payment2.PaymentComponent
import torsaria.definitions.PaymentTransactionData
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements the dialog host's card item contract and ReceiptUIProtocol, so the layout binds to
 * the overridden fields. The primary constructor alone leaves receipt unset. The secondary
 * constructor passes null for restartStationPopoverComponent, which makes the restart press and
 * its observation do nothing.
 */
open class StationReceiptViewModel(
    private val restartStationPopoverComponent: RestartStationPopoverComponentInterface?
) :
    DaldaTraViewModel.CardItem, ReceiptUIProtocol {

    /**
     * Error title, icon and button text are fixed resources. viewState starts null and didReload
     * sets it to CONTENT.
     */
    override val errorTitle = ObservableField<Int>(R.string.error_receipt_title)
    override val errorIcon = ObservableField<Int>(R.drawable.icon_recepipt_empty)
    override val errorButtonText = ObservableField<Int>(R.string.error_try_again_text)
    override val viewState = ObservableField<State>()

    /**
     * This is assigned only by the secondary constructor or by setQuickReceipt. Reading
     * bradaRa, calling didReload or pressing note or share before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var receipt: StationReceiptViewType

    /**
     * Gives a quick receipt its payment method, club, coop flag and share permission, looked up by
     * payment method id.
     */
    private val quickReceiptPageComponent =
        AppComponentFactory.quickReceiptPage


    /**
     * Used once, by the secondary constructor, to load the page for a full receipt.
     */
    private val fullReceiptPageComponent =
        AppComponentFactory.createFullReceiptPage()

    /**
     * Only used by shareBradaRaConfig to ask whether FeatureFlag.sponsorIcons is enabled, passing
     * false.
     */
    private val featureFlagComponent = AppComponentFactory.stationsCache
    /**
     * These stay null or false until the quick receipt page loads, and are cleared again if it
     * fails. In that state a quick receipt shows no payment name, side image, subtitle, sponsor
     * section or coop text.
     */
    private var quickReceiptPaymentMethod: PaymentCard2? = null
    private var quickReceiptBradaRa: SponsorClub? = null
    private var quickReceiptShowCoop: Boolean = false
    /**
     * Set from the full receipt page. It stays null if that load fails, so no sponsor section
     * appears.
     */
    private var fullReceiptBradaRa: SponsorClub? = null

    /**
     * Called with the page's share permission. By default it sets showShareSection, and it can be
     * reassigned to react differently.
     */
    var didReloadCanShareReceipt: ((Boolean) -> Unit) = { showShareSection.set(it) }
    /**
     * Runs after the quick receipt page returns, whether it succeeded or failed. By default it
     * calls didReload so the helpers see the stored page data.
     */
    var didReloadQuickReceipt: (() -> Unit) = { didReload() }
    override val showBottomButton = ObservableBoolean(false)
    override val showClubLogo = ObservableBoolean(false)
    override val showSupportLocalClub = ObservableBoolean(false)
    /**
     * The bottom button shows only for a quick receipt (canShowStationPopoverRestartButton) whose
     * last notification allowed a restart. For example, a quick receipt notified with false hides
     * it, and a full receipt never shows it.
     */
    var didReloadCanRestartStationPopover:  () -> Unit = {
        if (canShowStationPopoverRestartButton && canRestartStationPopover) showBottomButton.set(true) else showBottomButton.set(false)
    }
    /**
     * Key passed when subscribing to the can-restart notifications.
     */
    private val canRestartStationPopoverObserverKey = ObserverKey()
    private var canShowStationPopoverRestartButton = false
    private var canRestartStationPopover = false
    /**
     * Holds the promise returned by the can-restart subscription.
     */
    private var canRestartStationPopoverNotifyingPromise: Promise<Unit, IOException, Boolean>? = null

    /**
     * The club used by the sponsor card click, worked out from the current receipt kind. A quick
     * receipt returns its club only for fuel. A full receipt returns it for any receipt class,
     * while the sponsor section itself appears only for pump or wash receipts.
     */
    var bradaRa: SponsorClub? = null
        get()
        = when (receipt) {
            is StationReceiptViewType.quickReceipt -> {
                if ((receipt as StationReceiptViewType.quickReceipt).receipt.product == PaymentTransactionData.ProductPaymentTransactionData.ProductType.fuel) {
                    quickReceiptBradaRa
                } else null
            }
            is StationReceiptViewType.fullReceipt -> {
                fullReceiptBradaRa
            }
            else -> null
        }

    override val locationName = ObservableField<String>()
    override val locationAddress = ObservableField<String>()
    override val date = ObservableField<String>()


    override val locationSubName = ObservableField<String>()

    override val product = ObservableField<String>()
    override val quantity = ObservableField<String>()
    /**
     * Default labels for the quantity rows; this class never changes them.
     */
    override val quantityDescription = ObservableField<String>("Liter")
    override val quantityPriceDescription = ObservableField<String>("Pris")
    override val quantityPrice = ObservableField<String>()

    override val amountExclVAT = ObservableField<String>()
    override val vat = ObservableField<String>()
    override val amountInclVAT = ObservableField<String>()

    override val paymentMethodName = ObservableField<String>()
    override val receiptPaymentMethodSubtitle = ObservableField<String>()
    override val receiptPaymentMethodSideImage = ObservableField<Int>()

    override val bradaRaIconUrl = ObservableField<String>()
    override val bradaRaName = ObservableField<String>()
    override val bradaRaBody = ObservableField<String>()
    override val coopBonusText = ObservableField<String>()



    /**
     * The note section is visible from the start. hasWrittenNote and isShowingEdit decide whether
     * it offers adding or editing.
     */
    override val showNoteSection = ObservableField<Boolean>().apply { set(true)}
    override val showShareSection = ObservableBoolean()
    override val isShowingEdit = ObservableBoolean()
    override val hasWrittenNote = ObservableBoolean()
    /**
     * Starts as the localized note title placeholder and is replaced by the note text once a note
     * exists.
     */
    override val note = ObservableField<String>(CustomApplication.context.getString(R.string.RECEIPT_NOTE_TITLE))
    override val showTransactionTimeDetails = ObservableField<Boolean>(false)
    override val durationDescription = ObservableField<String>()
    override val duration = ObservableField<String>()
    override val dateDescription = ObservableField<String>()
    override val dateShort = ObservableField<String>()
    override val startTimeDescription = ObservableField<String>()
    override val startTime = ObservableField<String>()

    var noteString: String = ""
    var canShowNote = ObservableBoolean(false)
    var canAddNote = ObservableBoolean(false)
    /**
     * Gates trackScreenVisit: the secondary constructor sets it true for full receipts and
     * setQuickReceipt sets it false.
     */
    private var trackScreenVisit: Boolean = false

    /**
     * Header model set by onCardItemResume or setQuickReceipt and written by setupHeader. While it
     * is null, header updates are dropped.
     */
    private var localDaldaTraHeaderViewModel: InfoPopoverViewModel? = null
    /**
     * Runs after a note is saved. For full receipts it is also passed into the note provider data.
     */
    var didAddedNote: (() -> Unit)? = null


    /**
     * Full receipt path. receipt is assigned before the page load because both callbacks render
     * from it. Success and failure both fill every field; a failure only loses the club and the
     * share section. If the page has not answered yet, locationName and locationAddress are still
     * null and setupHeader leaves the header alone.
     */
    constructor(
        fullReceipt: StationReceiptProtocol,
        didAddedNote: () -> Unit
    ) : this(null) {
        this.didAddedNote = didAddedNote
        canShowStationPopoverRestartButton = false
        trackScreenVisit = true
        val nextReceipt = StationReceiptViewType.fullReceipt(fullReceipt)
        this.receipt = nextReceipt
        // The page is keyed by the receipt's sponsor number and by the payment type mapped from
        // its receipt payment type.
        this.fullReceiptPageComponent.page(
            fullReceipt.paymentMethodInformation.sponsorNumber,
            PaymentMethodType2.fromReceiptType(fullReceipt.paymentMethodInformation.receiptPaymentType)
        )
            .onMainValue(onFullReceiptLoaded(nextReceipt))
            .onMainError(onReceiptLoadFailed(nextReceipt))

        setupHeader()
    }

    /**
     * The sponsor club is stored before setupFields because the sponsor section reads
     * fullReceiptBradaRa.
     */
    private fun onFullReceiptLoaded(nextReceipt: StationReceiptViewType) = { page: FullStationReceiptPage ->
        fullReceiptBradaRa = page.bradaRa
        didReloadCanShareReceipt(page.canShareReceipt)
        setupFields(nextReceipt)
    }

    /**
     * A failed page load hides sharing but still renders all fields from the receipt itself.
     * fullReceiptBradaRa stays null, so no sponsor section appears.
     */
    private fun onReceiptLoadFailed(nextReceipt: StationReceiptViewType) = { e: Exception ->
        didReloadCanShareReceipt(false)
        setupFields(nextReceipt)
    }

    /**
     * Identifies the card to navigation by its runtime class name, so a subclass reports its own
     * name.
     */
    override val navigationIdentifier: String get() = javaClass.simpleName
    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    /**
     * A new listener is created on each read, for the club logo image load. A failure hides the
     * logo and shows the local club support block; success shows the logo. Both return false, so
     * Glide still updates the target as usual.
     */
    override val requestListener: RequestListener<*>?
        get() = object : RequestListener<Any> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Any>,
                isFirstResource: Boolean
            ): Boolean {
                showClubLogo.set(false)
                showSupportLocalClub.set(true)
                return false
            }

            override fun onResourceReady(
                resource: Any,
                model: Any,
                target: Target<Any>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                showClubLogo.set(true)

                return false
            }

        }


    private fun didFailReloading() {
        viewState.set(State.ERROR)
    }

    /**
     * Switches to the content state, then refills every field from the current receipt. Used by
     * the error button and by the default quick receipt reload hook.
     */
    private fun didReload() {
        this.viewState.set(State.CONTENT)
        setupFields(this.receipt)
    }


    /**
     * Builds a note provider keyed by transaction id for a quick receipt, or by receipt id plus
     * didAddedNote for a full one. It presents the provider in a ReceiptNote dialog, then seeds it
     * with the current note only when one was written, so the placeholder title is never passed in
     * as note text.
     */
    override fun onAddNoteClicked(view: View?) {
        val receipt = this.receipt

        var noteProviderViewModel: PurchaseReceiptNoteProviderViewModel? = null
        if (receipt is StationReceiptViewType.quickReceipt) {
            val data =
                PurchaseReceiptNoteProviderViewModel.Data.quickReceipt(receipt.receipt.transactionId)
            noteProviderViewModel = PurchaseReceiptNoteProviderViewModel(data)
        } else if (receipt is StationReceiptViewType.fullReceipt) {
            val data = PurchaseReceiptNoteProviderViewModel.Data.fullReceipt(
                receipt.receipt.id,
                didAddedNote
            )
            noteProviderViewModel = PurchaseReceiptNoteProviderViewModel(data)
        }

        val card =
            DaldaTraCreator(AnyNavigationViewModel(DialogCategory.ReceiptNote))

        card.createNavigationControllerAndPresent(noteProviderViewModel, true)

        val initialNote = PurchaseReceiptNote()
        if (this.hasWrittenNote.get()) {
            initialNote.note = this.note.get()
        }

        // Only a value from initialise saves the note; no error handler is attached.
        noteProviderViewModel?.initialise(initialNote)
            ?.onMainValue(onNoteAdded(card))


    }

    /**
     * Shows the saved text, switches to the edit state, runs didAddedNote and closes the note
     * dialog that was opened for this edit.
     */
    private fun onNoteAdded(noteCard: DaldaTraCreator) = { command: PurchaseReceiptNoteProviderCompleteCommand ->
        this.hasWrittenNote.set(true)
        this.isShowingEdit.set(true)
        this.note.set((command as PurchaseReceiptNoteProviderCompleteCommand.Completed).note.note)
        this.didAddedNote?.invoke()
        noteCard.dismiss()
    }


    /**
     * Asynchronous. Only the value branch is handled, because the result itself carries success or
     * failure.
     */
    private fun reloadPaymentMethodInformationFor(paymentMethodID: String) {
        quickReceiptPageComponent.stationPageWith(paymentMethodID)
            .onMainValue(onQuickReceiptLoaded())

    }

    /**
     * On success it stores the payment method, club and coop flag for the helpers. On failure it
     * clears them so data from an earlier load is not shown. Both branches report the share
     * permission and then call didReloadQuickReceipt. When sharing is not allowed, it marks a note
     * as written and turns the edit state off.
     */
    private fun onQuickReceiptLoaded() = { result: QuickReceiptPageResult ->
        if (result is QuickReceiptPageResult.success) {
            quickReceiptPaymentMethod = result.page.paymentMethod
            quickReceiptBradaRa = result.page.bradaRa
            quickReceiptShowCoop = result.page.showCoopBonus
            didReloadCanShareReceipt(result.page.canShareReceipt)
            if (result.page.canShareReceipt.not()) {
                this.hasWrittenNote.set(true)
                this.isShowingEdit.set(false)
            }
        } else if (result is QuickReceiptPageResult.failure) {
            quickReceiptPaymentMethod = null
            quickReceiptBradaRa = null
            quickReceiptShowCoop = false
            didReloadCanShareReceipt(false)
        }

        didReloadQuickReceipt()
    }


    /**
     * Keeps the header model for later setupHeader calls, sets its step and icon resources, makes
     * its content visible, and then sends the screen event if tracking is on.
     */
    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        this.localDaldaTraHeaderViewModel = daldaTraHeaderViewModel
        daldaTraHeaderViewModel?.apply {
            this.stepIndex.set(R.drawable.icon_kvitteringer)
            this.iconResource.set(R.drawable.logo_station_information_close_view)
            this.contentVisible.set(true)
            this@StationReceiptViewModel.trackScreenVisit()
        }
    }

    /**
     * Back hides the card through the given flag and reports the event as consumed.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        isCardVisible?.set(false)
        return true
    }

    /**
     * Dragging the sheet to collapsed acts as a back press with no flag to hide; other states are
     * ignored.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState)
            handleBackPressEvent(null)
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {

    }

    fun onErrorButtonClicked(v: View) {
        didReload()
    }

    override fun onRestartStationPopoverPressed(view: View) {
        restartStationPopoverComponent?.restartStationPopover()
    }

    /**
     * Asks the club for a link and opens it with an ACTION_VIEW intent. Since bradaRa is computed,
     * a quick receipt for anything other than fuel does nothing here.
     */
    override fun onSponsorCardClicked(v: View) {
        if (bradaRa != null) {
            bradaRa?.createBranchLink { link ->
                // opens the created link for the sponsor club
                if (link != null) {
                    v.context.startActivity(Intent(Intent.ACTION_VIEW, link))
                }
            }
        }
    }

    /**
     * Subscribes to can-restart notifications on the main thread. Without a component nothing is
     * observed and showBottomButton keeps its initial false.
     */
    private fun setupCanRestartStationPopoverObserving() {
        canRestartStationPopoverNotifyingPromise = restartStationPopoverComponent?.observeCanRestartStationPopover(canRestartStationPopoverObserverKey)?.onMainNotification { canRestart ->
            onCanRestartChanged(canRestart)
        }
    }

    /**
     * Stores the latest flag and re-evaluates the button through the reassignable hook.
     */
    private fun onCanRestartChanged(canRestart: Boolean) {
        canRestartStationPopover = canRestart
        didReloadCanRestartStationPopover()
    }

    /**
     * The location fields and product are set before setupHeader, which reads them.
     * shareBradaRaConfig completes asynchronously, so the sponsor fields may update after this
     * method returns.
     */
    private fun setupFields(receipt: StationReceiptViewType) {
        stationName(receipt)
        stationAddress(receipt)
        date(receipt)
        standName(receipt)
        product(receipt)
        quantity(receipt)
        quantityPrice(receipt)
        amountExclVAT(receipt)
        vat(receipt)
        amountInclVAT(receipt)
        paymentMethodName(receipt)
        receiptPaymentMethodSubtitle(receipt)
        receiptPaymentMethodSideImage(receipt)
        shareBradaRaConfig(receipt)
        coopBonusText(receipt)
        setupHeader()
        note(receipt)

    }


    /**
     * With both name and address null, the header is unchanged; with both set, it shows name and
     * address. With only an address, the title becomes the fixed string. With only a name, the
     * title becomes the fixed string only when product is null, else nothing changes. Quick
     * receipts always have both null, so they return early.
     */
    private fun setupHeader() {
        val name = locationName.get()
        val address = locationAddress.get()

        if (name == null && address == null) return
        if (name != null && address != null) {
            localDaldaTraHeaderViewModel?.title?.set(name)
            localDaldaTraHeaderViewModel?.subtitle?.set(address)
        } else if (name == null || product.get() == null) {
            localDaldaTraHeaderViewModel?.title?.set("Kvittering")
        }
    }

    /**
     * Fills the sponsor section once the flag is known: quick receipts only for fuel, full
     * receipts only for pump or wash receipts, and only when the club has a name. With the flag
     * on, it sets the logo URL and requestListener later picks logo or support block. With it off,
     * the support block shows directly. bradaRaName is written on every call, so it becomes null
     * when no name applies.
     */
    private fun onSponsorIconFlagChanged(
        receipt: StationReceiptViewType,
        isFeatureFlagEnabled: Boolean
    ) {
        var bradaRaName: String? = null
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> {
                val name = quickReceiptBradaRa?.name
                val id = quickReceiptBradaRa?.id
                if (receipt.receipt.product == PaymentTransactionData.ProductPaymentTransactionData.ProductType.fuel) {
                    if (name != null) {
                        bradaRaName = name

                        if (isFeatureFlagEnabled) {
                            bradaRaIconUrl.set(SponsorLogoUrls.forClubId(id))
                        } else {
                            showClubLogo.set(false)
                            showSupportLocalClub.set(true)
                        }
                        bradaRaBody.set(
                            CustomApplication.context.resources.getString(
                                R.string.RECEIPT_SPONSOR_SUPPORT_BODY,
                                name
                            )
                        )
                    }
                }
            }
            is StationReceiptViewType.fullReceipt -> {
                if (receipt.receipt is PumpReceipt || receipt.receipt is WashReceipt) {
                    val name = fullReceiptBradaRa?.name
                    val id = fullReceiptBradaRa?.id
                    if (name != null) {
                        bradaRaName = name
                        if (isFeatureFlagEnabled) {
                            bradaRaIconUrl.set(SponsorLogoUrls.forClubId(id))
                        } else {
                            showClubLogo.set(false)
                            showSupportLocalClub.set(true)
                        }
                        bradaRaBody.set(
                            CustomApplication.context.resources.getString(
                                R.string.RECEIPT_SPONSOR_SUPPORT_BODY,
                                name
                            )
                        )
                    }


                }
            }
        }

        this.bradaRaName.set(
            bradaRaName?.let {
                CustomApplication.context.resources.getString(
                    R.string.RECEIPT_SPONSOR_SUPPORT_TITLE,
                    it
                )
            }
        )
    }

    /**
     * Sends StationReceiptScreen only when trackScreenVisit is set, which only the secondary
     * constructor does.
     */
    private fun trackScreenVisit() {
        if (trackScreenVisit) PaymentComponent
            .sendEvent(PaymentComponent.Event.StationReceiptScreen)
    }

    /**
     * The receipt is captured when this is called, and the sponsor fields are filled later in the
     * flag callback.
     */
    fun shareBradaRaConfig(receipt: StationReceiptViewType) {
        featureFlagComponent.isFeatureFlagEnabled(FeatureFlag.sponsorIcons, false)
            .onMainValue(onSponsorIconFlagChanged(receipt))

    }

    /**
     * Quick receipts always reset to the placeholder with no written note and no edit state. Full
     * receipts show the decoded stored note, or the localized placeholder when the stored note is
     * null or empty. hasWrittenNote and isShowingEdit then follow whether the stored note is
     * non-empty.
     */
    fun note(receipt: StationReceiptViewType) {

        if (receipt is StationReceiptViewType.quickReceipt) {

            note.set(CustomApplication.context.getString(R.string.RECEIPT_NOTE_TITLE))

            this.hasWrittenNote.set(false)
            this.isShowingEdit.set(this.hasWrittenNote.get())
            return
        } else if (receipt is StationReceiptViewType.fullReceipt) {
            val receiptNoteEntity = PurchaseReceiptNote()
            // decode runs only when encoded is non-null, and the decoded value is what gets
            // displayed.
            receiptNoteEntity.encoded = receipt.receipt.note
            if (receiptNoteEntity.encoded != null) receiptNoteEntity.note = receiptNoteEntity.decode()
            if (!receipt.receipt.note.isNullOrEmpty()) {
                note.set(receiptNoteEntity.note)
            } else {
                CustomApplication.setLocalizedField(
                    R.string.RECEIPT_NOTE_TITLE,
                    this.note
                )
            }


            this.hasWrittenNote.set(!receipt.receipt.note.isNullOrEmpty())
            this.isShowingEdit.set(this.hasWrittenNote.get())
            return
        }

    }

    /**
     * Opens the share dialog in resize input mode, so the window resizes for the soft keyboard.
     * The dialog is keyed by transaction id for quick receipts and by id for full receipts.
     */
    override fun shareButtonPressed(view: View) {
        val receipt = this.receipt

        var shareViewModel: ReceiptShareViewModel? = null
        if (receipt is StationReceiptViewType.quickReceipt) {
            shareViewModel = ReceiptShareViewModel(receipt.receipt.transactionId)
        } else if (receipt is StationReceiptViewType.fullReceipt) {
            shareViewModel = ReceiptShareViewModel(receipt.receipt.id)
        }

        AnyNavigationViewModel(DialogCategory.ReceiptShare).apply {
            this.inputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }.also {
            DaldaTraCreator(it)
                .createNavigationControllerAndPresent(shareViewModel, true)

        }
    }

    /**
     * Only fuel quick receipts and pump full receipts show a quantity, appended with " L". For
     * example, a quantity printed as 12.5 gives "12.5 L"; every other case sets null.
     */
    fun quantity(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> {
                this.quantity.set(
                    if (receipt.receipt.product == PaymentTransactionData.ProductPaymentTransactionData.ProductType.fuel)
                        "${receipt.receipt.quantity} L" else null
                )
            }
            is StationReceiptViewType.fullReceipt -> {
                val nullableReceipt = receipt.receipt
                this.quantity.set(
                    if (nullableReceipt is PumpReceipt) "${nullableReceipt.quantity} L" else null
                )
            }
        }
    }

    /**
     * Quick receipts leave quantityPrice as it was. A pump receipt with currency DKK and liter
     * price 13.49 gives "DKK 13.49 / L"; any other full receipt sets null.
     */
    fun quantityPrice(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> return
            is StationReceiptViewType.fullReceipt -> {
                val nullableReceipt = receipt.receipt
                this.quantityPrice.set(
                    if (nullableReceipt is PumpReceipt)
                        "${nullableReceipt.currencyCode} ${nullableReceipt.literPrice} / L" else null
                )
            }
        }
    }

    fun product(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> this.product.set(receipt.receipt.productName)
            is StationReceiptViewType.fullReceipt -> this.product.set(receipt.receipt.product)
        }
    }

    /**
     * Only pump receipts carry a stand name; everything else clears the sub name.
     */
    fun standName(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> this.locationSubName.set(null)
            is StationReceiptViewType.fullReceipt -> {
                val nullableReceipt = receipt.receipt
                this.locationSubName.set(
                    if (nullableReceipt is PumpReceipt) nullableReceipt.standName else null
                )
            }
        }
    }

    /**
     * Quick receipts have no station name or address, which makes setupHeader return early for
     * them.
     */
    fun stationName(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> this.locationName.set(null)
            is StationReceiptViewType.fullReceipt -> this.locationName.set(receipt.receipt.stationName)
        }
    }

    fun stationAddress(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> this.locationAddress.set(null)
            is StationReceiptViewType.fullReceipt -> this.locationAddress.set(receipt.receipt.addressLine1)
        }
    }

    /**
     * Quick receipts show their date string as given. A full receipt date is parsed as dd-MM-yyyy
     * HH:mm in the Danish locale and reformatted as day, abbreviated month name, year and time. If
     * parsing fails, the raw string is shown instead.
     */
    fun date(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> this.date.set(receipt.receipt.dateString)
            is StationReceiptViewType.fullReceipt -> {
                val dateString = receipt.receipt.date
                val format = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale("da", "DK"))
                var date: Date? = null
                try {
                    date = format.parse(dateString)
                } catch (e: ParseException) {
                    // an unparseable date leaves date as null
                }

                this.date.set(
                    date?.let { SimpleDateFormat("dd MMM, yyyy HH:mm", Locale("da", "DK")).format(it) } ?: dateString
                )
            }
        }
    }

    /**
     * Quick receipts have no VAT breakdown. A full receipt with rate 25, currency DKK and VAT
     * 20.00 reads "25 % DKK 20.00".
     */
    fun vat(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> this.vat.set(null)
            is StationReceiptViewType.fullReceipt ->
                this.vat.set("${receipt.receipt.vatRate} % ${receipt.receipt.currencyCode} ${receipt.receipt.vat}")
        }
    }

    /**
     * Full receipts only. Currency DKK and amount 80.00 give "DKK 80.00"; quick receipts clear the
     * field.
     */
    fun amountExclVAT(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> this.amountExclVAT.set(null)
            is StationReceiptViewType.fullReceipt -> this.amountExclVAT.set("${receipt.receipt.currencyCode} ${receipt.receipt.amountExclVAT}")
        }
    }

    /**
     * Both kinds show a total prefixed by currency code; quick receipts use their amount field.
     */
    fun amountInclVAT(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> this.amountInclVAT.set("${receipt.receipt.currencyCode} ${receipt.receipt.amount}")
            is StationReceiptViewType.fullReceipt -> this.amountInclVAT.set("${receipt.receipt.currencyCode} ${receipt.receipt.amountInclVAT}")
        }
    }

    /**
     * A quick receipt's name depends on the loaded payment method and is null before the load or
     * after a failure. A full receipt uses its own payment information.
     */
    fun paymentMethodName(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> this.paymentMethodName.set(
                quickReceiptPaymentMethod?.let { PaymentMethodHelper.Creator.simpleName(it) }
            )
            is StationReceiptViewType.fullReceipt -> this.paymentMethodName.set(
                receipt.receipt.paymentMethodInformation.displayTitle()
            )
        }

    }

    /**
     * Same split as paymentMethodName, applied to the side image resource.
     */
    fun receiptPaymentMethodSideImage(receipt: StationReceiptViewType) {
        var setImage: Int? = null
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> {
                setImage =
                    quickReceiptPaymentMethod?.let { PaymentMethodHelper.Creator.receiptPaymentMethodSideImage(it) }

            }
            is StationReceiptViewType.fullReceipt -> {
                setImage =
                    PaymentMethodHelper.Creator.displayImage(receipt.receipt.paymentMethodInformation)
            }
        }

        this.receiptPaymentMethodSideImage.set(setImage)
    }

    /**
     * Binds the receipt now and returns the callback given to the feature flag promise.
     */
    private fun onSponsorIconFlagChanged(receipt: StationReceiptViewType) =
        { isFeatureFlagEnabled: Boolean ->
            this@StationReceiptViewModel.onSponsorIconFlagChanged(
                receipt,
                isFeatureFlagEnabled
            )
        }

    /**
     * For quick receipts with GarnoLor gift card types, the first match wins: the empty balance
     * text, then the remaining amount, then the remaining count, then the masked card number. For
     * example, remaining amount 150 gives "150 Kr. tilbage". Other GarnoLor types and payment
     * cards show the masked number, and MobilePayCard leaves the subtitle null.
     */
    fun receiptPaymentMethodSubtitle(receipt: StationReceiptViewType) {
        var last4DigitsCreditCardString: String? = null
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> {
                quickReceiptPaymentMethod?.also {
                    when (it) {
                        is GarnoLor -> when (it.cardType) {
                            GarnoLor.CardType.giftcard, GarnoLor.CardType.giftcardWash -> {
                                if (receipt.receipt.noBalanceRemaining) {
                                    last4DigitsCreditCardString =
                                        CustomApplication.context.getString(R.string.payment_giftcard_empty)
                                } else if (receipt.receipt.cardRemainingAmount.isNotEmpty()) {
                                    last4DigitsCreditCardString =
                                        "${receipt.receipt.cardRemainingAmount} Kr. tilbage"
                                } else if (receipt.receipt.cardRemainingNumber.isNotEmpty()) {
                                    last4DigitsCreditCardString =
                                        "${receipt.receipt.cardRemainingNumber} stk. tilbage"
                                } else {
                                    last4DigitsCreditCardString =
                                        maskAndSpace(it.cardNumber).replace("*", "X")
                                }
                            }

                            else -> last4DigitsCreditCardString =
                                maskAndSpace(it.cardNumber).replace("*", "X")
                        }
                        is PaymentCard -> last4DigitsCreditCardString =
                            maskAndSpace(it.number).replace("*", "X")
                        is MobilePayCard -> {
                        }
                    }
                }
            }
            is StationReceiptViewType.fullReceipt -> {
                last4DigitsCreditCardString = receipt.receipt.paymentMethodInformation.displaySubtitle()
            }
        }
        this.receiptPaymentMethodSubtitle.set(last4DigitsCreditCardString)
    }

    /**
     * Quick receipts need the page's coop flag and a non-empty bonus amount, and the string is
     * chosen by product type. Full receipts need a non-null dradaZaNumber, and the string is
     * chosen by receipt class: pump, wash or other. When a condition fails, the previous text is
     * kept, not cleared.
     */
    fun coopBonusText(receipt: StationReceiptViewType) {
        when (receipt) {
            is StationReceiptViewType.quickReceipt -> {
                if (!quickReceiptShowCoop) return
                if (receipt.receipt.coopBonusAmount.isEmpty()) return
                coopBonusText.set(
                    when (receipt.receipt.product) {
                        PaymentTransactionData.ProductPaymentTransactionData.ProductType.fuel -> {
                            CustomApplication.context.resources.getString(R.string.receipt_details_coopcard_text_now_limited_fuel, receipt.receipt.coopBonusAmount)
                        }
                        PaymentTransactionData.ProductPaymentTransactionData.ProductType.wash -> {
                            CustomApplication.context.resources.getString(R.string.receipt_details_coopcard_text_now_limited_wash,  receipt.receipt.coopBonusAmount)
                        }
                        PaymentTransactionData.ProductPaymentTransactionData.ProductType.other -> {
                            CustomApplication.context.resources.getString(R.string.receipt_details_coopcard_text_now_limited_other, receipt.receipt.coopBonusAmount)
                        }
                    }
                )
                return
            }
            is StationReceiptViewType.fullReceipt -> {
                if (receipt.receipt.dradaZaNumber == null) return
                coopBonusText.set(
                    if (receipt.receipt is PumpReceipt) {
                        CustomApplication.context.resources.getString(R.string.receipt_details_coopcard_text_now_limited_fuel, receipt.receipt.coopBonus)
                    } else if (receipt.receipt is WashReceipt) {
                        CustomApplication.context.resources.getString(R.string.receipt_details_coopcard_text_now_limited_wash,  receipt.receipt.coopBonus)
                    } else {
                        CustomApplication.context.resources.getString(R.string.receipt_details_coopcard_text_now_limited_other, receipt.receipt.coopBonus)
                    }
                )
                return
            }
        }
    }

    /**
     * Quick receipt path. It stores the header model and receipt, enables the restart button gate
     * and turns tracking off. It then starts the page load and the can-restart observation, and
     * fills the fields at once without page data. receipt must be assigned before the load,
     * because its callback ends in setupFields(this.receipt), which fills the fields again.
     */
    fun setQuickReceipt(
        quickReceipt: PaymentTransactionData.ProductPaymentTransactionData,
        paymentMethodId: String,
        daldaTraHeaderViewModel: InfoPopoverViewModel,
    ) {
        localDaldaTraHeaderViewModel = daldaTraHeaderViewModel
        canShowStationPopoverRestartButton = true
        trackScreenVisit = false
        val nextReceipt = StationReceiptViewType.quickReceipt(quickReceipt)
        this.receipt = nextReceipt
        reloadPaymentMethodInformationFor(paymentMethodId)
        setupCanRestartStationPopoverObserving()
        setupFields(this.receipt)
    }

}
