package app.evcharging

import android.content.Intent
import android.provider.Settings

import app.bootstrap.SharedApplication
import app.di.AppComponentFactory
import app.actions2.LocationMessageRequest
import app.util.date.ObserverKey
import app.cardstate.PaymentCard2

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsError
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okbilistkit.components.models.location.GPSComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponentInterface
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface

import shape.dk.okbil.CustomApplication

internal class EVChargingStationComponent(
        private val popover: DaldaTraController,
        private val evChargingComponent: EVChargingComponentProtocol,
        private val productLocationStatusComponent: ProductLocationStatusComponentInterface,
        private val preferredPaymentMethodComponent: PreferredPaymentMethodComponentInterface,
        private val gpsComponent: GPSComponentInterface,
        private val locationPermissionComponent: LocationPermissionComponentInterface
) : Component(), EVChargingStationComponentInterface {

    /**
     * One key is shared by the station, GPS and permission observers, so stopObserving releases
     * all of them.
     */
    private val observerKey = ObserverKey()
    private val locationObserver = ObserverKey()
    private val stateObserverKey = ObserverKey()
    private val locationObserverRef = LocationMessageRequest()
    /**
     * Every observeState call returns this same promise; each changed page is pushed through
     * notify.
     */
    private val internalState = Promise<Unit, EVChargingStationsError, EVChargingStationPage>()
    private var shouldReceiveLocationArrivedMessage = false
    private var internalStation: EVChargingStation? = null
    private var internalConnected: Boolean? = null
    private var showingReceipt: Boolean = false
    private var oldValue: EVChargingStationPage? = null
    private var didPublish: Boolean = false
    private var selectedPaymentCardStuff: PaymentCard2? = null
    private var idLookupState: IdLookUpState = IdLookUpState.Idle
    /**
     * Resolved once at construction; the detailed message is used whenever this one is not.
     */
    private var locationArrivedMessage: String = SharedApplication.context.getString(R.string.STATION_POPOVER_LOCATION_ARRIVED)
    private var disconnectMessage: String = ""
    private var permissionStatus = LocationPermissionComponent.LocationPermission.denied

    init {
        async {
            productLocationStatusComponent.currentValue.onMainValue {
                internalConnected = it.atLocation
                disconnectMessage = it.detailedMessage
                updateState()

                gpsComponent.showPermissionDialog(observerKey)

                locationPermissionComponent.permissionStream.observerInstantStream.observe(observerKey) {
                    permissionStatus = it
                    updateState()
                }
            }

            val locationComponent = AppComponentFactory.location()
            // Registered with locationObserverRef; stopObserving removes it through the same
            // reference.
            locationComponent.locationObserverInstantStream.observe(locationObserverRef)

            // Until this is set, updateState publishes nothing, even if status and station are
            // already known.
            didPublish = true
            updateState()
        }
    }

    override fun observeState(): Promise<Unit, EVChargingStationsError, EVChargingStationPage> {
        async {
            popover.state.onMainValue {
                when (it) {
                    // Opening allows the arrived message and starts station observation; hiding
                    // stops all observation.
                    DaldaTra.OPEN -> {
                        shouldReceiveLocationArrivedMessage = true
                        updateState()
                        setActive(true)
                    }
                    DaldaTra.HIDDEN -> {
                        shouldReceiveLocationArrivedMessage = false
                        updateState()
                        setActive(false)
                    }
                    else -> { }
                }
            }
        }
        return internalState
    }

    override fun lookupStation(connectorUnitId: String) {
        idLookupState = IdLookUpState.Searching
        updateState()
        evChargingComponent.chargingStationLookup(connectorUnitId)
                .onMainValue {
                    // A popover is shown only when sign returns a non-null id for this connector.
                    it.sign(connectorUnitId)?.let {
                        popover.show(evChargingStationPopoverId(it))
                    }
                }
                .onMainError {
                    // The error is kept in the page, so it stays visible until the lookup state
                    // changes.
                    idLookupState = IdLookUpState.Error(it)
                    updateState()
                }
    }

    override fun refresh() {
        // Uses the default true, so the station is registered and observed again.
        setActive()
    }

    override fun openLocationSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // With no current activity, the settings screen is not opened.
        CustomApplication.currentActivity.get()?.startActivity(intent)
    }

    override fun requestLocationPermission() {
        locationPermissionComponent.requestPermission(LocationPermissionComponent.LocationPermission.granted)
    }

    // Publishes a new page only once all inputs are known and the page has changed.
    private fun updateState() {
        val locationArrived = internalConnected ?: return
        val station = internalStation ?: return
        if (!didPublish) return

        // Arrival text needs both a connected location and an open popover; otherwise the detailed
        // status message is shown.
        val locationArrivedString =
                if (locationArrived && shouldReceiveLocationArrivedMessage) {
                    locationArrivedMessage
                } else {
                    disconnectMessage
                }

        val newValue = EVChargingStationPage(
                locationArrived,
                locationArrivedString,
                station,
                selectedPaymentCardStuff,
                idLookupState,
                permissionStatus,
                showingReceipt
        )
        // Skips notifying when the page equals the last one published, so unchanged inputs cause
        // no extra events.
        if (oldValue != newValue) {
            oldValue = newValue
            internalState.notify(newValue)
        }
    }

    override fun setActive(active: Boolean) {
        async {
            if (active) {
                // Only the last identifier returned by registration is observed.
                observeStation(evChargingComponent.registerStationAndIntent().last())
            } else {
                locationPermissionComponent.stopObserving(observerKey)
                gpsComponent.stopObserving(observerKey)
                stopObserving()
            }
        }
    }

    private fun observeStation(evIdentifier: EVIdentifier) {
        evChargingComponent
                .chargingStation(evIdentifier, observerKey, true)
                .onNotification(executor) {
                    // Each station notification replaces the stored station and republishes if the
                    // page changed.
                    internalStation = it
                    updateState()
                }

        evChargingComponent.registerInterestIn(evIdentifier)
    }

    override fun stopObserving() {
        evChargingComponent.stopObservingChargingStation(observerKey)
        val locationComponent = AppComponentFactory.location()
        locationComponent.locationObserverInstantStream.removeObserver(locationObserverRef)
        locationPermissionComponent.stopObserving(observerKey)
        gpsComponent.stopObserving(observerKey)
    }
}
