/*
 * Backs a receipt screen for an electric-vehicle charging session, in either a quick form built
 * from payment transaction data or a full form built from a stored receipt. Each entry path first
 * sets the receipt, then runs setupFields, which fills the observable fields the layout binds to
 * and then refreshes the note state and the dialog header. Page components are asked
 * asynchronously whether sharing is allowed and which payment method applies, and their callbacks
 * run setupFields again. Note editing and sharing open separate dialogs through DaldaTraCreator,
 * and a finished note is written back into these fields.
 */
package shape.dk.okbil.pages.user.receipts

import android.view.View
import android.view.WindowManager
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import app.cardstate.PaymentCard2
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import logging.Logger2
import navigation.DialogCategory
import app.parking.payment2.PaymentComponent
import app.ui2.maskAndSpace
import app.util.date.DateUtils2
import app.util.date.LocaleStringMapper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullReceiptPageComponentProtocol
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullStationReceiptPage
import dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt.QuickReceiptPageComponentProtocol
import dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt.QuickReceiptPageResult
import dk.brarono.okbilistkit.entities.receipt.EVChargingReceipt
import dk.brarono.okbilistkit.entities.receipt.PurchaseReceiptNote
import dk.brarono.okbilistkit.entities.receipt.displaySubtitle
import dk.brarono.okbilistkit.entities.receipt.displayTitle
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToLong
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import shape.dk.okbil.pages.find.parking.popover.PurchaseReceiptNoteProviderCompleteCommand
import shape.dk.okbil.pages.find.parking.popover.PurchaseReceiptNoteProviderViewModel
import shape.dk.okbil.pages.find.parking.popover.ReceiptShareViewModel
import torsaria.definitions.PaymentTransactionData
import torsaria.flowcomponents.ev.receipt.EVChargingPurchaseReceiptProviderCompleteCommand

/**
 * Use one of the two constructors: the one taking an EVChargingReceipt sets up a full receipt at
 * once, while the empty one needs setQuickReceipt before any method that reads receipt.
 */
open class EVChargingReceiptViewModel : ReceiptUIProtocol, DaldaTraViewModel.CardItem {
    override val errorTitle = ObservableField(R.string.error_receipt_title)
    override val errorIcon = ObservableField(R.drawable.icon_recepipt_empty)
    override val errorButtonText = ObservableField(R.string.error_try_again_text)

    /**
     * Stays unset until didReload sets CONTENT; nothing else in the shown code sets it.
     */
    override val viewState = ObservableField<State>()
    val receiptCompletePromise =
        Promise<EVChargingPurchaseReceiptProviderCompleteCommand, Exception, Unit>()
    private val quickReceiptPageComponent: QuickReceiptPageComponentProtocol =
        AppComponentFactory.instance.quickReceiptPage
    private val fullReceiptPageComponent: FullReceiptPageComponentProtocol =
        AppComponentFactory.instance.createFullReceiptPage()
    private val featureFlagComponent = AppComponentFactory.instance.locationStore
    override val showBottomButton = ObservableBoolean(false)

    /**
     * Filled only by the quick receipt page lookup, and read by setupFields to build the payment
     * method name, the masked number and the side image.
     */
    private var quickReceiptPaymentMethod: PaymentCard2? = null
    private var quickReceiptShowCoop: Boolean = false

    /**
     * Runs after a note is saved, and is also handed to the full-receipt note dialog.
     */
    var didAddedNote: (() -> Unit)? = null

    override val showClubLogo = ObservableBoolean(false)
    override val showSupportLocalClub = ObservableBoolean(false)

    //ReceiptUIProtocol
    override val locationName = ObservableField<String>()
    override val locationAddress = ObservableField<String>()
    override val date = ObservableField<String>()
    override val locationSubName = ObservableField<String>()
    override val product = ObservableField<String>("Opladning")
    override val quantity = ObservableField<String>()
    override val quantityDescription = ObservableField<String>()
    override val quantityPriceDescription = ObservableField<String>(
        AppState.appContext.getString(R.string.EV_RECEIPT_CHARGE_QUANTITY_TITLE)
    )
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
     * False until a full receipt is set up, so a quick receipt never turns the note section on.
     */
    override val showNoteSection: ObservableField<Boolean> = ObservableField(false)
    override val showShareSection = ObservableBoolean()
    override val isShowingEdit = ObservableBoolean()
    override val hasWrittenNote = ObservableBoolean()
    /**
     * Holds either the written note or this placeholder title, and hasWrittenNote tells the two
     * apart.
     */
    override val note = ObservableField(CustomApplication.context.getString(R.string.RECEIPT_NOTE_TITLE))
    /**
     * Starts true and is only switched off by the quick receipt setup.
     */
    override val showTransactionTimeDetails = ObservableField(true)
    override val durationDescription = ObservableField(
        AppState.appContext.getString(R.string.EV_RECEIPT_CHARGE_DURATION_TITLE)
    )
    override val duration = ObservableField<String>()
    override val dateDescription = ObservableField<String>(
        AppState.appContext.getString(R.string.EV_RECEIPT_START_DATE)
    )
    override val dateShort = ObservableField<String>()
    override val startTimeDescription = ObservableField<String>(
        AppState.appContext.getString(R.string.EV_RECEIPT_START_TIME)
    )
    override val startTime = ObservableField<String>()

    override fun onAddNoteClicked(view: View?) {
        // The note dialog is keyed by the charging location name for a quick receipt and by the
        // receipt id for a full one; only the full form also gets didAddedNote.
        val navigationControllerViewModel = when (val r = receipt) {
            is EVChargingReceiptViewType.quickReceipt -> PurchaseReceiptNoteProviderViewModel(
                data = PurchaseReceiptNoteProviderViewModel.Data.quickReceipt(
                    r.receipt.chargingLocationName
                )
            )
            is EVChargingReceiptViewType.fullReceipt -> PurchaseReceiptNoteProviderViewModel(
                PurchaseReceiptNoteProviderViewModel.Data.fullReceipt(
                    r.receipt.id,
                    didAddedNote
                )
            )
        }
        val daldaTra = DaldaTraCreator(
            AnyNavigationViewModel(
                DialogCategory.ReceiptNote
            )
        )
        daldaTra.createNavigationControllerAndPresent(
            navigationControllerViewModel, true
        )

        // The dialog starts from an empty note unless one was written, so the placeholder title is
        // never handed over as note text.
        val note = PurchaseReceiptNote()
        if (hasWrittenNote.get()) {
            note.note = this.note.get()
        }
        // initialise runs after the dialog is presented, and its result is handled on the main
        // thread by onNoteCommandCompleted.
        navigationControllerViewModel.initialise(note)
            .onMainValue { command ->
                onNoteCommandCompleted(
                    model = this,
                    controller = daldaTra,
                    command = command
                )
            }
    }

    override fun onSponsorCardClicked(v: View) {}

    fun onErrorButtonClicked(v: View) {
        didReload()
    }

    //Card PopoverAware
    override fun setPopoverVisibilityObservable(obs: ObservableBoolean?) {}

    override fun onCardItemResume(
        headerViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        // Kept so that later setupHeader calls, for example after a reload, can write the title
        // into this header.
        this.localDaldaTraHeaderViewModel = headerViewModel

        // Inside apply, plain calls resolve to the header model's own members when it has them,
        // and to this view model's otherwise.
        headerViewModel?.apply {
            stepIndex.set(R.drawable.icon_kvitteringer)
            iconResource.set(R.drawable.logo_station_information_close_view)
            contentVisible.set(true)
            trackScreenVisit()
            setupHeader()
        }
    }

    /**
     * Only a drag to the collapsed state is handled; every other bottom sheet state is ignored.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        val dragState = dialogState as? BottomSheetState.DragToCollapsedState
        if (dragState != null) {
            handleBackPressEvent(null)
        }
    }

    /**
     * Clears the given visibility flag when there is one, and always returns true to mark the back
     * press as handled.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        isCardVisible?.set(false)
        return true
    }

    /**
     * Uses the runtime class name, so a subclass of this open class gets its own identifier.
     */
    override val navigationIdentifier: String get() {
        return javaClass.simpleName
    }

    /**
     * lateinit: reading it before either the full constructor or setQuickReceipt has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var receipt: EVChargingReceiptViewType
    private var localDaldaTraHeaderViewModel: InfoPopoverViewModel? = null

    /**
     * The field initializers run before this body, so the flags set here override their defaults.
     */
    constructor(receipt: EVChargingReceipt, didAddedNote: () -> Unit) {
        this.didAddedNote = didAddedNote
        canShowStationPopoverRestartButton = false
        trackScreenVisit = true
        val fullReceiptType = EVChargingReceiptViewType.fullReceipt(receipt)
        this.receipt = fullReceiptType
        // Success and failure both end in setupFields; the only difference is whether sharing is
        // allowed, which comes from the page or is false on failure.
        fullReceiptPageComponent.page(
            receipt.paymentMethodInformation.sponsorNumber,
            PaymentMethodType2.fromReceiptType(
                fullReceiptType.receipt.paymentMethodInformation.receiptPaymentType
            )
        )
            .onMainValue { page ->
                onFullReceiptPageLoaded(
                    model = this, type = fullReceiptType, page = page
                )
            }
            .onMainError { error ->
                onFullReceiptPageFailed(model = this, type = fullReceiptType, error = error)
            }
        // Runs before the header model is known, so the title appears only once onCardItemResume
        // or a later setupFields calls setupHeader again.
        setupHeader()
    }

    constructor() {}

    private fun didFailReloading() {
        viewState.set(State.ERROR)
    }

    /**
     * Used by the error button and after the quick receipt lookup; it shows the content and
     * rebuilds every field from the current receipt.
     */
    fun didReload() {
        viewState.set(State.CONTENT)
        setupFields(receipt)
    }

    /**
     * The result comes back asynchronously, and onQuickReceiptPageResult then stores the payment
     * method and reloads the fields.
     */
    private fun reloadPaymentMethodInformationFor(id: String) {
        quickReceiptPageComponent
            .stationPageWith(id)
            .onMainValue { result ->
                onQuickReceiptPageResult(model = this, result = result)
            }
    }

    /**
     * The two branches fill different fields, and the quick branch clears the amounts, club name
     * and bonus text so values from an earlier setup don't linger; both branches then refresh the
     * note and the header.
     */
    private fun setupFields(type: EVChargingReceiptViewType) {
        if (type is EVChargingReceiptViewType.quickReceipt) {
            locationName.set(type.receipt.chargingLocationName)
            // The quick form labels the charger with connectorId, the full form with
            // connectorDisplayId.
            locationSubName.set(AppState.appContext.getString(R.string.EV_CHARGER) + " " + type.receipt.connectorId)
            locationAddress.set(type.receipt.prettyAddress)
            val f = type.receipt.date
            // The day and month, the year and the time are each formatted separately, and only the
            // first two are forced to Danish and Copenhagen time; a null date leaves the date
            // field null.
            val formattedDateAndTime: String? = f?.let {
                val danishLocale = Locale("da")
                val copenhagenTimeZone = TimeZone.getTimeZone("Europe/Copenhagen")
                val dateFormatter = SimpleDateFormat("dd MMM", danishLocale).apply {
                    timeZone = copenhagenTimeZone
                }
                val yearFormatter = SimpleDateFormat("yyyy", danishLocale).apply {
                    timeZone = copenhagenTimeZone
                }
                val dateString = dateFormatter.format(f)
                val yearString = yearFormatter.format(f)
                // The day-month text is split on spaces, each piece is passed through
                // LocaleStringMapper, and the pieces are joined again; a trailing period is then
                // dropped before ", year time" is appended.
                val timeString = DateUtils2.formatMessageTime(f)

                "${dateString.split(" ").joinToString(" ", transform = LocaleStringMapper(danishLocale)).removeSuffix(".")}, $yearString $timeString"
            }
            date.set(formattedDateAndTime)
            quantityPriceDescription.set(AppState.appContext.getString(R.string.EV_RECEIPT_CHARGE_QUANTITY_TITLE))
            quantityPrice.set(type.receipt.displayQuantity)
            amountExclVAT.set(null)
            vat.set(null)
            amountInclVAT.set(null)
            // On the first setup the lookup hasn't returned yet, so this and the next two fields
            // stay null until didReloadQuickReceipt runs setupFields again.
            paymentMethodName.set(quickReceiptPaymentMethod?.let {
                PaymentMethodHelper.Creator.simpleName(
                    paymentMethod = it
                )
            })
            // Only GarnoLor and PaymentCard carry a number; it is masked and spaced, and each "*"
            // is turned into "X". Any other method type gets no subtitle.
            receiptPaymentMethodSubtitle.set(
                quickReceiptPaymentMethod?.let { pm ->
                    when (pm) {
                        is GarnoLor -> maskAndSpace(pm.number).replace("*", "X")
                        is PaymentCard -> maskAndSpace(pm.number).replace("*", "X")
                        else -> null
                    }
                }
            )
            receiptPaymentMethodSideImage.set(quickReceiptPaymentMethod?.let { pm ->
                PaymentMethodHelper.Creator.receiptPaymentMethodSideImage(
                    pm
                )
            })
            bradaRaName.set(null)
            coopBonusText.set(null)
            showTransactionTimeDetails.set(false)
        } else if (type is EVChargingReceiptViewType.fullReceipt) {
            locationName.set(type.receipt.chargingLocationName)
            locationSubName.set(
                AppState.appContext.getString(
                    R.string.EV_CHARGER
                ) + " " + type.receipt.connectorDisplayId
            )
            locationAddress.set(type.receipt.prettyAddress)
            // The full form shows its start date through dateShort and the time rows instead of
            // this combined date.
            date.set(null)
            quantityPrice.set("${type.receipt.quantity} ${type.receipt.quantityUnit}")
            amountExclVAT.set(type.receipt.currencyCode + " " + type.receipt.amountExclVAT)
            // With vatRate 25, currencyCode "DKK" and vat 12.50 this reads "25 % DKK 12.50".
            vat.set("${type.receipt.vatRate} % ${type.receipt.currencyCode} ${type.receipt.vat}")
            amountInclVAT.set(type.receipt.currencyCode + " " + type.receipt.amountInclVAT)
            paymentMethodName.set(type.receipt.paymentMethodInformation.displayTitle())
            receiptPaymentMethodSubtitle.set(type.receipt.paymentMethodInformation.displaySubtitle())
            receiptPaymentMethodSideImage.set(
                PaymentMethodHelper.Creator.displayImage(
                    receiptPM = type.receipt.paymentMethodInformation
                )
            )
            // Null when the receipt has no dradaZaNumber; otherwise that number is put into the
            // localized bonus text.
            coopBonusText.set(
                type.receipt.dradaZaNumber?.let { club ->
                    CustomApplication.context.resources.getString(
                        R.string.receipt_details_coopcard_text_now_limited_ev,
                        club
                    )
                }
            )
            quantityPriceDescription.set(AppState.appContext.getString(R.string.EV_RECEIPT_CHARGE_QUANTITY_TITLE))
            // The unit is put into the localized label, so the price row names the unit it is per.
            quantityDescription.set(AppState.appContext.getString(R.string.EV_RECEIPT_PRICE_PR_UNIT_TITLE, type.receipt.quantityUnit))
            quantityPrice.set("${type.receipt.quantity} ${type.receipt.quantityUnit}")
            quantity.set("DKK ${type.receipt.price.toString()}")
            // When the times can't be parsed nothing in this block runs, so the duration, start
            // date and start time keep the values and visibility they already had.
            timeFromReceipt(type.receipt)?.let {
                val startDate = it.first
                val startTime = it.second
                val durationText = it.third
                Logger2.log("$startDate, $startTime, $durationText")
                duration.set(durationText)
                dateShort.set(startDate)
                this.startTime.set(startTime)
                showTransactionTimeDetails.set(true)
            }
        }
        note(type)

        setupHeader()
    }

    /** Shows the location's name and address in the header when both are known, otherwise falls back to "Kvittering" if the name or the product is missing. */
    private fun setupHeader() {
        // Both values come from the fields filled by setupFields, so before the first setupFields
        // they are null and only the fallback title can apply.
        val receiptLocationName = locationName.get()
        val receiptAddress = locationAddress.get()
        if (receiptLocationName != null && receiptAddress != null) {
            localDaldaTraHeaderViewModel?.title?.set(receiptLocationName)
            localDaldaTraHeaderViewModel?.subtitle?.set(receiptAddress)
        } else if (receiptLocationName == null || product.get() == null) {
            localDaldaTraHeaderViewModel?.title?.set("Kvittering")
        }
    }

    // Start date, start time and duration text of the charging session, or null if the times can't be parsed
    private fun timeFromReceipt(receipt: EVChargingReceipt): Triple<String, String, String>? {
        // The parsing and formatting here use the default time zone, so the start time shown has
        // the same wall-clock value as the stored string.
        val fmtFull   = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT)
        val fmtTime   = SimpleDateFormat("HH:mm",            Locale.ROOT)
        val fmtDate   = SimpleDateFormat("dd.MM.yyyy",       Locale.ROOT)

        return try {
            // Any parse failure, including a value not in the dd-MM-yyyy HH:mm:ss form, drops into
            // the catch and gives null.
            val end   = fmtFull.parse(receipt.endTime)
            val start = fmtFull.parse(receipt.startTime)

            // The gap is converted to minutes and rounded to the nearest one; for example 90
            // seconds gives 1.5 minutes, which rounds to 2.
            val totalMinutes = (
                (end.time - start.time) / 1_000.0 / 60.0
            ).roundToLong()

            val hours   = totalMinutes / 60
            // For a start of 10:00:00 and an end of 12:30:00, totalMinutes is 150 and hours is 2;
            // 150 % 120 gives 30, since totalMinutes is always below twice 60 × hours once hours
            // is at least 1.
            val minutes = if (hours > 0) totalMinutes % (60 * hours) else totalMinutes

            // A gap that rounds to zero, for example 29 seconds, gives "<1 min" instead of an
            // empty text.
            val durTotal = if (hours == 0L && totalMinutes == 0L) {
                "<1 min"
            } else {
                buildString {
                    append(if (hours   > 0) "$hours t"   else "")
                    append(" ")
                    append(if (minutes > 0) "$minutes min" else "")
                }
            }

            // For the example above this gives the start date as dd.MM.yyyy, "10:00" and "2 t 30
            // min".
            Triple(
                fmtDate.format(start),
                fmtTime.format(start),
                durTotal
            )
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * True only for the full receipt form, so the screen event is sent only for it, and only when
     * onCardItemResume runs.
     */
    private var trackScreenVisit = false
    private fun trackScreenVisit() {
        if (trackScreenVisit) {
            PaymentComponent.instance.sendEvent(PaymentComponent.Event.EVChargingReceiptScreen)
        }
    }

    private var canRestartStationPopover: Boolean = false
    /**
     * Set false by the full constructor and true by setQuickReceipt; the bottom button needs it
     * together with canRestartStationPopover.
     */
    private var canShowStationPopoverRestartButton: Boolean = false

    /**
     * Replaceable hook: by default it only toggles the share section. The full page result decides
     * its value, while the quick result and any failure pass false.
     */
    var didReloadCanShareReceipt: (Boolean) -> Unit = { shareAllowed ->
        showShareSection.set(shareAllowed)
    }
    // Invoked once the quick receipt page result has been handled
    var didReloadQuickReceipt: () -> Unit = {
        didReload()
    }

    /**
     * A new listener is built on every read. Both callbacks return false, so the image loader
     * still does its usual handling of the target.
     */
    override val requestListener: RequestListener<*>?
        get() = object : RequestListener<Any> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Any>,
                isFirstResource: Boolean,
            ): Boolean {
                // A failed club logo load hides the logo and shows the local-club support section
                // instead.
                showClubLogo.set(false)
                showSupportLocalClub.set(true)
                return false
            }

            override fun onResourceReady(
                resource: Any,
                model: Any,
                target: Target<Any>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // A successful load shows the logo but leaves showSupportLocalClub as it is.
                showClubLogo.set(true)
                return false
            }
        }

    override fun onRestartStationPopoverPressed(view: View) {
    }

    /**
     * Shows the bottom button only when both flags are true and hides it in every other case.
     */
    var didReloadCanRestartStationPopover: () -> Unit = {
        if (canShowStationPopoverRestartButton && canRestartStationPopover) {
            showBottomButton.set(true)
        } else {
            showBottomButton.set(false)
        }
    }

    override val isCardItemIntermediate: Boolean get() = false

    fun note(receipt: EVChargingReceiptViewType) {
        // A quick receipt has no stored note, so each setup resets it to the placeholder, with no
        // written note and no edit state.
        if (receipt is EVChargingReceiptViewType.quickReceipt) {

            note.set(CustomApplication.context.getString(R.string.RECEIPT_NOTE_TITLE))
            hasWrittenNote.set(false)
            this.isShowingEdit.set(hasWrittenNote.get())

        } else if (receipt is EVChargingReceiptViewType.fullReceipt) {
            // The full receipt keeps its note in encoded form and it is decoded only when present;
            // an empty string is still decoded, but the placeholder is shown below.
            val purchaseReceiptNote = PurchaseReceiptNote()
            purchaseReceiptNote.encoded = receipt.receipt.note
            if (purchaseReceiptNote.encoded != null) {
                purchaseReceiptNote.note = purchaseReceiptNote.decode()
            }

            // The decision uses the raw stored value, so a null or empty note shows the localized
            // placeholder.
            if (!receipt.receipt.note.isNullOrEmpty()) {
                note.set(purchaseReceiptNote.note)
            } else {
                ObservableStringHelper.setLocalizedField(
                    CustomApplication.Companion,
                    R.string.RECEIPT_NOTE_TITLE,
                    note)
            }

            // The edit state always mirrors whether a note exists.
            showNoteSection.set(true)
            hasWrittenNote.set(!receipt.receipt.note.isNullOrEmpty())
            this.isShowingEdit.set(hasWrittenNote.get())
        }
    }

    override fun shareButtonPressed(view: View) {
        // The share dialog is keyed the same way as the note dialog: by location name for a quick
        // receipt and by receipt id for a full one.
        val receiptShare = when (val r = receipt) {
            is EVChargingReceiptViewType.quickReceipt -> ReceiptShareViewModel(r.receipt.chargingLocationName)
            is EVChargingReceiptViewType.fullReceipt -> ReceiptShareViewModel(r.receipt.id)
        }
        val navigationControllerViewModel = AnyNavigationViewModel(DialogCategory.ReceiptShare)
        // Makes the window resize when the soft keyboard opens, so the share dialog stays in view.
        navigationControllerViewModel.inputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val daldaTra = DaldaTraCreator(navigationControllerViewModel)

        daldaTra.createNavigationControllerAndPresent(
            receiptShare,
            true
        )
    }


    /**
     * The callbacks take the view model as an explicit parameter and change it only through its
     * fields and hooks.
     */
    companion object {
        private fun onFullReceiptPageLoaded(
            model: EVChargingReceiptViewModel,
            type: EVChargingReceiptViewType,
            page: FullStationReceiptPage
        ) {
            // Sharing permission is applied before the fields are set up, so the share section is
            // right by the time the content is shown.
            model.didReloadCanShareReceipt(page.canShareReceipt)
            model.setupFields(type)
        }

        private fun onFullReceiptPageFailed(
            model: EVChargingReceiptViewModel,
            type: EVChargingReceiptViewType,
            error: Exception
        ) {
            // A failed page load still shows the receipt, just without sharing.
            model.didReloadCanShareReceipt(false)
            model.setupFields(type)
        }

        private fun onQuickReceiptPageResult(
            model: EVChargingReceiptViewModel,
            result: QuickReceiptPageResult
        ) {
            // Success stores the page's payment method and coop flag, and failure clears both, so
            // a failed reload doesn't keep an older method; in both cases sharing is turned off.
            when (result) {
                is QuickReceiptPageResult.success -> {
                    val page = result.page
                    model.quickReceiptPaymentMethod = page.paymentMethod
                    model.quickReceiptShowCoop = page.showCoopBonus
                    model.didReloadCanShareReceipt(false)
                    model.hasWrittenNote.set(true)
                    model.isShowingEdit.set(false)
                }

                is QuickReceiptPageResult.failure -> {
                    model.quickReceiptPaymentMethod = null
                    model.quickReceiptShowCoop = false
                    model.didReloadCanShareReceipt(false)
                }
            }
            // Runs for both outcomes; by default it reloads the fields, and that reload runs
            // note() again for the quick receipt.
            model.didReloadQuickReceipt()
        }

        private fun onNoteCommandCompleted(
            model: EVChargingReceiptViewModel,
            controller: DaldaTraCreator,
            command: PurchaseReceiptNoteProviderCompleteCommand
        ) {
            // The order matters: the flags and text are updated before the callback runs and the
            // dialog is closed, so listeners see the saved note.
            model.hasWrittenNote.set(true)
            model.isShowingEdit.set(model.hasWrittenNote.get())
            // The command is treated as Completed, and the text shown is the plain note carried in
            // it.
            model.note.set((command as PurchaseReceiptNoteProviderCompleteCommand.Completed).note.note)
            model.didAddedNote?.invoke()
            controller.dismiss()
        }

    }

    /**
     * The entry point for the quick form after the empty constructor: the header is stored first
     * so the setupFields at the end can write the title.
     */
    fun setQuickReceipt(
        paymentTransactionData: PaymentTransactionData.EVChargingPaymentTransactionData,
        paymentMethodId: String,
        daldaTraHeaderViewModel: InfoPopoverViewModel
    ) {
        this.localDaldaTraHeaderViewModel = daldaTraHeaderViewModel
        // Quick receipts allow the restart button and skip the screen-visit event.
        canShowStationPopoverRestartButton = true
        trackScreenVisit = false
        receipt = EVChargingReceiptViewType.quickReceipt(paymentTransactionData)
        // The lookup is started before the first setupFields, so the fields first appear without
        // payment details and are filled again once the lookup returns.
        reloadPaymentMethodInformationFor(paymentMethodId)
        setupFields(receipt)
    }

}
