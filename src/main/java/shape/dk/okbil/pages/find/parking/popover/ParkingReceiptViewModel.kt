/*
 * Backs a bottom-sheet card that shows one parking receipt by exposing data-binding observables to
 * its layout. The receipt is either a full receipt passed to the constructor or a quick receipt
 * passed to setQuickReceipt. Each entry point stores the receipt first and then starts
 * asynchronous page lookups; their callbacks end in loadData, which recomputes every display field
 * from the stored receipt according to its type. A quick receipt also animates its duration and
 * total from the original values to the new ones over a two-second countdown. It reloads its
 * fields when the app goes to background, until the card is hidden. Note, share and restart
 * actions open further cards or call back to the owner through replaceable lambda properties.
 */
package shape.dk.okbil.pages.find.parking.popover

import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.cardstate.PaymentCard2
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import location.LocationFactory
import navigation.DialogCategory
import app.util.date.parseParkingServerTimeString
import app.ui2.maskAndSpace
import app.util.date.DurationFormatter
import app.util.date.ObserverKey
import vehiclename.VehicleTitleFormatter
import com.google.android.gms.maps.model.LatLng
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullParkingReceiptPage
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullReceiptPageComponentProtocol
import dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt.QuickReceiptPageComponentProtocol
import dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt.QuickReceiptPageResult
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType
import dk.brarono.okbilistkit.entities.receipt.PurchaseReceiptNote
import dk.brarono.okbilistkit.entities.receipt.displaySubtitle
import dk.brarono.okbilistkit.entities.receipt.displayTitle
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.parkingkit.entities.expiredRecently
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel
import shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel
import shape.dk.okbil.pages.user.receipts.IShareableViewModel
import torsaria.definitions.PaymentTransactionData
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

open class ParkingReceiptViewModel : DaldaTraViewModel.CardItem, IShareableViewModel {

    /**
     * Header of the enclosing card, handed in by onCardItemResume. It is null until then, so every
     * use goes through ?. and header changes attempted earlier are lost, except the title, which
     * onCardItemResume reapplies.
     */
    internal var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    /**
     * Leaves receipt null, so every field refresher returns early and nothing shows until
     * setQuickReceipt is called.
     */
    constructor()

    /**
     * Only the fullReceipt case is handled; any other ParkingReceiptViewType leaves the model as
     * empty as the no-argument constructor. Kotlin runs all property initializers, including the
     * fields declared further down, before this body, so they are ready here.
     */
    constructor(receipt: ParkingReceiptViewType) {
        if (receipt is ParkingReceiptViewType.fullReceipt) {
            val parkingReceiptNote: PurchaseReceiptNote = PurchaseReceiptNote()
            parkingReceiptNote.encoded = receipt.receipt.note

            // The stored note arrives encoded; decode only runs when there is something to decode,
            // otherwise the decoded note keeps its default.
            if (parkingReceiptNote.encoded != null) {
                parkingReceiptNote.note = parkingReceiptNote.decode()
            }

            // Stored before the asynchronous requests below, so their callbacks, which call
            // loadData, find the receipt.
            this.receipt = receipt

            reloadVehicle(receipt.receipt.vehicleRegistrationNumber)
            // Both outcomes end in loadData. On success the area colour is saved first so loadData
            // can pass it to parkingPopoverViewModel. On failure the colour stays 0 and sharing
            // and the note section are hidden.
            fullReceiptPageComponent.page(
                    PaymentMethodType2.fromReceiptType(receipt.receipt.paymentMethodInformation.receiptPaymentType),
                    receipt.receipt.parkingAreaName)
                    .onMainValue { page: FullParkingReceiptPage ->
                        didReloadCanShareReceipt(page.canShareReceipt)

                        this.parkingAreaColor = page.parkingAreaColor
                        loadData()
                    }
                    .onMainError { e: Exception ->
                        didReloadCanShareReceipt(false)

                        loadData()
                    }

            // Without a saved note the field shows the placeholder title string, and
            // hasWrittenNote below stays false, so onAddNoteClicked won't prefill the editor with
            // that placeholder.
            if (receipt.receipt.note != null) {
                note.set(parkingReceiptNote.note)
            } else {
                note.set(CustomApplication.context.getString(R.string.RECEIPT_NOTE_TITLE))
            }

            transactionId.set(receipt.receipt.transactionId)
            // A note counts as written only when present and non-empty, so an empty stored note
            // keeps the add state.
            hasWrittenNote.set(receipt.receipt.note != null && receipt.receipt.note.toString().isNotEmpty())
            isShowingEdit.set(hasWrittenNote.get())

            // Invoked after the user saves a note through onAddNoteClicked.
            this.didAddedNote = receipt.didAddedNote
        }
    }

    private val quickReceiptPageComponent: QuickReceiptPageComponentProtocol = AppComponentFactory.instance.quickReceiptPage
    private val fullReceiptPageComponent: FullReceiptPageComponentProtocol = AppComponentFactory.instance.createFullReceiptPage()

    /**
     * Visibility flag of the hosting card, watched by setPopoverVisibilityObservable.
     */
    private var cardVisible: ObservableBoolean? = null
    /**
     * Colour from the full receipt page, copied to the area popover in loadData; 0 until that page
     * loads and after its failure.
     */
    var parkingAreaColor: Int = 0
    /**
     * Payment method of a quick receipt, set by reloadAdditionalReceiptInfo. It is null before
     * that result arrives and after a failure, which makes the payment name, subtitle and side
     * image null.
     */
    private var quickReceiptPaymentMethod: PaymentCard2? = null
    /**
     * Set by setQuickReceipt and run by onRestartParkingPressed.
     */
    private var restartedPressed: (() -> Unit)? = null

    /**
     * Length of the original-to-new animation in milliseconds, kept as Float so the remaining
     * fraction in onTick divides without integer truncation.
     */
    private val COUNTDOWN_DURATION: Float = 2000F
    private val currencyText: String = CustomApplication.context.getString(R.string.parking_receipt_currency)
    /**
     * Bound reference to formatPrice, passed to the format extension so the countdown formats
     * totals the same way total() does for quick receipts.
     */
    private val priceFormatter = this::formatPrice
    /**
     * Parses the amount strings of full receipts with Danish separators, comma for decimals and
     * dot for grouping: "1.234,50" parses to 1234.5.
     */
    private val danishLocale: Locale = Locale("da", "DK")

    /**
     * The same key subscribes in setQuickReceipt and unsubscribes when the card is hidden, tying
     * the lifecycle observer to this card.
     */
    private val dismissObserverKey = ObserverKey()

    var parkingPopoverViewModel: ParkingAreaNameAndCodeViewModel = ParkingAreaNameAndCodeViewModel()

    var giftCardCampaignDialogViewModel: ObservableField<GiftCardCampaignDialogViewModel> = ObservableField()

    /**
     * Sets the field to formatter(value), letting the countdown pass a number and a formatter in
     * one call.
     */
    private fun <T> ObservableField<String>.format(value: T, formatter: (t: T) -> String) {
        set(formatter(value))
    }

    /**
     * Formats to two decimals in the default locale, then turns any dot into a comma: 12.5 gives
     * "12.50", then "12,50" followed by the currency text. Under a locale that already uses commas
     * the replace changes nothing.
     */
    private fun formatFullReceiptPrice(priceValue: Double): String {
        val stringPrice: String = "%.2f".format(priceValue)
        val replacedPrice: String = stringPrice.replace(".", ",")
        return "$replacedPrice $currencyText"
    }

    /**
     * Same as formatFullReceiptPrice without the comma replacement, so the separator follows the
     * default locale; 12.5 gives "12.50" plus the currency under a dot locale.
     */
    private fun formatPrice(priceValue: Double): String {
        val stringPrice: String = "%.2f".format(priceValue)
        return "$stringPrice $currencyText"
    }

    /**
     * Splits the span into whole hours and leftover minutes, then takes absolute values, so
     * swapped start and end give the same text. 95 minutes gives 1 h and 95 - 60 = 35 min, and -95
     * minutes gives |-1| h and |-95 - (-60)| = 35 min. Seconds are dropped.
     */
    private fun getDuration(startTime: Date, endTime: Date): String {
        val diffInMillis = endTime.time - startTime.time

        val minutesLeft = Math.abs(TimeUnit.MILLISECONDS.toMinutes(diffInMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diffInMillis))).toInt()
        val hoursLeft = Math.abs(TimeUnit.MILLISECONDS.toHours(diffInMillis)).toInt()

        return DurationFormatter.format(hoursLeft, minutesLeft)
    }

    /**
     * Refreshes every display field from receipt; each refresher returns without change when
     * receipt is null. It runs after every asynchronous result and on background events, so each
     * refresher must be harmless to run repeatedly.
     */
    private fun loadData() {
        timePassed()
        parkingAreaName()
        dateString()
        endTimeString()
        price()
        total()
        fee()
        originalPrice()
        originalVatValue()
        originalTotal()
        location()
        paymentMethodName()
        receiptPaymentMethodSubtitle()
        receiptPaymentMethodSideImage()
        canRestartParking()

        // The area popover is filled only for full receipts, and parkingAreaColor must already be
        // set at this point to appear.
        val localReceipt = receipt ?: return

        if (localReceipt is ParkingReceiptViewType.fullReceipt) {
            with(parkingPopoverViewModel) {
                physicalId.set(localReceipt.receipt.parkingAreaPhysicalId)
                show.set(true)
                name.set(localReceipt.receipt.parkingAreaName)
                areaColor.set(parkingAreaColor)
                fontSize.set(22F)
            }
        }
    }

    /**
     * Loads the payment method and share permission for a quick receipt, then calls
     * didReloadQuickReceipt. That hook by default runs loadData, so the payment fields pick up the
     * new method.
     */
    private fun reloadAdditionalReceiptInfo(paymentMethodToken: String, isCancelled: Boolean) {
        quickReceiptPageComponent.parkingPageWith(paymentMethodToken, isCancelled)
                .onMainValue { result: QuickReceiptPageResult ->
                    when (result) {
                        is QuickReceiptPageResult.success -> {
                            quickReceiptPaymentMethod = result.page.paymentMethod

                            didReloadCanShareReceipt(result.page.canShareReceipt)

                            // When sharing is not allowed, the note is forced into a written,
                            // non-edit state.
                            if (!result.page.canShareReceipt) {
                                hasWrittenNote.set(true)
                                isShowingEdit.set(false)
                            }
                        }
                        is QuickReceiptPageResult.failure -> {
                            quickReceiptPaymentMethod = null

                            didReloadCanShareReceipt(false)
                        }
                    }

                    didReloadQuickReceipt()
                }
    }

    /**
     * Replaceable hook; the default redraws every field.
     */
    var didReloadQuickReceipt: () -> Unit = {
        loadData()
    }

    val subTitle: ObservableField<String> = ObservableField<String>("")

    /**
     * Replaceable hook fed by reloadVehicle. The default shows "brand registration", or only the
     * registration when no brand came back or the lookup failed.
     */
    var didReloadVehicleName: (String?, String) -> Unit = { brand: String?, registration: String ->
        if (brand != null) {
            subTitle.set("$brand $registration")
        } else {
            subTitle.set(registration)
        }
    }

    /**
     * Only the full-receipt constructor calls this. On error, the registration number passed in is
     * shown alone.
     */
    private fun reloadVehicle(registrationNumber: String) {
        quickReceiptPageComponent.vehicleWith(registrationNumber)
                .onMainValue { vehicle: Vehicle ->
                    didReloadVehicleName(VehicleTitleFormatter.brandAndModel(vehicle), vehicle.registrationNumber)
                }
                .onMainError { e: Exception ->
                    didReloadVehicleName(null, registrationNumber)
                }
    }

    /**
     * Follows share permission through didReloadCanShareReceipt; null until the first page result.
     */
    val showNoteSection: ObservableField<Boolean> = ObservableField<Boolean>()

    /**
     * One flag drives both the share button and the note section, so under the default hook they
     * appear and disappear together.
     */
    var didReloadCanShareReceipt: (Boolean) -> Unit = { canShare: Boolean ->
        showShareReceiptButton(canShare)
        showNoteSection.set(canShare)
    }

    /**
     * Starts a 2 s animation of duration and total from the originalPrice values to the price
     * values. With no originalPrice both ends are equal, so the display stays on the new values.
     */
    private fun setCountdownValues(data: PaymentTransactionData.ParkingPaymentTransactionData) {
        var originalDuration: Long? = null
        if (data.originalPrice != null) {

            // Computed as start minus end, so it is negative for a normal range; the Math.abs
            // below removes the sign.
            originalDuration = data.originalPrice?.parkingPriceCalculation?.endTime()?.time?.let { originalEndTime ->
                data.originalPrice?.parkingPriceCalculation?.startTime()?.time?.minus(originalEndTime)
            }
        }

        val newDurationFull = data.price.parkingPriceCalculation.endTime().time - data.price.parkingPriceCalculation.startTime().time

        // The whole duration in minutes. For example, 1 h 35 min gives 95.
        var newDuration = TimeUnit.MILLISECONDS.toMinutes(newDurationFull)

        var originalDurationResult: Long? = null
        if (originalDuration != null) {
            originalDurationResult = TimeUnit.MILLISECONDS.toMinutes(originalDuration)
        }

        newDuration = Math.abs(newDuration)
        // A missing original duration falls back to the new one, so the duration does not animate.
        // Both values are whole minutes, so seconds are cut off before the animation: 95 min 40 s
        // runs as 95 min.
        originalDurationResult = originalDurationResult?.let { Math.abs(it) } ?: newDuration


        val newDurationMS: Long = TimeUnit.MINUTES.toMillis(newDuration)
        val originalDurationMS: Long = TimeUnit.MINUTES.toMillis(originalDurationResult)

        val newPrice = data.price.parkingPriceCalculation.price
        val originalPrice = data.originalPrice?.parkingPriceCalculation?.price

        val newFee = data.price.feeInclVat
        val originalFee = data.originalPrice?.feeInclVat

        val newTotalPrice = data.price.priceTotal
        // A missing original total falls back to the new total, so the total does not animate.
        val originalTotalPrice = data.originalPrice?.priceTotal ?: newTotalPrice

        // Ticks about every 10 ms over the 2000 ms.
        object : CountDownTimer(COUNTDOWN_DURATION.toLong(), 10) {

            // Moves from the original values towards the new ones while the countdown runs
            override fun onTick(millisUntilFinished: Long) {
                // Linear interpolation by the remaining fraction, which starts near 1 (original
                // value) and falls toward 0 (new value). With original 120 min, new 95 min and
                // 1000 ms left: 0.5 × 25 min + 95 min = 107.5 min, shown as "1 hours : 47 minutes"
                // using hoursText and minutesText.
                val flightDuration = ((millisUntilFinished.toFloat() / COUNTDOWN_DURATION) * (originalDurationMS - newDurationMS) + newDurationMS).toLong()
                val flightDurationHours = TimeUnit.MILLISECONDS.toHours(flightDuration)
                val flightDurationMin = TimeUnit.MILLISECONDS.toMinutes(flightDuration) % 60

                timePassed.set("$flightDurationHours $hoursText : $flightDurationMin $minutesText")

                val percentageRemaining = millisUntilFinished.toFloat() / COUNTDOWN_DURATION

                // Same interpolation for the total: original 100, new 80 and half the time left
                // give 90, formatted by formatPrice.
                total.format(((originalTotalPrice - newTotalPrice) * percentageRemaining.toDouble()) + newTotalPrice, priceFormatter)
            }

            /**
             * Switches to getDuration's text and sets the exact new total, so the final display
             * does not depend on where the last tick landed.
             */
            override fun onFinish() {
                timePassed.set(getDuration(
                        data.price.parkingPriceCalculation.startTime(),
                        data.price.parkingPriceCalculation.endTime()))

                total.format(newTotalPrice, priceFormatter)
            }

        }.start()
    }

    /**
     * Registers a callback on the hosting card's visibility. When it turns false, the lifecycle
     * observer that setQuickReceipt started under dismissObserverKey is stopped, so background
     * events no longer reload this card.
     */
    override fun setPopoverVisibilityObservable(cardVisible: ObservableBoolean?) {
        this.cardVisible = cardVisible
        this.cardVisible?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
                this@ParkingReceiptViewModel.cardVisible?.let {
                    if (!it.get()) {
                        AppComponentFactory.instance.lifeCycleEvents.stopObserving(dismissObserverKey)
                    }
                }
            }
        })
    }

    /**
     * Numeric day.month.year in the default locale.
     */
    private fun setDate(date: Date) {
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        dateString.set(format.format(date))
    }

    /**
     * 24-hour hours and minutes of the end time.
     */
    private fun setTime(date: Date) {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        endTimeString.set(format.format(date))
    }

    /**
     * Entry point for quick receipts. receipt must be stored first, because every refresher and
     * callback reads it. Date, time and location are set directly so they show before the payment
     * lookup returns; that lookup's callback then runs loadData, which rewrites them along with
     * everything else.
     */
    fun setQuickReceipt(receipt: ParkingReceiptViewType.quickReceipt, restartedPressed: () -> Unit) {
        val data = receipt.receipt

        this.receipt = receipt
        this.restartedPressed = restartedPressed

        // timePassed and total are also written by loadData, but while the timer runs each tick
        // writes them again, until onFinish sets the final values.
        setCountdownValues(data)
        setDate(data.price.parkingPriceCalculation.endTime())
        setTime(data.price.parkingPriceCalculation.endTime())

        location.set(LocationFactory.createLatLng(data.vehicleLocationLatitude, data.vehicleLocationLongitude))

        reloadAdditionalReceiptInfo(data.paymentMethodToken, receipt.receipt.isCancelled)

        // A fresh gift card campaign model for the receipt placement on each call.
        giftCardCampaignDialogViewModel.set(GiftCardCampaignDialogViewModel(GiftcardCampaignPresenterType.receipt))

        // Reloads the fields whenever the app reports going to background. The subscription lasts
        // until the card becomes invisible, as handled in setPopoverVisibilityObservable.
        AppComponentFactory.instance.lifeCycleEvents.observeLifeCycle(dismissObserverKey).onMainNotification { events: LifecycleEvents ->
            if (events == LifecycleEvents.background)
                loadData()
        }
    }

    private fun showShareReceiptButton(boolean: Boolean) {
        showShareSection.set(boolean)
    }

    /**
     * Current receipt; null with the no-argument constructor or with a constructor argument that
     * isn't a full receipt. Kotlin cannot smart-cast a mutable property, hence the explicit casts
     * in the refreshers.
     */
    private var receipt: ParkingReceiptViewType? = null

    /**
     * True once a real note exists; decides whether onAddNoteClicked prefills the editor.
     */
    val hasWrittenNote: ObservableBoolean = ObservableBoolean()
    val isShowingEdit: ObservableBoolean = ObservableBoolean()

    /**
     * Holds the placeholder title until a note is loaded or saved.
     */
    var note: ObservableField<String> = ObservableField(CustomApplication.context.getString(R.string.RECEIPT_NOTE_TITLE))
    val timePassed: ObservableField<String> = ObservableField()
    val transactionId: ObservableField<String> = ObservableField()
    val parkingAreaName: ObservableField<String> = ObservableField()
    val dateString: ObservableField<String> = ObservableField()
    val endTimeString: ObservableField<String> = ObservableField()

    val price: ObservableField<String> = ObservableField()
    val vatValue: ObservableField<String> = ObservableField()
    val fee: ObservableField<String> = ObservableField()
    val total: ObservableField<String> = ObservableField()

    val originalPrice: ObservableField<String> = ObservableField()
    val originalVatValue: ObservableField<String> = ObservableField()
    val originalTotal: ObservableField<String> = ObservableField()

    val location: ObservableField<LatLng> = ObservableField()

    val paymentMethodName: ObservableField<String> = ObservableField()
    val receiptPaymentMethodSubtitle: ObservableField<String> = ObservableField()
    val receiptPaymentMethodSideImage: ObservableField<Int> = ObservableField()

    override val showShareSection: ObservableBoolean = ObservableBoolean()

    val canRestartParking: ObservableBoolean = ObservableBoolean()
    /**
     * Unit labels used in the countdown text.
     */
    val hoursText: String = CustomApplication.context.getString(R.string.parking_receipt_hours)
    val minutesText: String = CustomApplication.context.getString(R.string.parking_receipt_minutes)

    /**
     * Quick receipts use the price calculation's Date values; full receipts parse the server's
     * start and end strings first.
     */
    fun timePassed() {
        timePassed.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> getDuration(
                    (receipt as ParkingReceiptViewType.quickReceipt).receipt.price.parkingPriceCalculation.startTime(),
                    (receipt as ParkingReceiptViewType.quickReceipt).receipt.price.parkingPriceCalculation.endTime())
            is ParkingReceiptViewType.fullReceipt -> getDuration(
                    parseParkingServerTimeString((receipt as ParkingReceiptViewType.fullReceipt).receipt.startTime),
                    parseParkingServerTimeString((receipt as ParkingReceiptViewType.fullReceipt).receipt.endTime)
            )
        })
    }

    /**
     * Quick receipts get a null name, which leaves the header title untouched. Full receipts get
     * an empty name, which disables the header buttons and clears the title. Their area name is
     * shown in parkingPopoverViewModel instead.
     */
    fun parkingAreaName() {
        parkingAreaName.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> null
            is ParkingReceiptViewType.fullReceipt -> {
                daldaTraHeaderViewModel?.primaryEnabled?.set(false)
                daldaTraHeaderViewModel?.secondaryEnabled?.set(false)
                daldaTraHeaderViewModel?.buttonVisible?.set(false)
                ""
            }
        })

        if (parkingAreaName.get() != null)
            daldaTraHeaderViewModel?.title?.set(parkingAreaName.get())
    }

    /**
     * Both branches show the date of the end time; full receipts parse the server string first.
     */
    fun dateString() {
        when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> {
                setDate((receipt as ParkingReceiptViewType.quickReceipt).receipt.price.parkingPriceCalculation.endTime())
            }
            is ParkingReceiptViewType.fullReceipt -> {
                val date = parseParkingServerTimeString((receipt as ParkingReceiptViewType.fullReceipt).receipt.endTime)
                setDate(date)
            }
        }
    }

    fun endTimeString() {
        when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> {
                setTime((receipt as ParkingReceiptViewType.quickReceipt).receipt.price.parkingPriceCalculation.endTime())

            }
            is ParkingReceiptViewType.fullReceipt -> {
                val date = parseParkingServerTimeString((receipt as ParkingReceiptViewType.fullReceipt).receipt.endTime)
                setTime(date)
            }
        }
    }

    /**
     * Full receipts parse priceWithoutFee with Danish separators and reformat it: "1.234,50"
     * becomes 1234.5 and then "1234,50" plus the currency. NumberFormat.parse throws
     * ParseException when the string doesn't start with a number.
     */
    fun price() {
        price.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> formatFullReceiptPrice((receipt as ParkingReceiptViewType.quickReceipt).receipt.price.parkingPriceCalculation.price)
            is ParkingReceiptViewType.fullReceipt -> formatFullReceiptPrice(DecimalFormat.getNumberInstance(danishLocale).parse((receipt as ParkingReceiptViewType.fullReceipt).receipt.priceWithoutFee).toDouble())
        })
    }

    /**
     * Quick totals use formatPrice, the formatter the countdown writes with; full totals parse
     * amountInclVAT like price() does.
     */
    fun total() {
        total.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> formatPrice((receipt as ParkingReceiptViewType.quickReceipt).receipt.price.priceTotal)
            is ParkingReceiptViewType.fullReceipt -> formatFullReceiptPrice(DecimalFormat.getNumberInstance(danishLocale).parse((receipt as ParkingReceiptViewType.fullReceipt).receipt.amountInclVAT).toDouble())
        })
    }

    /**
     * Fee including VAT, shown with comma decimals for both receipt types.
     */
    fun fee() {
        fee.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> formatFullReceiptPrice((receipt as ParkingReceiptViewType.quickReceipt).receipt.price.feeInclVat)
            is ParkingReceiptViewType.fullReceipt -> formatFullReceiptPrice(DecimalFormat.getNumberInstance(danishLocale).parse((receipt as ParkingReceiptViewType.fullReceipt).receipt.feeInclVat).toDouble())
        })
    }

    /**
     * Only quick receipts carry a vehicle position; full receipts clear the field.
     */
    fun location() {
        location.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> LocationFactory.createLatLng((receipt as ParkingReceiptViewType.quickReceipt).receipt.vehicleLocationLatitude, (receipt as ParkingReceiptViewType.quickReceipt).receipt.vehicleLocationLongitude)
            is ParkingReceiptViewType.fullReceipt -> null
        })
    }

    /**
     * For quick receipts a null method gives a null name. Otherwise the simple name is used unless
     * it is empty, in which case the type name is shown.
     */
    fun paymentMethodName() {
        paymentMethodName.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> quickReceiptPaymentMethod?.let {
                val pm = PaymentMethodHelper.Creator.simpleName(it)
                if (pm?.isEmpty()!!) {
                    PaymentMethodHelper.Creator.typeName(it)
                } else {
                    PaymentMethodHelper.Creator.simpleName(it)
                }
            }
            is ParkingReceiptViewType.fullReceipt -> {
                displayTitle((receipt as ParkingReceiptViewType.fullReceipt).receipt.paymentMethodInformation)
            }
        })
    }

    /**
     * Quick receipts need the loaded method, so the image stays null until
     * reloadAdditionalReceiptInfo succeeds.
     */
    fun receiptPaymentMethodSideImage() {
        receiptPaymentMethodSideImage.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> quickReceiptPaymentMethod?.let { PaymentMethodHelper.Creator.receiptPaymentMethodSideImage(it) }
            is ParkingReceiptViewType.fullReceipt -> PaymentMethodHelper.Creator.displayImage((receipt as ParkingReceiptViewType.fullReceipt).receipt.paymentMethodInformation)
        })
    }

    /**
     * Full receipts take the subtitle from the stored payment information.
     */
    fun receiptPaymentMethodSubtitle() {
        receiptPaymentMethodSubtitle.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> quickReceiptPaymentMethod.let {
                // Only GarnoLor and PaymentCard get a masked number. MobilePay, other types and a
                // null method give no subtitle.
                when (it) {
                    is GarnoLor -> maskAndSpace(it.cardNumber)
                    is PaymentCard -> maskAndSpace(it.number)
                    is MobilePayCard -> null
                    else -> null
                }
            }
            is ParkingReceiptViewType.fullReceipt -> displaySubtitle((receipt as ParkingReceiptViewType.fullReceipt).receipt.paymentMethodInformation)
        })
    }

    /**
     * Null when the quick receipt has no original price, so the field is cleared.
     */
    fun originalPrice() {
        originalPrice.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> ((receipt as ParkingReceiptViewType.quickReceipt).receipt.originalPrice)?.parkingPriceCalculation?.price?.let { formatPrice(it) }
            is ParkingReceiptViewType.fullReceipt -> null
        })
    }

    /**
     * Unlike originalPrice, a missing original total returns early and leaves the previous text in
     * place; full receipts clear the field.
     */
    fun originalTotal() {
        originalTotal.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> formatPrice((receipt as ParkingReceiptViewType.quickReceipt).receipt.originalPrice?.priceTotal ?: return)
            is ParkingReceiptViewType.fullReceipt -> null
        })
    }

    /**
     * Same early return as originalTotal when no original VAT exists.
     */
    fun originalVatValue() {
        originalVatValue.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> formatPrice((receipt as ParkingReceiptViewType.quickReceipt).receipt.originalPrice?.vat ?: return)
            is ParkingReceiptViewType.fullReceipt -> null
        })
    }

    /**
     * Restart is offered only for a quick receipt that wasn't cancelled and whose price
     * calculation reports expiredRecently. It is never offered for full receipts.
     */
    fun canRestartParking() {
        canRestartParking.set(when (receipt ?: return) {
            is ParkingReceiptViewType.quickReceipt -> (!(receipt as ParkingReceiptViewType.quickReceipt).receipt.isCancelled) && (receipt as ParkingReceiptViewType.quickReceipt).receipt.price.parkingPriceCalculation.expiredRecently()
            is ParkingReceiptViewType.fullReceipt -> false
        })
    }

    /**
     * Called after a note is saved; for full receipts the constructor copies it from the receipt.
     */
    var didAddedNote: (() -> Unit)? = null

    /**
     * Opens the note editor as a new card. Quick receipts key the note by transactionID, full ones
     * by id plus their didAddedNote; with no receipt the model is null and initialise is skipped.
     */
    fun onAddNoteClicked(view: View) {
        val model = when (receipt) {
            is ParkingReceiptViewType.quickReceipt -> PurchaseReceiptNoteProviderViewModel(PurchaseReceiptNoteProviderViewModel.Data.quickReceipt((receipt as ParkingReceiptViewType.quickReceipt).receipt.transactionID))
            is ParkingReceiptViewType.fullReceipt -> PurchaseReceiptNoteProviderViewModel(PurchaseReceiptNoteProviderViewModel.Data.fullReceipt((receipt as ParkingReceiptViewType.fullReceipt).receipt.id, (receipt as ParkingReceiptViewType.fullReceipt).didAddedNote))
            else -> null
        }

        val noteCard = DaldaTraCreator(AnyNavigationViewModel(DialogCategory.ReceiptNote))

        noteCard.createNavigationControllerAndPresent(model, true)

        val parkingReceiptNote = PurchaseReceiptNote()

        // Prefills only a real note, never the placeholder title.
        if (hasWrittenNote.get()) {
            parkingReceiptNote.note = note.get()
        }

        // On completion it marks the note as written, shows edit mode, copies the saved text,
        // notifies didAddedNote and closes the editor card, in that order.
        model?.initialise(parkingReceiptNote)
                ?.onMainValue { command: PurchaseReceiptNoteProviderCompleteCommand ->
                    hasWrittenNote.set(true)
                    isShowingEdit.set(true)

                    note.set((command as PurchaseReceiptNoteProviderCompleteCommand.Completed).note.note)

                    didAddedNote?.invoke()
                    noteCard.dismiss()
                }
    }

    /**
     * Uses the runtime class, so a subclass of this open class gets its own identifier.
     */
    override val navigationIdentifier: String get() {
        return javaClass.name
    }

    override val isDraggable: Boolean? get() {
        return super.isDraggable
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    /**
     * Keeps the header for later use by parkingAreaName and sets its icons. It reapplies the title
     * when the name was loaded before the header arrived.
     */
    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel

        daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.icon_kvitteringer)

        daldaTraHeaderViewModel?.contentVisible?.set(true)

        if (parkingAreaName.get() != null)
            daldaTraHeaderViewModel?.title?.set(parkingAreaName.get())
    }

    override val isFinishing: Boolean? get() {
        return super.isFinishing
    }

    /**
     * Opens the share card, keyed like the note editor: transactionID for quick receipts, id for
     * full ones.
     */
    override fun shareButtonPressed(view: View) {
        val model = when (receipt) {
            is ParkingReceiptViewType.quickReceipt -> ReceiptShareViewModel((receipt as ParkingReceiptViewType.quickReceipt).receipt.transactionID)
            is ParkingReceiptViewType.fullReceipt -> ReceiptShareViewModel((receipt as ParkingReceiptViewType.fullReceipt).receipt.id)
            else -> null
        }

        val shareReceiptViewModel: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.ReceiptShare)

        // Lets the window resize when the keyboard opens in the share card.
        shareReceiptViewModel.inputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        val shareReceiptCard = DaldaTraCreator(shareReceiptViewModel)

        shareReceiptCard.createNavigationControllerAndPresent(model, true)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    fun onContactClicked(view: View) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:" + 1111111)
        }

        CustomApplication.context.startActivity(intent)
    }

    fun onClick(view: View) {

    }

    /**
     * Runs the callback given to setQuickReceipt. It does nothing for full receipts or before that
     * call.
     */
    fun onRestartParkingPressed(v: View) {
        restartedPressed?.invoke()
    }
}
