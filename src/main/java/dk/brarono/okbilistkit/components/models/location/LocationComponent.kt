/*
 * Runs a state machine over Mode: permission and GPS notifications feed updateDeviceMode, which
 * registers deviceListener with the device's providers or stops them and sends LocationData.Error.
 * Device locations and replayed points both pass through notifyAllObserversWith, which feeds the
 * instant stream and filters each distance stream against lastSent. Replaying shuts out device
 * updates until stopReplaying hands control back to updateDeviceMode.
 */
package dk.brarono.okbilistkit.components.models.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import app.bootstrap.AppState
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import geo.LocationReplaySource
import location.LocationReplayer
import java.io.IOException

/**
 * The user's location, from the device's location providers while the location permission is
 * granted and GPS is on, or replayed from a fixed point in the demo mode. Every location goes to the
 * instant stream; the other streams get it only once the user has moved the stream's distance
 * since the last location they got. Without permission, or with GPS off, the streams get
 * LocationData.Error.
 */
class LocationComponent(
    private val locationPermissionComponent: LocationPermissionComponentInterface,
    private val gpsComponent: GPSComponentInterface
) : Component(), LocationComponentInterface {

    /**
     * idle means no listener is registered; device means deviceListener is registered with at
     * least one provider; replaying means device locations are ignored and permission or GPS
     * changes do nothing.
     */
    enum class Mode { idle, device, replaying }

    override val locationObserverInstantStream = ObservableStream<LocationMessageRequest, IOException, LocationData>(::async)
    override val locationObserverFewMetersStream = ObservableStream<LocationMessageRequest, IOException, LocationData>(::async)
    override val locationObserverHundredMetersStream = ObservableStream<LocationMessageRequest, IOException, LocationData>(::async)
    override val locationObserverHalfKilometerStream = ObservableStream<LocationMessageRequest, IOException, LocationData>(::async)

    /**
     * Each distance stream is paired with the meters a new location must lie from the last one
     * sent to it: 10, 100 and 500.
     */
    private val distanceStreams = listOf(
        Pair(locationObserverFewMetersStream, FEW_METERS),
        Pair(locationObserverHundredMetersStream, HUNDRED_METERS),
        Pair(locationObserverHalfKilometerStream, HALF_KILOMETER)
    )
    /**
     * Holds the last location each distance stream got; a stream with no entry takes the next
     * location unfiltered.
     */
    private val lastSent = HashMap<ObservableStream<LocationMessageRequest, IOException, LocationData>, GeoPoint>()
    private val permissionKey = ObserverKey()
    /**
     * Both keys are kept as fields because GPSComponent holds observer keys weakly; a key that
     * could be collected would end the GPS subscription.
     */
    private val gpsKey = ObserverKey()
    private var mode = Mode.idle
    /**
     * Null until the first permission notification, and updateDeviceMode counts null as not
     * allowed.
     */
    private var permission: LocationPermissionComponent.LocationPermission? = null
    private var gpsEnabled = true
    /**
     * The providers registered by the last start; cleared on stop and counted in the diagnostics.
     */
    private var providers: List<String> = emptyList()

    /**
     * The listener is called on the main looper and moves each location into async before it
     * touches component state.
     */
    private val deviceListener = LocationListener { location ->
        async { onDeviceLocation(location) }
    }

    /**
     * Each permission or GPS notification stores the new value and re-runs updateDeviceMode.
     */
    init {
        async {
            locationPermissionComponent.observe(permissionKey)
                .onNotification(executor) { permissionChangedWith(this, it) }
            gpsComponent.observeGPSIsEnabled(gpsKey)
                .onNotification(executor) { gpsEnabledChangedWith(this, it) }
        }
    }

    override fun getDiagnostics(): Promise<LocationComponentDiagnostics, IOException, LocationData> = async { _ ->
        val observers = (distanceStreams.map { it.first } + locationObserverInstantStream).sumOf { it.observers.size }
        success(LocationComponentDiagnostics(mode, observers, providers.size))
    }

    override fun startLocationReplayFrom(locationPerformer: LocationReplayer, age: Double) {
        async {
            stopDeviceUpdates()
            mode = Mode.replaying
            if (locationPerformer is LocationReplaySource) {
                // Only a LocationReplaySource gives a point, sent once and flagged as mock; other
                // replayers leave the mode at replaying without sending anything.
                notifyAllObserversWith(this, LocationData.Update(locationPerformer.point, true))
            }
        }
    }

    override fun stopReplaying() {
        async {
            if (mode != Mode.replaying) return@async
            mode = Mode.idle
            // Back in idle, updateDeviceMode restarts device updates if the last known permission
            // and GPS state allow it.
            updateDeviceMode()
        }
    }

    override fun stopLocationObserving() {
        async {
            stopDeviceUpdates()
            // A replay is left running; only device mode drops to idle, so a later permission or
            // GPS notification can start updates again.
            if (mode == Mode.device) mode = Mode.idle
        }
    }

    private fun onDeviceLocation(location: Location) {
        // Drops locations still queued after the mode left device, e.g. ones delivered before
        // removeUpdates ran on the main thread.
        if (mode != Mode.device) return
        notifyAllObserversWith(this, LocationData.Update(LatLngPoint(location), location.isMock))
    }

    /**
     * Starts the device's providers when allowed and needed, and stops them otherwise; without
     * permission or GPS the observers are told there is no location.
     */
    private fun updateDeviceMode() {
        if (mode == Mode.replaying) return
        // Both granted and partiallyGranted permission count, and GPS must be on as well; with GPS
        // off, device updates stop even when permission is granted.
        val allowed = gpsEnabled && (permission == LocationPermissionComponent.LocationPermission.granted ||
            permission == LocationPermissionComponent.LocationPermission.partiallyGranted)
        if (!allowed) {
            stopDeviceUpdates()
            mode = Mode.idle
            notifyAllObserversWith(this, LocationData.Error)
            return
        }
        // Already registered, so registering again would add a second subscription to the same
        // listener.
        if (mode == Mode.device) return
        startDeviceUpdates()
    }

    @SuppressLint("MissingPermission")
    private fun startDeviceUpdates() {
        val manager = locationManager() ?: return
        providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { runCatching { manager.isProviderEnabled(it) }.getOrDefault(false) }
        // With no provider enabled the mode stays as it was and observers get nothing.
        if (providers.isEmpty()) return
        // Set before the main-thread registration runs, so a second updateDeviceMode in between
        // does not start again.
        mode = Mode.device
        ComponentKit.getMainExecutor().execute {
            providers.forEach { provider ->
                try {
                    // A minimum distance of 0 passes every fix at most each second; distance
                    // thinning is left to the streams.
                    manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MILLISECONDS, 0f, deviceListener, Looper.getMainLooper())
                    // The last known fix goes through the listener, so observers get a location
                    // before the first new one arrives.
                    manager.getLastKnownLocation(provider)?.let { deviceListener.onLocationChanged(it) }
                } catch (e: SecurityException) {
                    // The catch runs on the main thread, so the error is sent back through async.
                    async { notifyAllObserversWith(this, LocationData.Error) }
                }
            }
        }
    }

    private fun stopDeviceUpdates() {
        val manager = locationManager() ?: return
        providers = emptyList()
        // The listener is removed on the main thread, where it was registered.
        ComponentKit.getMainExecutor().execute { manager.removeUpdates(deviceListener) }
    }

    private fun locationManager(): LocationManager? =
        AppState.appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    companion object {
        private const val FEW_METERS = 10.0
        private const val HUNDRED_METERS = 100.0
        private const val HALF_KILOMETER = 500.0
        private const val UPDATE_INTERVAL_MILLISECONDS = 1_000L

        /**
         * Kept in the companion with the component as a parameter; they read and write its private
         * state and must be called from inside its async.
         */
        @JvmStatic
        fun permissionChangedWith(component: LocationComponent, permission: LocationPermissionComponent.LocationPermission) {
            component.permission = permission
            component.updateDeviceMode()
        }

        @JvmStatic
        fun gpsEnabledChangedWith(component: LocationComponent, enabled: Boolean) {
            component.gpsEnabled = enabled
            component.updateDeviceMode()
        }

        /**
         * Every location goes to the instant stream; a distance stream gets it when it is the
         * stream's first or lies the stream's distance from the last one it got. Errors go to all,
         * and the next location after an error goes to all again.
         */
        @JvmStatic
        fun notifyAllObserversWith(component: LocationComponent, data: LocationData) {
            // Clearing lastSent makes every distance stream take the first location after an
            // error.
            if (data is LocationData.Error) component.lastSent.clear()
            component.locationObserverInstantStream.emit(data)
            for ((stream, meters) in component.distanceStreams) {
                if (data is LocationData.Update) {
                    val last = component.lastSent[stream]
                    // With lastSent at A and steps of 60 m, if isWithinMeters holds up to the
                    // stream's meters, the 100 m stream skips the point 60 m from A and takes the
                    // one 120 m from A; skipped points do not move the anchor.
                    if (last != null && last.isWithinMeters(meters, data.location)) continue
                    component.lastSent[stream] = data.location
                }
                // Errors, and anything other than an Update, reach every distance stream without
                // filtering.
                stream.emit(data)
            }
        }
    }
}
