/*
 * Drives the bottom-sheet card that lists an EV charging station's connectors and turns the user's
 * choice into an EVChargingProduct for the charging flow. pageComponent emits
 * EVChargingStationPage states. observePage stores each one in page, and renderPage rebuilds the
 * connector rows, payment state, restriction flag and loading/content view from it. A product
 * comes either from tapping a row (startCharging) or from an NFC/QR scan, whose Found or Failure
 * lookup states renderPage handles; both resolve the promise created by product(), while back
 * press, sheet collapse and a wrong-station scan reject it. Payment ids come from
 * selectedPaymentId, which uses the page's preferred method or opens a selection card that waits
 * for onDialogState to report an expanded sheet.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import android.content.Intent
import android.view.MotionEvent
import android.view.View

import androidx.compose.ui.unit.Dp
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.DiffUtil

import dk.ok.android.findtank.business.R as BusinessR
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookUpRequestError
import dk.brarono.evchargingkit.models.stations.StationsPromiseFactory
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodError
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher

import app.parking.payment2.PaymentComponent

import app.util.date.ObserverKey

import navigation.DialogCategory

import app.dialog.DaldaTraNavigation
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog
import app.dialog.MessageWithIconDialog

import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

import app.ui2.pxToDp

import kotlinx.serialization.builtins.serializer

import app.map.overlay.ItemData

import support.setIfChanged

import daldatra.DaldaTraContent

import nearby.TooltipPosition
import nearby.TooltipState

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugActivity
import shape.dk.okbil.pages.find.ev_charging.popover.nfc.EVChargingNfcPopoverViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrPopoverViewModel
import shape.dk.okbil.pages.find.parking.popover.PaymentAndVehicleViewModel
import shape.dk.okbil.pages.find.parking.popover.PaymentMethodState
import shape.dk.okbil.pages.find.parking.popover.VehicleState
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection.PaymentMethodSelectionRestriction
import shape.dk.okbil.widgets.InterceptTouchFrameLayout

import logging.Logger2

import app.di.AppComponentFactory

import torsaria.definitions.ProductType
import torsaria.definitions.ev.EVChargingProduct
import torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderError

import app.cache.PersistentCache

import app.evcharging.EVChargingStationPage
import app.evcharging.ChargingTarget
import app.evcharging.EVChargingStationComponent
import app.evcharging.EVChargingStationComponentInterface
import app.evcharging.IdLookUpState

import torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderProtocol

import app.bootstrap.BuildConfig
import app.bootstrap.SharedApplication

/**
 * enableEVStationPeripherals forces the QR section visible in renderPage, whatever the station or
 * arrival state; evChargingFlowInput seeds pageComponent and supplies the id sent to the debug
 * screen.
 */
class EVChargingStationViewModel(
    private val isDemoModeEnabled: Boolean,
    private val evChargingFlowInput: ChargingTarget,
    private val daldaTraNavigationInterface: DaldaTraNavigation,
    private val enableEVStationPeripherals: Boolean,
) : DaldaTraViewModel.CardItem,
    SelectedPaymentMethodProviderNavigationStepInterface,
    EVChargingProductSelectionProviderProtocol  {
    /**
     * Latest page from pageComponent. It is null until the first notification, and the payment,
     * charging and restriction paths treat null as "not loaded yet".
     */
    private var page: EVChargingStationPage? = null
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    val viewState = ObservableField<ViewState>()
    private var changingPaymentMethodAllowed = true
    val paymentAndVehicleViewModel = PaymentAndVehicleViewModel()
    /**
     * Set when a connector is chosen and cleared by resetProductSelection; renderPage compares it
     * against each row's station, charger and connector ids.
     */
    private var selectedConnector: EVUniqueConnectorIdentifier? = null
    /**
     * Connector id waiting in the request-unplug state. After every render,
     * evaluateIfRequestUnplugConnectorChangedToAvailable looks it up in the fresh connector list.
     */
    private var requestUnplugStateConnectorId: Int? = null
    /**
     * Created and presented by handleStartChargingInRequestUnplugState; a later unplug tap
     * replaces the previous instance.
     */
    private var eVChargingConnectorRequestUnplugViewModel: EVChargingConnectorRequestUnplugViewModel? =
        null

    /**
     * Payment method selection card waiting to be presented once the bottom sheet is expanded.
     * */
    private var quedPaymentMethodDialogCall: (() -> Unit)? = null

    /**
     * Promise returned by the latest selectedPaymentId call. The selection card's onClosed
     * callback resolves or rejects it.
     */
    private var paymentPromise: Promise<String, SelectedPaymentMethodError, Unit>? = null
    /**
     * Last sheet state passed to onDialogState. Only ExpandedState lets the payment card and the
     * restriction tooltip appear at once; the tooltip also reads its view from it.
     */
    private var dialogState: BottomSheetState? = null

    // Show payment section
    val showPaymentSection = ObservableBoolean(false)

    // Show qr section
    val showQrSection = ObservableBoolean()

    // Show restrictions
    private var showRestrictions = false

    // Show restriction button
    val showRestriction = ObservableBoolean(false)
    /**
     * Refilled on every render from the station's visibilityComment, or "" when that is null, and
     * shown by onRestrictionButtonClicked.
     */
    var restrictionDescription = ""

    /**
     * Preference key under which hasShownTooltipCache stores whether the restriction tooltip was
     * already shown.
     */
    private val TooltipShownPreferencesKey = "EVChargingStationViewModel_Tooltip_Shown"

    /**
     * Shared with the compatibility view below and the touch listener: setting position or visible
     * here is what moves, shows or hides the tooltip.
     */
    val tooltipViewModel = TooltipState()

    // Have tooltips been shown before
    val hasShownTooltipCache = PersistentCache(TooltipShownPreferencesKey, true, Boolean.serializer())

    /**
     * Wraps the same tooltipViewModel instance, so the Compose tooltip follows every change made
     * through that object.
     */
    val tooltipComposeCompatibilityView: ObservableField<ItemData> = ObservableField(
        EvChargingRestrictionToolTipComposeCompatibilityView(tooltipViewModel)
    )

    /**
     * Any touch on the intercepting layout hides the tooltip. Both callbacks return false, so the
     * touch is not consumed and still reaches the views underneath.
     */
    val onTooltipBGClicked: InterceptTouchFrameLayout.InterceptListener = object : InterceptTouchFrameLayout.InterceptListener {
        override fun onInterceptTouchEvent(
            view: InterceptTouchFrameLayout?,
            ev: MotionEvent?,
            disallowIntercept: Boolean
        ): Boolean {
            tooltipViewModel.visible = false
            return false
        }

        override fun onTouchEvent(view: InterceptTouchFrameLayout?, event: MotionEvent?): Boolean {
            tooltipViewModel.visible = false
            return false
        }
    }

    val observerKey = ObserverKey()

    /**
     * Re-renders the stored page synchronously; it does nothing before the first page arrives.
     */
    private fun renderCurrentPage() {
        page?.let(::renderPage)
    }

    /**
     * The local daldaTraNavigationInterface shadows the constructor parameter of the same name.
     * The popover reports a scanned unit id, which is passed on to the station lookup.
     */
    fun didPressNfcButton(view: View) {
        val daldaTraNavigationInterface = DaldaTraCreator(
            EVChargingNfcPopoverViewModel { evChargeUnitId: String ->
                onConnectorUnitId(evChargeUnitId)
            }
        )
        daldaTraNavigationInterface.createNavigationControllerAndPresent(null, true)
    }

    /**
     * Same flow as the NFC button, with the QR scanner popover reporting the unit id.
     */
    fun didPressQrButton(view: View) {
        val daldaTraNavigationInterface = DaldaTraCreator(
            EVChargingQrPopoverViewModel { evChargeUnitId ->
                onConnectorUnitId(evChargeUnitId)
            }
        )
        daldaTraNavigationInterface.createNavigationControllerAndPresent(null, true)
    }

    /**
     * Starts a lookup by unit id; renderPage consumes the Found and Failure lookup states.
     */
    private fun onConnectorUnitId(evChargeUnitId: String) {
        pageComponent.lookupStation(evChargeUnitId)
    }

    val contentHeaderTitle = ObservableField<String>(
        SharedApplication.context.getString(R.string.EV_CHARGERS_PLURAL)
    )
    /**
     * Built once at construction from app-wide dependencies. It is the source of page states and
     * the target of the stop, activate, refresh, lookup and location-setting calls below.
     */
    private val pageComponent: EVChargingStationComponentInterface =
        EVChargingStationComponent(
            evChargingFlowInput,
            AppComponentFactory.instance.evChargingComponent(),
            AppComponentFactory.instance.productLocationStatus(),
            AppComponentFactory.instance.preferredPaymentMethod(),
            AppComponentFactory.instance.gps,
            AppComponentFactory.instance.locationPermission
        )

    /**
     * Picks the payment row state. With a preferred card it is selected; with no card it is
     * nonSelected while changing is allowed, otherwise nonRelevant. Example: card null and
     * changing allowed gives nonSelected.
     */
    private fun reloadPaymentView() {
        val paymentCard = page?.preferredPaymentMethod
        val paymentMethodState = when {
            paymentCard != null -> PaymentMethodState.selected(paymentCard, changingPaymentMethodAllowed)
            changingPaymentMethodAllowed -> PaymentMethodState.nonSelected
            else -> PaymentMethodState.nonRelevant
        }
        paymentAndVehicleViewModel.setPaymentMethodState(paymentMethodState)

        // The tap handler is reassigned on every render, so it always opens the selection card
        // through this instance.
        paymentAndVehicleViewModel.didTapPaymentMethod = {
            didPressPaymentMethodButton()
        }
    }

    /**
     * Builds the payment method selection card and presents it immediately or queues it, depending
     * on the current sheet state.
     */
    private fun didPressPaymentMethodButton() {
        val paymentMethodNavigationViewModel = AnyNavigationViewModel(DialogCategory.PaymentMethod)
        val paymentSelectionPopoverViewModel =
            PaymentMethodSelectionPopoverViewModel(
                page?.preferredPaymentMethod,
                object :
                    PaymentMethodSelectionPopoverViewModel.OnPaymentMethodSelected {
                    // Runs when the card closes. It reads the page's preferred method again, so a
                    // choice made in the card resolves the pending payment promise with its id.
                    override fun onClosed() {
                        val newPaymentMethod = page?.preferredPaymentMethod
                        if (newPaymentMethod == null) {
                            // The user didnt select a payment method and closed the dialog
                            reloadPaymentView()
                            // Rejecting here ends the wait of whoever called selectedPaymentId
                            // without a method.
                            paymentPromise?.returnError(SelectedPaymentMethodError.missingPaymentMethod())
                        } else {
                            paymentPromise?.returnValue(newPaymentMethod.id)
                        }
                    }
                },
                restrictions = page?.chargingStation?.permittedPaymentIds?.map {
                    // Each id in the station's permittedPaymentIds becomes a garnoLor restriction,
                    // limiting the card to methods the station accepts.
                    PaymentMethodSelectionRestriction.garnoLor(it)
                } ?: kotlin.run {
                    // The return inside kotlin.run leaves didPressPaymentMethodButton itself, so
                    // no card is built or queued while there is no page or station id list.
                    Logger2.debug("It shouldn't be possible to press payment method button before we have a page")
                    return
                },
                allowGiftCards = false,
                productType = ProductType.evCharging
            )

        paymentMethodNavigationViewModel.wrapHeight.set(true)

        // Present right away when the sheet is expanded, otherwise wait for onDialogState
        Logger2.debug("[EVDialog] present payment method dialog")
        // When the sheet is not expanded, the card is stored in quedPaymentMethodDialogCall. A
        // newer press overwrites an older queued card, and onDialogState runs whichever is stored
        // when the sheet expands.
        if (dialogState is BottomSheetState.ExpandedState) {
            DaldaTraCreator(paymentMethodNavigationViewModel).createNavigationControllerAndPresent(
                paymentSelectionPopoverViewModel,
                true
            )
        } else {
            quedPaymentMethodDialogCall = {
                DaldaTraCreator(paymentMethodNavigationViewModel).createNavigationControllerAndPresent(
                    paymentSelectionPopoverViewModel,
                    true
                )
            }
        }
    }

    /**
     * Applies one page state in fixed order: first the lookup result, which may resolve the
     * product promise, then the visible sections, header, connector rows, payment row and the
     * request-unplug check. It can re-enter itself through setSelectedConnector and handleError,
     * which both end in renderCurrentPage.
     */
    private fun renderPage(stationPage: EVChargingStationPage) {
        Logger2.debug("connectorIdLookup ${stationPage.connectorIdLookupState}")
        // First handle connector loading and return potential product selection
        when (stationPage.connectorIdLookupState) {
            IdLookUpState.Idle -> viewState.set(ViewState.CONTENT)
            IdLookUpState.Searching -> viewState.set(ViewState.LOADING)
            is IdLookUpState.Found -> {
                // Each found connector id is handled only once
                val foundEvent = (stationPage.connectorIdLookupState as IdLookUpState.Found).value
                // The handled flag is set before any work is done. When setSelectedConnector
                // re-renders the same stored page, this branch then sees handled and does nothing,
                // instead of selecting and returning the product a second time.
                val foundConnectorId = if (foundEvent.handled) {
                    null
                } else {
                    foundEvent.handled = true
                    foundEvent.content
                }
                foundConnectorId?.let { connectorId ->
                    try {
                        viewState.set(ViewState.LOADING)
                        // If no connector in the page has the found id, nothing is selected, no
                        // product is returned, and viewState stays LOADING.
                        stationPage.connectors.firstOrNull { it.id == connectorId }?.let { connector ->
                            setSelectedConnector(
                                EVUniqueConnectorIdentifier(
                                    stationPage.chargingStation.id,
                                    stationPage.chargerForConnector(connector).id,
                                    connector.id
                                )
                            )
                            val charger = stationPage.chargerForConnector(connector)
                            // A connector without a price throws here, and the catch reports it as
                            // connectorUnavailable, which also resets the selection.
                            val price = stationPage.priceFor(connector)!!
                            // Return product!
                            Logger2.info("[EVDialog] select connector return product")
                            productSelectionPromise?.returnValue(
                                EVChargingProduct(
                                    stationPage.chargingStation.id,
                                    charger.id,
                                    price.id,
                                    price.version,
                                    connector = connector,
                                    true
                                )
                            )
                        }
                    } catch (e: Exception) {
                        handleError(Error.connectorUnavailable)
                    }
                }
            }
            is IdLookUpState.Failure -> {
                // The content view returns on every failure render, including repeats of an
                // already handled error.
                viewState.set(ViewState.CONTENT)
                // Each lookup error is handled only once
                val failureEvent = (stationPage.connectorIdLookupState as IdLookUpState.Failure).error
                val lookUpError = if (failureEvent.handled) {
                    null
                } else {
                    failureEvent.handled = true
                    failureEvent.content
                }
                lookUpError?.let {
                    // A connector scanned at another station rejects the product promise through
                    // handleWrongEVStation. Any other lookup error shows the NFC failure dialog.
                    when (it) {
                        is EVChargingStationIdLookUpRequestError.wrongEVStation -> handleWrongEVStation(
                            it
                        )
                        else -> handleError(Error.nfcLookupFailed)
                    }
                }
            }
        }

        // Now we handle the UI draw

        showPaymentSection.set(stationPage.hasArrived)
        // Example: peripherals disabled and hasQRCode null gives false even after arrival.
        // hasQRCode must be exactly true and the user must have arrived.
        showQrSection.set(
            enableEVStationPeripherals || (stationPage.chargingStation.hasQRCode == true && stationPage.hasArrived)
        )
        // Updating the restriction flag on each render also tries to show the first-time tooltip
        // when the sheet is already expanded.
        setShowRestrictions(stationPage.chargingStation.hasAccessRestriction)
        restrictionDescription = stationPage.chargingStation.visibilityComment ?: ""

        // Set title and subtext of the target
        daldaTraHeaderViewModel?.let {
            // setIfChanged avoids re-emitting identical header text on every page update.
            it.title.setIfChanged(stationPage.chargingStation.name)
            it.subtitle.setIfChanged(stationPage.distance)
        }

        // Render connector rows
        items.update(
            stationPage.connectors
                .map { connector ->
                    EVChargingCell(

                        // Has the user arrived at the station
                        hasArrived = stationPage.hasArrived,

                        // Can the user start payment
                        isPaymentPermitted = stationPage.isConnectorPermitted(connector),

                        // Can be started
                        isAvailable = connector.canStartCharging,

                        // Is loading
                        isLoading = connector.status is EVChargingStatus.ConnectorStatus.finishing,

                        // Row is selectable
                        isSelectable = selectedConnector ==
                            EVUniqueConnectorIdentifier(
                                stationPage.chargingStation.id,
                                stationPage.chargerForConnector(connector).id,
                                connector.id
                            ),

                        isFinishing = selectedConnector == null &&
                            connector.canStartCharging,

                        // Display name
                        title = SharedApplication.context.getString(
                            R.string.EV_CHARGERS_PLURAL
                        ),

                        // Connector status and data
                        connector = connector,
                        status = connector.status,

                        // Price for connector
                        price = stationPage.priceFor(connector)?.displayPrice ?: "",
                        gpsEnabled = stationPage.gpsEnabled,
                        locationPermission = stationPage.locationPermission,
                        didPress = {

                            if (stationPage.locationPermission != LocationPermissionComponent.LocationPermission.granted) {
                                // The checks run in order and only the first failing one warns.
                                // Example: permission granted, GPS off and not arrived shows only
                                // the GPS dialog.
                                warnLocationPermission()
                            } else if (stationPage.gpsEnabled.not()) {
                                warnGPSNotEnabled()
                            } else if (stationPage.hasArrived.not()) {
                                warnNotArrived()
                            } else if (connector.status == EVChargingStatus.ConnectorStatus.finishing ||
                                connector.status == EVChargingStatus.ConnectorStatus.reinsertPlug
                            ) {
                                // finishing and reinsertPlug connectors do not start charging
                                // directly. They go through the request-unplug flow and start
                                // later, once the connector reports available.
                                handleStartChargingInRequestUnplugState(connector)
                            } else {
                                startCharging(connector)
                            }
                        }
                    )
                }
                .map {
                    // Each cell is wrapped in the item view model that itemView binds and
                    // itemDiffCallback compares.
                    EVChargingConnectorCellItemViewModel(it)
                }
        )

        // Render payment state
        reloadPaymentView()

        // firstOrNull returns null when no id is pending or the connector has left the list, and
        // the evaluation below then does nothing.
        val requestUnplugConnector = stationPage.connectors.firstOrNull {
            it.id == requestUnplugStateConnectorId
        }
        evaluateIfRequestUnplugConnectorChangedToAvailable(requestUnplugConnector)
    }

    /**
     * Stops page updates before rejecting, so the caller receives the wrong-station error with no
     * further renders from this station.
     */
    private fun handleWrongEVStation(wrongStationError: EVChargingStationIdLookUpRequestError.wrongEVStation) {
        pageComponent.stopObserving()
        productSelectionPromise?.returnError(
            EVChargingProductSelectionProviderError.scannedConnectorFromAnotherEVStation(wrongStationError)
        )
    }

    /**
     * Acts only when an unplug view model exists and the remembered connector now reports
     * available. Its callback clears the pending id and then runs the normal startCharging checks.
     */
    private fun evaluateIfRequestUnplugConnectorChangedToAvailable(connector: EVConnector?) {
        if (eVChargingConnectorRequestUnplugViewModel != null && connector != null &&
            connector.status == EVChargingStatus.ConnectorStatus.available
        ) {
            eVChargingConnectorRequestUnplugViewModel?.let {
                it.connectorBecameAvailable {
                    requestUnplugStateConnectorId = null
                    startCharging(connector)
                }
            }
        }
    }

    /**
     * Remembers which connector is waiting and presents a fresh unplug view model. Later renders
     * then poll that connector's status.
     */
    private fun handleStartChargingInRequestUnplugState(connector: EVConnector) {
        requestUnplugStateConnectorId = connector.id
        eVChargingConnectorRequestUnplugViewModel =
            EVChargingConnectorRequestUnplugViewModel().also {
                it.present()
            }
    }

    /**
     * Each notification resets the header title, stores the page before rendering it, and then
     * renders. A stream error blanks the title and switches to the error view, which
     * onErrorButtonClicked retries.
     */
    private fun observePage() {
        pageComponent
            .observeState()
            .onMainNotification { evChargingStationPage ->
                contentHeaderTitle.set(SharedApplication.context.getString(R.string.EV_CHARGERS_PLURAL))
                Logger2.info(evChargingStationPage.toString())
                page = evChargingStationPage
                renderPage(evChargingStationPage)
            }
            .onMainError {
                contentHeaderTitle.set("")
                viewState.set(ViewState.ERROR)
            }
    }

    /**
     * Shows loading until the refresh produces a new notification or error.
     */
    fun onErrorButtonClicked(v: View) {
        viewState.set(ViewState.LOADING)
        pageComponent.refresh()
    }

    // Errors shown to the user in a dialog
    enum class Error {
        nfcLookupFailed,
        paymentNotPermitted,
        connectorUnavailable
    }

    /**
     * Resets the product selection before showing a single-button dialog. That reset stops
     * observing, clears the selected connector (re-rendering the stored page) and reactivates the
     * component. The dialog text is chosen per Error value.
     */
    private fun handleError(e: Error) {
        resetProductSelection()
        val (title, body) = when (e) {
            Error.nfcLookupFailed -> "Fejl" to "Der opstod en fejl ved åbning af laderen."
            Error.paymentNotPermitted -> "Fejl" to "Laderen kan ikke startes med det valgte betalingsmiddel."
            Error.connectorUnavailable -> "Ladepunktet er optaget" to "Prøv igen på et andet tidspunkt"
        }

        // Show popover
        Logger2.debug(body)
        // The OK action dismisses this outer dialog instance, on which show is called with the
        // configured MessageDialog.
        val dialog = MessageDialog()
        val buttonViewModels = mutableListOf(
            MessageDialog.ButtonViewModel(MessageDialog.ButtonViewModel.Action { dialog.dismiss() }, "OK", false)
        )
        dialog.show(
            MessageDialog(buttonViewModels, buttonViewModels.last(), true, 0, title, body, false, true),
            false,
            null
        )
    }

    /**
     * update() diffs the new cell list against the current one with itemDiffCallback, so only
     * changed rows rebind.
     */
    var items = DiffObservableList(itemDiffCallback)

    /**
     * Each state names the view ids ViewSwitcher should show: the connector content, the loading
     * indicator or the error view.
     */
    sealed class ViewState(vararg viewId: Int) : ViewSwitcher.ViewState {
        override val viewIds: IntArray = viewId

        object CONTENT : ViewState(BusinessR.id.ev_content)

        object LOADING : ViewState(BusinessR.id.ev_popover_loading)

        object ERROR : ViewState(BusinessR.id.ev_popover_error)
    }

    val errorTitle = R.string.EV_CHARGING_STATION_FAILED_TO_LOAD
    val errorButtonText = R.string.error_try_again_text

    /**
     * Binds each EVChargingConnectorCellItemViewModel into the connector list item layout, using
     * the given binding variable id.
     */
    val itemView: OnItemBindClass<Any> = OnItemBindClass<Any>()
        .map(
            EVChargingConnectorCellItemViewModel::class.java,
            3,
            BusinessR.layout.ev_charging_location_list_item
        )

    /**
     * Handle back press from the list page.
     *
     * Stops observing the page and cancels the product selection.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Observation stops first, then the product promise is rejected as cancelled; it returns
        // true in every case.
        pageComponent.stopObserving()
        productSelectionPromise?.returnError(EVChargingProductSelectionProviderError.cancelled())
        return true
    }

    override val isDraggable: Boolean? get() = super.isDraggable

    override val isFinishing: Boolean? get() = super.isFinishing

    /** Returns unique id for navigation */
    override val navigationIdentifier: String = EVChargingStationViewModel::class.java.name

    /**
     * Handle the event when the list popover opens.
     *
     * Sets up the header and tracks the screen visit.
     */
    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        dialogState: BottomSheetState?
    ) {
        // Kept so renderPage can update the station name and distance in the header on later
        // pages.
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        daldaTraHeaderViewModel?.let {
            it.reset()
            it.contentVisible.set(true)
            it.iconResource.set(R.drawable.logo_station_information_close_view)
            it.stepIndex?.set(R.drawable.ok_logo)
            it.buttonVisible.set(false)
        }
        trackScreenVisit()
    }

    override fun setPopoverVisibilityObservable(popoverVisibilityObservable: ObservableBoolean?) = Unit

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    override val isCardItemIntermediate get() = false

    /**
     * Two buttons; the last one, "go to settings", is also passed as the dialog's highlighted
     * button. It opens location settings through pageComponent and then dismisses.
     */
    internal fun warnGPSNotEnabled() {
        val title = SharedApplication.context.getString(R.string.EV_CHARGING_STATION_WARN_NO_GPS_TITLE)
        val description = SharedApplication.context.getString(R.string.EV_CHARGING_STATION_WARN_NO_GPS_DESCRIPTION)
        val cancelLabel = SharedApplication.context.getString(R.string.CANCEL)
        val settingsLabel = SharedApplication.context.getString(R.string.GO_TO_SETTINGS)
        val dialog = MessageDialog()
        val buttonViewModels = mutableListOf(
            MessageDialog.ButtonViewModel(MessageDialog.ButtonViewModel.Action { dialog.dismiss() }, cancelLabel, false),
            MessageDialog.ButtonViewModel(MessageDialog.ButtonViewModel.Action {
                pageComponent.openLocationSettings()
                dialog.dismiss()
            }, settingsLabel, true)
        )
        dialog.show(
            MessageWithIconDialog(
                buttonViewModels, buttonViewModels.last(), true, R.drawable.kort_ikon_activate_gps,
                title, description, true, true
            ),
            false,
            null
        )
    }

    /**
     * Same layout as the GPS warning, but the second button asks pageComponent to request location
     * permission.
     */
    internal fun warnLocationPermission() {
        val title = SharedApplication.context.getString(R.string.EV_CHARGING_STATION_WARN_NO_LOCATION_PERMISSION_TITLE)
        val description = SharedApplication.context.getString(R.string.EV_CHARGING_STATION_WARN_NO_LOCATION_PERMISSION_DESCRIPTION)
        val cancelLabel = SharedApplication.context.getString(R.string.CANCEL)
        val settingsLabel = SharedApplication.context.getString(R.string.enable_location)
        val dialog = MessageDialog()
        val buttonViewModels = mutableListOf(
            MessageDialog.ButtonViewModel(MessageDialog.ButtonViewModel.Action { dialog.dismiss() }, cancelLabel, false),
            MessageDialog.ButtonViewModel(MessageDialog.ButtonViewModel.Action {
                pageComponent.requestLocationPermission()
                dialog.dismiss()
            }, settingsLabel, true)
        )
        dialog.show(
            MessageWithIconDialog(
                buttonViewModels, buttonViewModels.last(), true, R.drawable.kort_ikon_activate_gps,
                title, description, true, true
            ),
            false,
            null
        )
    }

    /**
     * Shown when a row is tapped before the user has arrived; a single OK button only dismisses
     * it.
     */
    internal fun warnNotArrived() {
        val title = SharedApplication.context.getString(R.string.EV_CHARGING_STATION_WARN_NOT_ARRIVED_TITLE)
        val description = SharedApplication.context.getString(R.string.EV_CHARGING_STATION_WARN_NOT_ARRIVED_DESCRIPTION)
        val dialog = MessageDialog()
        val buttonViewModels = mutableListOf(
            MessageDialog.ButtonViewModel(MessageDialog.ButtonViewModel.Action { dialog.dismiss() }, "OK", false)
        )
        dialog.show(
            MessageWithIconDialog(
                buttonViewModels, buttonViewModels.last(), true, R.drawable.kort_ikon_distance,
                title, description, true, true
            ),
            false,
            null
        )
    }

    /**
     * Handle go to debug menu
     *
     * Opens the debug menu on every 4th tap when the build type is not "release"
     *
     * @param view Tapped view
     */
    fun openDebugMenuWithStation(view: View) {
        // The counter rises on every tap, in release builds too. In other builds taps 4, 8, 12 and
        // so on open the debug screen, passing the station identifier as the "id" extra.
        tapCounter++
        if (BuildConfig.BuildSettings.BUILD_TYPE != "release") {
            if (tapCounter % 4 == 0) {
                // With no current activity the tap is counted but nothing opens.
                val activity = CustomApplication.currentActivity.get() ?: return
                val intent: Intent = EVChargingDebugActivity.getIntentContext(view.context)
                intent.putExtra("id", evChargingFlowInput.identifier.value)
                activity.goToActivity(intent, R.anim.in_from_right_no_bounce, R.anim.stay, EVChargingDebugActivity.EV_DEBUG_REQUEST_CODE)
            }
        }
    }

    /**
     * Order matters: stopping first keeps a notification from rendering mid-reset, clearing the
     * selection re-renders the stored page without a selected row, and setActive then resumes page
     * delivery.
     */
    override fun resetProductSelection() {
        Logger2.debug("resetProductSelection()")
        pageComponent.stopObserving()
        setSelectedConnector(null)
        pageComponent.setActive()
    }

    /**
     * Each call replaces paymentPromise. It resolves at once with the preferred method's id when
     * the page has one; otherwise it opens the selection card and resolves when that card closes.
     */
    override fun selectedPaymentId(productType: ProductType): Promise<String, SelectedPaymentMethodError, Unit> {

        // Create payment promise and have it resolve as we load the view
        val promise = Promise<String, SelectedPaymentMethodError, Unit>()
        paymentPromise = promise
        page?.preferredPaymentMethod?.let {
            promise.returnValue(it.id)
        } ?: kotlin.run {
            // Before the first page arrives, didPressPaymentMethodButton returns early, and this
            // promise stays pending until a later call replaces it.
            didPressPaymentMethodButton()
        }
        return promise
    }

    /**
     * Selection errors are only logged; no dialog or state change follows.
     */
    override fun paymentSelectionError(error: SelectedPaymentMethodError) {
        Logger2.debug("error = $error")
    }

    private var productSelectionPromise: Promise<EVChargingProduct, EVChargingProductSelectionProviderError, Unit>? =
        null

    /**
     * Each call creates a new logged promise and makes it the one that startCharging, the Found
     * lookup, back press, collapse and wrong-station handling resolve or reject.
     */
    override fun product():
        Promise<EVChargingProduct, EVChargingProductSelectionProviderError, Unit> {
        return StationsPromiseFactory.createLoggedPromise<EVChargingProduct, EVChargingProductSelectionProviderError, Unit>(
            "product()"
        ).also { productSelectionPromise = it }
    }

    /**
     * Checks, in order, that a page exists, that payment is permitted and that the connector can
     * start. Each failure shows its dialog through handleError and returns product nothing.
     */
    internal fun startCharging(connector: EVConnector) {
        Logger2.info("starting Charge, paymentPermitted: ${page?.isConnectorPermitted(connector)}, can start charge: ${connector.canStartCharging}")
        // Make sure we have data
        val stationPage: EVChargingStationPage = page ?: run {
            handleError(Error.connectorUnavailable)
            return
        }

        // payment must be allowed and connector must be available to start
        if (stationPage.isConnectorPermitted(connector).not()) {
            handleError(Error.paymentNotPermitted)
            return
        } else if (connector.canStartCharging.not()) {
            handleError(Error.connectorUnavailable)
            return
        }

        try {
            val charger = stationPage.chargerForConnector(connector)
            // A missing price throws, and the catch reports connectorUnavailable.
            val price = stationPage.priceFor(connector)!!

            // Page updates stop before the product is handed over, so no later notification
            // reaches renderPage after the choice.
            pageComponent.stopObserving()

            // Return product
            val result =
                EVChargingProduct(
                    stationPage.chargingStation.id,
                    charger.id,
                    price.id,
                    price.version,
                    connector = connector,
                    false
                )
            // Selecting the connector re-renders the stored page so its row shows as selected
            // before the promise resolves.
            setSelectedConnector(
                EVUniqueConnectorIdentifier(
                    stationPage.chargingStation.id,
                    stationPage.chargerForConnector(connector).id,
                    connector.id
                )
            )
            Logger2.debug("[EVDialog] return product")
            productSelectionPromise?.returnValue(result)
        } catch (e: Exception) {
            handleError(Error.connectorUnavailable)
        }
    }

    /**
     * Every change re-renders immediately, so rows reflect the selection without waiting for a new
     * page.
     */
    private fun setSelectedConnector(selectedConnector: EVUniqueConnectorIdentifier?) {
        this.selectedConnector = selectedConnector
        renderCurrentPage()
    }

    /**
     * The flag is stored for onDialogState and the tooltip check, and it is mirrored into the
     * observable that shows the restriction button.
     */
    private fun setShowRestrictions(showRestrictions: Boolean) {
        this.showRestrictions = showRestrictions
        showRestriction.set(showRestrictions)

        // Only show if we have an expanded sheet
        if (this.dialogState is BottomSheetState.ExpandedState) {
            showAccessRestrictionTooltipIfNeeded()
        }
    }

    /**
     * The tooltip shows only for a station with restrictions when the cache says it was not shown
     * before; a failed cache read counts as not shown. It needs an expanded sheet view containing
     * the restrictions button.
     */
    private fun showAccessRestrictionTooltipIfNeeded() {
        // If conditions are met
        if (runCatching { hasShownTooltipCache.readCache() }.getOrDefault(false) == false && showRestrictions) {
            // Get view
            val expandedView = (this.dialogState as? BottomSheetState.ExpandedState)?.view
            // Without an expanded view or the button, the function returns without writing the
            // cache, so a later expansion can still show the tooltip.
            val interceptTouchFrameLayout = expandedView?.findViewById<View>(BusinessR.id.restrictionsButton) ?: return

            // Calculate position

            // Get current location
            val locationOnScreen = IntArray(2)
            // Window position and sizes are in pixels and are converted to dp for the tooltip. For
            // example, a button at 200 dp across and 100 dp down, 40 dp wide and 32 dp tall gives
            // left 190 dp, top 100 dp, width 40 dp, height 32 dp.
            interceptTouchFrameLayout.getLocationInWindow(locationOnScreen)
            val rawX: Dp = Dp(pxToDp(locationOnScreen[0]).toFloat())
            val rawY: Dp = Dp(pxToDp(locationOnScreen[1]).toFloat())

            val width: Dp = Dp(pxToDp(interceptTouchFrameLayout.measuredWidth).toFloat())
            val height: Dp = Dp(pxToDp(interceptTouchFrameLayout.measuredHeight).toFloat())

            // The tooltip's x is moved 10 dp left of the button. y, width and height are used as
            // measured, with the anchor at the bottom.
            tooltipViewModel.position = TooltipPosition(
                Dp(rawX.value - 10f),
                rawY,
                width = width,
                height = height,
                anchor = TooltipPosition.Anchor.bottom
            )

            // Show
            tooltipViewModel.visible = true

            // Mark that we have shown it
            hasShownTooltipCache.writeCache(true)
        }
    }

    companion object {

        /**
         * Rows are the same item when their connector ids match. Contents count as equal only if
         * every listed field matches; title, isFinishing and the press handler are not compared.
         */
        private val itemDiffCallback =
            object : DiffUtil.ItemCallback<EVChargingConnectorCellItemViewModel>() {
                override fun areItemsTheSame(
                    oldItem: EVChargingConnectorCellItemViewModel,
                    newItem: EVChargingConnectorCellItemViewModel
                ): Boolean {
                    return oldItem.evChargingCell.connector.id ==
                        newItem.evChargingCell.connector.id
                }

                override fun areContentsTheSame(
                    oldItem: EVChargingConnectorCellItemViewModel,
                    newItem: EVChargingConnectorCellItemViewModel
                ): Boolean {
                    return oldItem.evChargingCell.hasArrived ==
                        newItem.evChargingCell.hasArrived &&
                        oldItem.evChargingCell.isAvailable ==
                        newItem.evChargingCell.isAvailable &&
                        oldItem.evChargingCell.isLoading ==
                        newItem.evChargingCell.isLoading &&
                        oldItem.evChargingCell.isSelectable ==
                        newItem.evChargingCell.isSelectable &&
                        oldItem.evChargingCell.connector.plug ==
                        newItem.evChargingCell.connector.plug &&
                        oldItem.evChargingCell.connector.id ==
                        newItem.evChargingCell.connector.id &&
                        oldItem.evChargingCell.connector.status ==
                        newItem.evChargingCell.connector.status &&
                        oldItem.evChargingCell.price ==
                        newItem.evChargingCell.price &&
                        oldItem.evChargingCell.isPaymentPermitted ==
                        newItem.evChargingCell.isPaymentPermitted &&
                        oldItem.evChargingCell.gpsEnabled ==
                        newItem.evChargingCell.gpsEnabled &&
                        oldItem.evChargingCell.locationPermission ==
                        newItem.evChargingCell.locationPermission
                }
            }
    }

    /**
     * Stores the state first, so later payment presses and tooltip checks see it. Collapsing
     * cancels the product promise and stops observing. Expanding shows the pending tooltip and
     * runs at most one queued payment card.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        this.dialogState = dialogState

        // if bottom sheet is collapsed

        if (dialogState is BottomSheetState.CollapsedState) {
            // Return error on product promise
            productSelectionPromise?.returnError(EVChargingProductSelectionProviderError.cancelled())
            pageComponent.stopObserving()
        } else if (dialogState is BottomSheetState.ExpandedState) {
            if (this.showRestrictions)
                showAccessRestrictionTooltipIfNeeded()
            // Present a queued payment method selection card

            // We check that we have any payment calls queued
            quedPaymentMethodDialogCall?.let { it ->
                quedPaymentMethodDialogCall = null
                // The queue is cleared before the call, so the card is presented once even if the
                // call leads back here.
                it()
            } ?: return
        }
    }

    /**
     * Counts taps for openDebugMenuWithStation; it is never reset, so the modulo check continues
     * across the card's lifetime.
     */
    var tapCounter = 0

    /**
     * The details card shows restrictionDescription as of this tap. Building and presenting the
     * navigation card is posted to the main executor.
     */
    fun onRestrictionButtonClicked(view: View) {
        val ev = DaldaTraContent<EVChargingRestrictionDetailsViewModel>(
            EVChargingRestrictionDetailsViewModel(
                "Adgangskrav",
                restrictionDescription,
            ),
            { viewModel, content -> EVChargingStationViewModelLambda(viewModel, content) }
        ).apply {
            iconResId = R.drawable.logo_station_information_cancel
            title = "INFORMATION"
        }

        ComponentKit.getMainExecutor().execute {
            val nav =
                AnyNavigationViewModel(DialogCategory.EVChargingRestrictionDetailsViewModel).also {
                    it.wrapHeight.set(true)
                }
            val card = DaldaTraCreator(nav)
            card.createNavigationControllerAndPresent(ev, true)
        }
    }

    /**
     * Runs after all property initializers above because Kotlin initializes in textual order, so
     * pageComponent, items and the promises exist before the first notification. LOADING is set
     * first and stays until the first page or error replaces it.
     */
    init {
        viewState.set(ViewState.LOADING)
        observePage()
        paymentAndVehicleViewModel.setVehicleState(VehicleState.nonRelevant)
    }
}
