/*
 * Builds the state of one EV charging station page by merging several observed streams into a
 * single EVChargingStationPage that is pushed through one Promise. Those streams are the station,
 * arrival status, GPS setting, location permission, preferred payment method and user location.
 * observeState or setActive(true) subscribes to all of them. Each notification updates one field
 * and then calls publishState. publishState emits only once both station and arrival status are
 * known and the page differs from the last one sent. lookupStation feeds a connector lookup into
 * the same page through connectorStatus, and stopObserving, or setActive(false), detaches every
 * subscription.
 */
package app.evcharging

import android.content.Intent
import android.provider.Settings

import app.bootstrap.SharedApplication
import app.di.AppComponentFactory
import app.actions2.GeoPoint
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import app.support.formatDistance
import app.util.date.ObserverKey
import app.cardstate.PaymentCard2

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsError
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookUpRequestError
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okbilistkit.components.models.location.GPSComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponentInterface
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.GarnoLor

import shape.dk.okbil.CustomApplication

internal class EVChargingStationComponent(
        private val chargingTarget: ChargingTarget,
        private val evChargingComponent: EVChargingComponentProtocol,
        private val productLocationStatusComponent: ProductLocationStatusComponentInterface,
        private val preferredPaymentMethodComponent: PreferredPaymentMethodComponentInterface,
        private val gpsComponent: GPSComponentInterface,
        private val locationPermissionComponent: LocationPermissionComponentInterface
) : Component(), EVChargingStationComponentInterface {

    /**
     * Every subscription except the location stream is registered under this key, and
     * stopObserving passes the same key to detach them.
     */
    private val observerKey = ObserverKey()
    /**
     * The location stream is observed and unobserved with this handle instead of observerKey.
     */
    private val locationObserverRef = LocationMessageRequest()
    /**
     * The same promise is returned to every caller of observeState; pages are sent with notify,
     * and a station error ends it with returnError.
     */
    private val internalState = Promise<Unit, EVChargingStationsError, EVChargingStationPage>()
    private var internalConnected: Boolean? = null
    /**
     * Holds the last page sent, compared with != so that notifications which leave the inputs
     * unchanged do not emit again.
     */
    private var oldValue: EVChargingStationPage? = null
    /**
     * Holds the latest station value; a later notification carrying only an error leaves it in
     * place.
     */
    @JvmField var station: EVChargingStation? = null
    /**
     * Holds the backing card of the preferred payment method, or null when no method exists.
     */
    @JvmField var vehicleSelection: PaymentCard2? = null
    /**
     * Starts Idle; lookupStation moves it to Searching and then to Found or Failure.
     */
    @JvmField var connectorStatus: IdLookUpState = IdLookUpState.Idle
    /**
     * Stays null until the first arrival notification, and publishState returns early while it is
     * null.
     */
    private var arrivalStatus: ProductArrivalStatus? = null
    /**
     * Only LocationData.Update messages replace this, so other location messages keep the last
     * known point.
     */
    private var userLocation: GeoPoint? = null
    /**
     * GPS is treated as off until the GPS stream reports otherwise.
     */
    private var gpsEnabled = false
    /**
     * Resolved once at construction; the distance to the station is used whenever this one is not.
     */
    private var locationArrivedMessage: String = SharedApplication.context.getString(R.string.STATION_POPOVER_LOCATION_ARRIVED)
    /**
     * Location permission is treated as denied until the permission stream reports otherwise.
     */
    private var permissionStatus = LocationPermissionComponent.LocationPermission.denied

    /**
     * Each call starts observation again through setActive(true); the promise returned is the same
     * object every time.
     */
    override fun observeState(): Promise<Unit, EVChargingStationsError, EVChargingStationPage> {
        setActive(true)
        return internalState
    }

    override fun lookupStation(connectorUnitId: String) {
        connectorStatus = IdLookUpState.Searching
        // Searching is published before the lookup starts, but like any page it only appears once
        // a station and an arrival status are known.
        async { publishState() }
        evChargingComponent.chargingStationLookup(connectorUnitId)
                .onValue({ idLookupResult ->
                    // A lookup that resolves to a different station than the one shown is
                    // reported as wrongEVStation.
                    val currentStation = station
                    // Example: shown station "A", lookup returns station "B" gives
                    // wrongEVStation("scanned id", "B"). With no station loaded,
                    // currentStation?.id is null and cannot match, so this branch applies too.
                    connectorStatus = if (currentStation?.id != idLookupResult.chargingStationId) {
                        IdLookUpState.Failure(ContentHolder(EVChargingStationIdLookUpRequestError.wrongEVStation(connectorUnitId, idLookupResult.chargingStationId)))
                    } else {
                        // The connector id must belong to the loaded station; an unknown id leaves
                        // this null, which makes the vehicle disallowed and yields
                        // Failure(undefined).
                        val permittedConnector = currentStation.connectors.firstOrNull { it.id == idLookupResult.connectorId }
                        // A GarnoLor with a customer id is only allowed where the connector lists it
                        // (an empty list admits everyone).
                        val customerId = (vehicleSelection as? GarnoLor)?.customerId
                        // Example: customer "C1" against permitted ["C2"] is refused, against []
                        // is admitted; a non-GarnoLor selection has no customerId and is admitted
                        // whenever the connector exists.
                        val isVehicleAllowed = permittedConnector != null && (customerId == null ||
                                permittedConnector.permittedPaymentIds.isEmpty() ||
                                permittedConnector.permittedPaymentIds.contains(customerId))
                        // On success the connector id is wrapped, so the UI can mark it handled
                        // once consumed.
                        if (isVehicleAllowed) IdLookUpState.Found(ContentHolder(idLookupResult.connectorId))
                        else IdLookUpState.Failure(ContentHolder(EVChargingStationIdLookUpRequestError.undefined))
                    }
                    publishState()
                }, executor)
                .onError({
                    // Any lookup error becomes a Failure carrying that error as is.
                    connectorStatus = IdLookUpState.Failure(ContentHolder(it))
                    publishState()
                }, executor)
    }

    override fun refresh() {
        // Uses the default active = true, so it re-runs the same subscriptions as observeState
        // without returning the promise.
        setActive()
    }

    override fun openLocationSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // Nothing is started when there is no current activity to launch the system location
        // settings from.
        CustomApplication.currentActivity.get()?.startActivity(intent)
    }

    override fun requestLocationPermission() {
        // The outcome is not returned here; it arrives later through the permission stream
        // observed in observeStation.
        locationPermissionComponent.requestPermission(LocationPermissionComponent.LocationPermission.granted)
    }

    // Publishes a new page only once all inputs are known and the page has changed.
    fun publishState() {
        // Both guards make every call a no-op until a station and an arrival status have arrived.
        val station = station ?: return
        val status = arrivalStatus ?: return
        // The user counts as arrived only when this station's id is among the stations whose EV
        // actions are allowed.
        val locationArrived = status.evAllowsActions.any { it.id == station.id }
        internalConnected = locationArrived

        // Arrival text when the user is at the station; otherwise the distance to it.
        val locationArrivedString =
                if (locationArrived) {
                    locationArrivedMessage
                } else {
                    // Before any location update, a null distance is passed on to formatDistance.
                    formatDistance(userLocation?.distanceTo(station.location)?.meters)
                }

        val newValue = EVChargingStationPage(
                locationArrived,
                locationArrivedString,
                station,
                vehicleSelection,
                connectorStatus,
                permissionStatus,
                gpsEnabled
        )
        // Skipping equal pages keeps observers from receiving duplicates when an unrelated stream
        // fires.
        if (oldValue != newValue) {
            oldValue = newValue
            internalState.notify(newValue)
        }
    }

    override fun setActive(active: Boolean) {
        // Subscribing or unsubscribing runs later through async, not on the caller's thread.
        async {
            if (active) {
                observeStation(chargingTarget.identifier)
            } else {
                stopObserving()
            }
        }
    }

    /**
     * Every handler here runs on executor and ends with publishState, so each stream change
     * re-evaluates the page.
     */
    private fun observeStation(evIdentifier: EVIdentifier) {
        evChargingComponent
                .chargingStation(evIdentifier, observerKey, true)
                .onNotification(executor) { result ->
                    result.value?.let { station = it }
                    // An error only ends the promise when no station was ever loaded; after that,
                    // errors are ignored and the last station stays shown.
                    result.error?.let { if (station == null) internalState.returnError(it) }
                    publishState()
                }
        // Interest in the station is registered after subscribing to its notifications.
        evChargingComponent.registerInterestIn(evIdentifier)

        productLocationStatusComponent.stream.observe(observerKey).onNotification(executor) {
            arrivalStatus = it
            publishState()
        }
        gpsComponent.observeGPSIsEnabled(observerKey).onNotification(executor) {
            gpsEnabled = it
            publishState()
        }
        locationPermissionComponent.observe(observerKey).onNotification(executor) {
            permissionStatus = it
            publishState()
        }
        preferredPaymentMethodComponent.observePreferredPaymentMethod(observerKey).onNotification(executor) {
            // All three method kinds map to their backing card; any status other than exists
            // produces null.
            vehicleSelection = when (val method = (it as? PreferredPaymentMethodComponent.PreferredPaymentMethodStatus.exists)?.preferredPaymentMethod) {
                is PreferredPaymentMethodComponent.PreferredPaymentMethod.GarnoLorPreferredPaymentMethod -> method.backingCard
                is PreferredPaymentMethodComponent.PreferredPaymentMethod.PaymentCardPreferredPaymentMethod -> method.backingCard
                is PreferredPaymentMethodComponent.PreferredPaymentMethod.MobilePayPreferredPaymentMethod -> method.backingCard
                null -> null
            }
            publishState()
        }
        AppComponentFactory.instance.location.locationObserverInstantStream.observe(locationObserverRef).onNotification(executor) {
            (it as? LocationData.Update)?.let { update -> userLocation = update.location }
            publishState()
        }
    }

    /**
     * Each call here undoes one subscription made in observeStation, using the same key or handle.
     */
    override fun stopObserving() {
        evChargingComponent.stopObservingChargingStation(observerKey)
        productLocationStatusComponent.stream.stopObserving(observerKey)
        AppComponentFactory.instance.location.locationObserverInstantStream.stopObserving(locationObserverRef)
        locationPermissionComponent.stopObserving(observerKey)
        gpsComponent.stopObserving(observerKey)
        preferredPaymentMethodComponent.removeObserver(observerKey)
    }
}
