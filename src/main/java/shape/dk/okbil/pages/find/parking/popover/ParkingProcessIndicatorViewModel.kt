/*
 * A popover view model that shows the progress of one parking session: the vehicle, the remaining
 * time, the distance to the car and a restart or details button. Nothing is subscribed at
 * construction. Each foreground lifecycle event runs initialize, which subscribes to the page
 * component's status and location streams on the main thread and starts the show-until timer.
 * Status updates drive setupContent and recompute showUntil. The timer then calls
 * didExceedShowUntilTime once that deadline passes. onDestroy must be called to stop monitoring,
 * cancel the pending vehicle lookup and the timer, and end the lifecycle observation.
 */
package shape.dk.okbil.pages.find.parking.popover

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.di.AppComponentFactory
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifeCycleEventsObserverComponentInterface
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents
import dk.brarono.okbilistkit.components.models.parking.ParkingProcessIndicatorPageComponent
import dk.brarono.okbilistkit.components.models.parking.ParkingProcessIndicatorPageComponentProtocol
import dk.brarono.okbilistkit.components.models.parking.ParkingTransactionProcessIndicator
import dk.brarono.okbilistkit.components.models.parking.sessions.status.ParkingProgressStatusComponentCreator
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.VehicleLocationPoint
import app.actions2.GeoPoint
import app.actions2.LocationMessageRequest
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import location.LocationFactory
import vehiclename.VehicleTitleFormatter
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import torsaria.definitions.ParkingSessionStatus
import torsaria.flowcomponents.ParkingProgressStatusUpdate
import torsaria.flowcomponents.noTimeRemaining
import app.ui2.formatDistance
import app.util.date.DateUtils2
import app.util.date.ObserverKey
import app.util.date.ParkingTimeFormatter as RemainingTimeFormatter

class ParkingProcessIndicatorViewModel(
        private val parkingTransactionProcessIndicator: ParkingTransactionProcessIndicator,
        val vehicleLocation: VehicleLocationPoint?,
        private val clickInterface: (VehicleLocationPoint) -> Unit,
        private var showUntil: Date?,
        private val lifeCycleEventsObserverComponentInterface: LifeCycleEventsObserverComponentInterface,
        private val didExceedShowUntilTime: (ParkingProcessIndicatorViewModel) -> Unit
) {

    /**
     * Resolved once per instance and used only to open the session's purchase flow when the
     * indicator is pressed.
     */
    private val parkingPurchaseFlowCreatorComponent = AppComponentFactory.instance.parkingPurchaseFlowCreator()

    /**
     * Built once from the shared component factory and keyed by the indicator's id, which viewId
     * also exposes. Every status, location and vehicle request goes through this page.
     */
    val page: ParkingProcessIndicatorPageComponentProtocol = run {
        val appComponentFactory = AppComponentFactory.instance
        val id = parkingTransactionProcessIndicator.id
        val component = ParkingProgressStatusComponentCreator(
                appComponentFactory.componentProvider.parkingSessions,
                appComponentFactory.componentProvider.parkingPriceClient
        )
        val vehicles = appComponentFactory.vehicles
        val location = appComponentFactory.location
        ParkingProcessIndicatorPageComponent(id, component, vehicles, location)
    }

    /**
     * The latest pending vehicle lookup, kept so onDestroy can cancel it. It is cleared again when
     * the vehicle arrives.
     */
    private var vehicleWithPromise: Promise<Vehicle, Exception, Unit>? = null

    // ---------------------------------------------------------
    // ViewModel state
    // ---------------------------------------------------------

    val vehicleLabel: ObservableField<String> = ObservableField()
    val remainingTimeLabel: ObservableField<String> = ObservableField()
    /**
     * True only while the session is expired, when the button acts as a restart.
     */
    val reset: ObservableBoolean = ObservableBoolean(false)
    val showRouteButton: ObservableBoolean = ObservableBoolean(true)
    val viewId: String = parkingTransactionProcessIndicator.id
    val buttonDescription: ObservableField<String> = ObservableField()
    val backgroundColor: ObservableField<Int> = ObservableField()

    val distanceToParkedVehicleLabel: ObservableField<String> = ObservableField()
    private val locationObserverKey: LocationMessageRequest = LocationMessageRequest()
    private val observerKey: ObserverKey = ObserverKey()

    private var locationNotifyingResponse: Any? = null
    private var statusNotifyingResponse: Any? = null

    /**
     * Set by every status update and read by the press handler, so a press before the first update
     * does nothing.
     */
    var parkingSession: LocalParkingSession? = null
    private var showUntilTimer: Timer? = null

    /**
     * Only the foreground event reacts, and it runs initialize again each time, replacing the
     * stored stream responses with new ones.
     */
    init {
        lifeCycleEventsObserverComponentInterface.observeLifeCycle(observerKey)
                .onNotification(
                        ComponentKit.getMainExecutor(),
                        { lifeCycleEvent ->
                            when (lifeCycleEvent) {
                                LifecycleEvents.foreground -> {
                                    initialize()
                                }
                                else -> Unit
                            }
                        }
                )
    }

    /**
     * The timer restart here uses the constructor's showUntil until the first status update
     * replaces it.
     */
    private fun initialize() {
        statusNotifyingResponse = page.monitorStatus()
                .onMainNotification { update -> handleStatusUpdate(update) }

        locationNotifyingResponse = page.observeLocation(locationObserverKey)
                .onMainNotification { location -> updateDistanceToVehicleWith(location) }

        setupShowUntilTimer()
    }

    // ---------------------------------------------------------
    // Status handling
    // ---------------------------------------------------------

    private fun handleStatusUpdate(update: ParkingProgressStatusUpdate) {
        setupContent(update)

        // An expired session stays visible for 900 seconds past its end time, so one that ended at
        // 10:00 is kept until 10:15. Any other status clears the deadline, which stops the timer
        // on the next line.
        showUntil = when (update.session.status) {
            ParkingSessionStatus.expired.rawValue -> DateUtils2.addSeconds(update.session.parkingSession.endTime(), 15 * 60)
            else -> null
        }

        setupShowUntilTimer()
    }

    private fun setupContent(update: ParkingProgressStatusUpdate) {
        parkingSession = update.session

        // Only expired and active sessions change the bound fields; any other status leaves the
        // previous values in place.
        when (update.session.status) {
            ParkingSessionStatus.expired.rawValue -> {
                reset.set(true)
                ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.PROCESS_INDICATOR_PARKING_COMPLETED, remainingTimeLabel)
                backgroundColor.set(R.color.parking_restart_color)
                ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.PROCESS_INDICATOR_RESTART_TEXT, buttonDescription)
                setVehicleName(update)
                showRouteButton.set(false)
            }

            ParkingSessionStatus.active.rawValue -> {
                ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.PROCESS_INDICATOR_SEE_DETAILS_TEXT, buttonDescription)
                reset.set(false)
                backgroundColor.set(R.color.color_parking_blue)
                setVehicleName(update)

                // The route button depends on the session's stored vehicle location.
                // showRouteClicked uses the constructor's vehicleLocation instead.
                showRouteButton.set(update.session.parkingSession.vehicleLocation() != null)

                // Below one minute a fixed text replaces the formatter. Otherwise the hours and
                // minutes are truncated to Int before formatting.
                if (update.noTimeRemaining()) {
                    ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.PARKING_PROGRESS_LESS_THAN_ONE_MINUTE_REMAINING, remainingTimeLabel)
                } else {
                    remainingTimeLabel.set(
                            RemainingTimeFormatter.formattedRemainingTime(
                                    update.hoursLeft.toInt(), update.minutesLeft.toInt()
                            )
                    )
                }
            }
        }
    }

    /**
     * Each status update starts a new lookup and overwrites the stored promise. A null promise
     * leaves the vehicle label unchanged.
     */
    private fun setVehicleName(update: ParkingProgressStatusUpdate) {
        val promise = page.vehicleWith(update.session.parkingSession.vehicleRegistrationNumber)
        vehicleWithPromise = promise
        promise?.onMainValue { vehicle -> onVehicleLoaded(vehicle) }
    }

    /**
     * Produces a label such as "brand model - registration", or only the registration number when
     * the formatter returns no name.
     */
    private fun onVehicleLoaded(vehicle: Vehicle) {
        vehicleWithPromise = null
        val vehicleName = VehicleTitleFormatter.brandAndModel(vehicle)
        if (vehicleName != null) {
            vehicleLabel.set("$vehicleName - ${vehicle.registrationNumber}")
        } else {
            vehicleLabel.set(vehicle.registrationNumber)
        }
    }

    // ---------------------------------------------------------
    // Timers / distance
    // ---------------------------------------------------------

    private fun setupShowUntilTimer() {
        showUntilTimer?.cancel()
        showUntilTimer = null
        val until = showUntil ?: return
        val timer = Timer()
        showUntilTimer = timer
        // The check runs on the timer's own thread, first after 1 second and then every 5 seconds.
        // A deadline passing at 3 seconds is therefore noticed at the 6-second check.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (Date().after(until)) {
                    timer.cancel()
                    ComponentKit.getMainExecutor().execute {
                        // The identity check drops the callback if this timer was replaced or
                        // cleared while the post waited, so a stale deadline never reports.
                        if (showUntilTimer === timer) {
                            showUntilTimer = null
                            didExceedShowUntilTime(this@ParkingProcessIndicatorViewModel)
                        }
                    }
                }
            }
        }, 1000, 5000)
    }

    private fun updateDistanceToVehicleWith(location: GeoPoint?) {
        if (location != null) {
            // The distance runs from the constructor's vehicle location to the current position.
            // If any step of the chain yields null, the label shows the formatted value for 0.
            val distance = LocationFactory.createLatLngPoint(
                    vehicleLocation?.latitude,
                    vehicleLocation?.longitude)?.distanceTo(location)?.meters
            updateDistanceToVehicle(formatDistance(distance?.toInt() ?: 0))
        } else {
            // With no current position the distance label shows the see-details text instead of a
            // number.
            ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.PROCESS_INDICATOR_SEE_DETAILS_TEXT, distanceToParkedVehicleLabel)
        }
    }

    /**
     * Undoes everything initialize and the status handling started. Without the lifecycle stop, a
     * later foreground event would subscribe again.
     */
    fun onDestroy() {
        page.stopMonitoring()
        vehicleWithPromise?.cancel()
        vehicleWithPromise = null
        showUntilTimer?.cancel()
        showUntilTimer = null
        lifeCycleEventsObserverComponentInterface.stopObserving(observerKey)
    }

    // ---------------------------------------------------------
    // UI actions
    // ---------------------------------------------------------

    fun parkingProcessIndicatorViewModelPressed(view: View) {
        // Opens the purchase flow for the last session seen, identified by its token.
        parkingSession?.let { session ->
            parkingPurchaseFlowCreatorComponent.showParkingSession(session.parkingSession.token)
        }
    }

    fun showRouteClicked(v: View) {
        vehicleLocation?.let { loc ->
            clickInterface.invoke(loc)
        }
    }

    /**
     * Stops only the page's monitoring; the timer and the lifecycle observation keep running until
     * onDestroy.
     */
    fun stopMonitoring() = page.stopMonitoring()

    fun updateDistanceToVehicle(distance: String) {
        distanceToParkedVehicleLabel.set(distance)
    }
}
