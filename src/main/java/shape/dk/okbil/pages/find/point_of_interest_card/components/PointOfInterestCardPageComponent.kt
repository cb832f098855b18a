/*
 * Keeps one stream of card pages for the point selected on the map, which is either a station or a
 * charging station. The init block subscribes to four sources: card mode, station selection,
 * charging-location selection and route details. Each source reaches a handleUpdated overload,
 * which either emits a new Page or copies the current page with changed fields and updates the
 * stream. Selecting a charging location starts an observation under the shared observerKey, and
 * the same key stops it. The show methods read the current page and open a popover or dialog, or
 * send a route click action.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import androidx.annotation.ColorRes
import daldatra.DaldaTraContent
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsError
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingMapPageComponentProcol
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action.MapFilter2
import app.parking.payment2.PaymentComponent.Action.UiClickAction
import app.evcharging.EVChargingDialogComponent
import app.di.AppComponentFactory
import app.actions2.GeoPoint
import logging.Logger2
import navigation.DialogCategory
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingRestrictionDetailsContent
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingRestrictionDetailsViewModel
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel
import app.util.date.ObservableStream
import app.util.date.ObserverKey

/**
 * The four constructor components are only subscribed to in init and are not kept as fields, while
 * the filter delegate and the charging flow creator are stored for later calls.
 */
class PointOfInterestCardPageComponent(
    pointOfInterestCardModeComponent: PointOfInterestCardModeComponentProtocol,
    pointOfInterestCardRouteComponent: PointOfInterestCardRouteComponentProtocol,
    stationMapSelectionStateComponent: OKStationMapSelectionStateComponentProtocol,
    chargingLocationMapSelectionStateComponent: EVChargingLocationMapSelectionStateComponentProtocol,
    currentFilterDelegate: () -> MapFilter?,
    private val evChargingFlowCreatorComponent: EVChargingDialogComponent
) : Component(), PointOfInterestCardPageComponentProtocol {

    /**
     * Called lazily each time a station popover needs a filter, so the popover gets the filter in
     * effect at that moment.
     */
    private val currentFilterDelegate = currentFilterDelegate

    /**
     * With its defaults this gives a black image on a white background with no padding.
     */
    data class DetailImageStyling(
        @ColorRes val imageColor: Int = R.color.black,
        @ColorRes val backGroundColor: Int = R.color.white,
        val useImagePadding: Boolean = false
    )

    /**
     * distance and eta are null on every freshly emitted page and are filled in later by
     * route-detail updates through copy.
     */
    data class Page(
        val pointOfInterest: PointOfInterest,
        val distance: String?,
        val eta: String?,
        val mode: PointOfInterestCardModeComponent.Mode,
        val isCompactModeEnabled: Boolean,
        val showRestriction: Boolean
    )

    /**
     * Every accessor below uses an exhaustive when, so a new subclass must be handled in each of
     * them before this compiles.
     */
    sealed class PointOfInterest {
        class okStation(val station: StationProtocol) : PointOfInterest()
        class chargingStation(val chargingStation: EVChargingStation) : PointOfInterest()

        /**
         * Station ids and charging-station ids have different types, so both are turned into
         * strings to give one common id form.
         */
        fun getId(): String {
            return when (this) {
                is okStation -> station.id.toString()
                is chargingStation -> chargingStation.id.value
            }
        }

        val name: String
            get() = when (this) {
                is okStation -> station.name
                is chargingStation -> chargingStation.name
            }

        /**
         * Stations supply their first address line and charging stations their road and number;
         * either may be null.
         */
        val address: String?
            get() = when (this) {
                is okStation -> station.address1
                is chargingStation -> chargingStation.roadAndNumber
            }

        val location: GeoPoint
            get() = when (this) {
                is okStation -> station.location
                is chargingStation -> chargingStation.location
            }

        /**
         * Builds (icon, colour) pairs for the card's detail images. Stations drop the highway
         * facility and map each remaining facility through its map filter. Charging stations
         * produce one black entry per distinct plug, so three connectors using two plug types give
         * two pairs.
         */
        fun getDetailImagesWithBackground(): List<Pair<Int?, Int?>> {
            return when (this) {
                is okStation -> station.facilities
                    .filter { it != StationFacility.highway }
                    .map {
                        // The facility is turned into a MapFilter only to borrow its icon and
                        // colour resources.
                        MapFilter.fromStationFacility(it).let { filter ->
                            Pair(filter.facilityIconRes, filter.colorRes)
                        }
                    }
                is chargingStation -> chargingStation.connectors
                    .distinctBy { it.plug }
                    .map {
                        Pair(it.plug.templateImage, R.color.black)
                    }
            }
        }
    }

    /**
     * current() is the base for every copy-based update below, so those updates are dropped until
     * a first Page has been emitted.
     */
    override val stream = ObservableStream<ObserverKey, Exception, Page>(::async)

    /**
     * One key is shared by all keyed observe calls and by stopObservingChargingStation, which
     * makes that stop call end the observation started under this key.
     */
    private val observerKey = ObserverKey()

    private val evChargingMapPageComponent: EVChargingMapPageComponentProcol =
        EVChargingMapPageComponent(AppComponentFactory.instance.evChargingComponent)

    /**
     * Compact mode is on for any mode other than normal. If no page exists yet, the mode change is
     * not stored.
     */
    private fun handleUpdated(mode: PointOfInterestCardModeComponent.Mode) {
        Logger2.debug("mode: $mode")
        stream.current()?.copy(
            mode = mode,
            isCompactModeEnabled = mode != PointOfInterestCardModeComponent.Mode.normal
        )?.let {
            stream.update(it)
        }
    }

    private fun observeChargingStation(chargingLocation: EVChargingLocation) {
        Logger2.debug("chargingLocation: $chargingLocation")

        // Stops any earlier observation first, so only one charging station is observed under this
        // key at a time.
        evChargingMapPageComponent.stopObservingChargingStation(observerKey)

        // Only SUCCESS notifications change the stream, and any other result type is ignored.
        evChargingMapPageComponent.chargingStation(
            chargingLocation,
            observerKey
        ).onNotification(executor) { result ->

            if (result.resultType == Result.ResultType.SUCCESS) {
                // copy keeps the current mode, distance and eta, replaces the point of interest,
                // and reads showRestriction from the fetched station.
                stream.current()?.copy(
                    pointOfInterest = PointOfInterest.chargingStation(result.value as EVChargingStation),
                    isCompactModeEnabled = false,
                    showRestriction = (result.value as EVChargingStation).hasAccessRestriction
                )?.let {
                    stream.update(it)
                } ?: run {
                    // With no page yet, a fresh normal-mode page is emitted, and here
                    // showRestriction comes from the selected location rather than from the
                    // station.
                    stream.emit(
                        Page(
                            PointOfInterest.chargingStation(result.value as EVChargingStation),
                            null,
                            null,
                            PointOfInterestCardModeComponent.Mode.normal,
                            isCompactModeEnabled = false,
                            showRestriction = chargingLocation.hasAccessRestriction
                        )
                    )
                }
            }
        }
    }

    /**
     * Stops updates only; the last page stays in the stream.
     */
    private fun removeChargingStationObserver() {
        Logger2.debug("remove chargingstation observer")
        evChargingMapPageComponent.stopObservingChargingStation(observerKey)
    }

    /**
     * Branches on the kind of point in the current page; with no page it only logs.
     */
    override fun showInformation() {
        stream.current()?.pointOfInterest?.let {
            when (it) {
                is PointOfInterest.okStation -> {
                    // Falls back to the fuel-station filter when the delegate returns null, and
                    // presents the popover once its value arrives on the main thread.
                    AppComponentFactory.instance
                        .createStationPopover { currentFilterDelegate() ?: MapFilter.stations.fuel() }
                        .createPopover(it.station, DialogPriority.userInitiated)
                        .onMainValue { popover ->
                            presentStationPopover(popover)
                        }
                }
                is PointOfInterest.chargingStation -> {
                    Logger2.info("[EVDialog] presenting from poi card")
                    // Looks the charging location up again by the station's id; both the value and
                    // the error are handled on the component's executor.
                    evChargingMapPageComponent
                        .chargingLocation(it.chargingStation.id)
                        .onValue({ chargingLocation ->
                            presentChargingLocation(this, chargingLocation)
                        }, executor)
                        .onError({ e ->
                            logChargingLocationError(it, e)
                        }, executor)
                }
            }
        } ?: run {
            Logger2.info("We should have a page at this point")
        }
    }

    /**
     * Needs only that a page exists; the point itself is not passed with the route action.
     */
    override fun showRoute() {
        stream.current()?.let {
            PaymentComponent.instance.sendAction(
                UiClickAction(MapFilter2.Route)
            )
        } ?: run {
            Logger2.debug("We should have a page at this point")
        }
    }

    /**
     * A dialog appears only for a charging station that has an access restriction and a non-null
     * visibility comment; every other case just logs.
     */
    override fun showVisibility() {
        when (val poi = stream.current()?.pointOfInterest) {
            is PointOfInterest.okStation -> {
                Logger2.info("We should have a page at this point")
            }
            is PointOfInterest.chargingStation -> {
                if (poi.chargingStation.hasAccessRestriction) {
                    poi.chargingStation.visibilityComment?.let { comment ->
                        DaldaTraContent(
                            EVChargingRestrictionDetailsViewModel("Adgangskrav", comment),
                            { viewModel, _ -> EVChargingRestrictionDetailsContent(viewModel) }
                        ).apply {
                            iconResId = R.drawable.logo_station_information_cancel
                            title = "INFORMATION"
                        }.let {
                            // Presentation is moved onto the main executor, which is needed when
                            // this is called from another thread.
                            ComponentKit.getMainExecutor().execute {
                                presentVisibilityDialog(it)
                            }
                        }
                    } ?: run {
                        Logger2.info("No visibility comment")
                    }
                } else {
                    Logger2.info("No visibility comment")
                }
            }
            else -> {
                Logger2.info("We should have a page at this point")
            }
        }
    }

    /**
     * A selected station always emits a brand-new page, which resets distance and eta to null and
     * mode to normal. On unselected nothing changes and the old page stays.
     */
    private fun handleUpdated(stationSelectionState: OKStationMapSelectionState) {
        Logger2.info("stationSelectionState: $stationSelectionState")
        when (stationSelectionState) {
            is OKStationMapSelectionState.selected -> {
                stream.emit(
                    Page(
                        PointOfInterest.okStation(stationSelectionState.station),
                        null,
                        null,
                        PointOfInterestCardModeComponent.Mode.normal,
                        isCompactModeEnabled = false,
                        showRestriction = false
                    )
                )
            }
            OKStationMapSelectionState.unselected -> {
            }
        }
    }

    /**
     * Selecting a location starts or restarts observing its charging station, and unselecting
     * stops it.
     */
    private fun handleUpdated(chargingLocationSelectionState: EVChargingLocationMapSelectionState) {
        Logger2.info("chargingLocationSelectionState: $chargingLocationSelectionState")
        when (chargingLocationSelectionState) {
            is EVChargingLocationMapSelectionState.selected -> {
                observeChargingStation(chargingLocationSelectionState.chargingLocation)
            }
            EVChargingLocationMapSelectionState.unselected -> {
                removeChargingStationObserver()
            }
        }
    }

    /**
     * None and any unlisted variant leave the page unchanged. Distance updates only the distance,
     * so an eta from an earlier DistanceAndEta stays on the card.
     */
    private fun handleUpdated(routeDetails: PointOfInterestCardRouteComponent.RouteDetails) {
        Logger2.debug("[Arrival] $routeDetails, distance: ${routeDetails.distance}, eta: ${routeDetails.eta}")
        stream.current()?.let { page ->
            if (routeDetails != PointOfInterestCardRouteComponent.RouteDetails.None)
                when (routeDetails) {
                    is PointOfInterestCardRouteComponent.RouteDetails.Distance ->
                        stream.update(
                            page.copy(
                                distance = routeDetails.distance
                            )
                        )
                    is PointOfInterestCardRouteComponent.RouteDetails.DistanceAndEta -> {
                        stream.update(
                            page.copy(
                                distance = routeDetails.distance,
                                eta = routeDetails.eta
                            )
                        )
                    }
                    else -> {}
                }
        }
    }

    /**
     * All four subscriptions deliver on the component's executor; the route source is observed
     * without the shared key.
     */
    init {
        pointOfInterestCardModeComponent.observe(observerKey)
            .onNotification(executor) { mode -> onModeChanged(this, mode) }

        stationMapSelectionStateComponent.observe(observerKey)
            .onNotification(executor) { state -> onStationSelectionChanged(this, state) }

        chargingLocationMapSelectionStateComponent.observe(observerKey)
            .onNotification(executor) { state -> onChargingLocationStateChanged(this, state) }

        pointOfInterestCardRouteComponent.observe()
            .onNotification(executor) { details -> onRouteDetailsChanged(this, details) }
    }

    /**
     * The callbacks forward to static functions that receive the owning component as a parameter.
     */
    companion object {
        @JvmStatic
        private fun onModeChanged(
            owner: PointOfInterestCardPageComponent,
            mode: PointOfInterestCardModeComponent.Mode
        ) {
            owner.handleUpdated(mode)
        }

        @JvmStatic
        private fun onChargingLocationStateChanged(
            owner: PointOfInterestCardPageComponent,
            state: EVChargingLocationMapSelectionState
        ) {
            owner.handleUpdated(state)
        }

        @JvmStatic
        private fun onStationSelectionChanged(
            owner: PointOfInterestCardPageComponent,
            state: OKStationMapSelectionState
        ) {
            owner.handleUpdated(state)
        }

        @JvmStatic
        private fun onRouteDetailsChanged(
            owner: PointOfInterestCardPageComponent,
            details: PointOfInterestCardRouteComponent.RouteDetails
        ) {
            owner.handleUpdated(details)
        }

        @JvmStatic
        private fun presentChargingLocation(
            owner: PointOfInterestCardPageComponent,
            chargingLocation: EVChargingLocation
        ) {
            Logger2.info("[EVDialog] found charging location -> presenting $chargingLocation")
            owner.evChargingFlowCreatorComponent.presentForLocation(
                chargingLocation,
            )
        }

        /**
         * The cast holds only for charging-station points; the only caller is the charging-station
         * branch of showInformation.
         */
        @JvmStatic
        private fun logChargingLocationError(
            interest: PointOfInterest,
            e: EVChargingLocationsError
        ) {
            Logger2.info(
                "[EVDialog] failed to find charging location for " +
                    "${(interest as PointOfInterest.chargingStation).chargingStation.id}, " +
                    "e: $e"
            )
        }

        @JvmStatic
        private fun presentStationPopover(popover: StationPopoverViewModel) {
            PaymentComponent.instance.sendEvent(PaymentComponent.Event.StationPopoverPresented)

            // When a purchase is ongoing, null is passed instead of the products step, so the
            // reservation steps are left out.
            val showMakeReservationSteps = !popover.purchaseOngoing()

            DialogDaldaTraCreator(
                DialogPriority.userInitiated,
                popover
            ).createNavigationControllerAndPresent(
                if (showMakeReservationSteps) popover.productsNavigationStepViewModel else null,
                true
            )

            // The location status is evaluated only after the dialog has been presented.
            popover.evaluateLocationStatus()
        }

        @JvmStatic
        private fun presentVisibilityDialog(content: DaldaTraContent<EVChargingRestrictionDetailsViewModel>) {
            val viewModel =
                AnyNavigationViewModel(
                    DialogCategory.EVChargingRestrictionDetailsViewModel
                )

            // Set before presenting so the dialog is created already wrapping its content height.
            viewModel.wrapHeight.set(true)
            DaldaTraCreator(viewModel).createNavigationControllerAndPresent(content, true)
        }
    }
}
