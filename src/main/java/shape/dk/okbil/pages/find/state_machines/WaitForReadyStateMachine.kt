/*
 * Gates the find page's map setup: it gathers startup events (map ready, location permission,
 * location fix, map filter, station and parking-area loads) into separate state fields. It lets
 * the map, station and parking delegates proceed only once the needed combination has arrived.
 * Each public event method only queues its private handler through async, and the decisions are
 * made in evaluateState and evaluateLocationState. evaluateState hands loaded data to the
 * delegates and moves InternalState to ready or done once permission and filter are known.
 * evaluateLocationState then waits for the map, the stateMachineReady signal and a location
 * decision before readyForDisplaying tells the delegates to draw or report load errors. Reaching
 * done forwards stateMachineDone to the map delegate, and after that the filter, permission and
 * data handlers ignore their events.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okbilistkit.entities.find.MapStationData
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import logging.Logger2
import java.util.ArrayList

/**
 * The map delegate receives the filter, the permission and the done signal. The stations and
 * parking delegates receive data, display-ready calls and load errors.
 */
class WaitForReadyStateMachine(
    private val mapDelegate: ReadyMapInterface,
    private val parkingDelegate: ReadyParkingInterface,
    private val stationsDelegate: ReadyStationsInterface,
    private val evChargingDelegate: ReadyEVChargingInterface
) : Component(), WaitForReadyStateMachineEventsInterface {
    /**
     * Moves only from unavailable to available. While permission is granted, evaluateLocationState
     * needs it, or the forced map fallback, before displaying.
     */
    private var locationAvailabilityState: LocationAvailabilityState? = null
    private var locationPermissionAvailabilityState: LocationPermissionAvailabilityState? = null
    /**
     * Holds the first filter received and ignores later ones; evaluateState needs it to be
     * available.
     */
    private var mapFilterTypeAvailabilityStateState: MapFilterTypeAvailabilityState? = null
    private var stationAvailabilityState: StationAvailabilityState? = null
    private var parkingAvailabilityState: ParkingAvailabilityState? = null
    private var mapState: MapState? = null
    /**
     * notReady until evaluateState has delivered at least one data set or seen both loads fail
     * (ready). It becomes done once stations and parking were delivered together, and done blocks
     * further data handling.
     */
    private var internalState: InternalState? = null
    /**
     * Recorded and logged only; evaluateLocationState does not read it, though a GPS event still
     * re-runs that evaluation.
     */
    private var gpsState: GPSStateAvailability? = null
    /**
     * Set by the stateMachineReady event; evaluateLocationState will not display until it is
     * ready.
     */
    private var stateMachineReadyState: StateMachineReady? = null

    init {
        // Initial states are applied through async, the same path events take, rather than
        // directly in the constructor.
        async { this.init() }
    }

    /**
     * Each public event method only queues the matching on-handler through async; the handler
     * holds the logic.
     */
    override fun gpsStateAvailable(available: Boolean) {
        async { onGpsStateAvailable(available) }
    }

    override fun locationAvailable() {
        async { onLocationAvailable() }
    }

    override fun locationPermissionAvailable(locationPermission: LocationPermissionComponent.LocationPermission) {
        async { onLocationPermissionAvailable(locationPermission) }
    }

    override fun mapFilterTypeAvailable(filter: MapFilter) {
        async { onMapFilterTypeAvailable(filter) }
    }

    override fun parkingAreasAvailable(parkingAreas: ArrayList<ParkingAreaProtocol>) {
        async { onParkingAreasAvailable(parkingAreas) }
    }

    override fun mapReady() {
        async { onMapReady() }
    }

    override fun stationsAvailable(stations: ArrayList<StationProtocol>) {
        async { onStationsAvailable(stations) }
    }

    override fun stationsNotAvailable() {
        async { onStationsNotAvailable() }
    }

    override fun parkingAreasNotAvailable() {
        async { onParkingAreasNotAvailable() }
    }

    override fun stateMachineReady() {
        async { onStateMachineReady() }
    }

    /**
     * Also called by setInternalState when done is reached, so the map delegate is notified in a
     * queued step rather than inside evaluateState.
     */
    override fun stateMachineDone() {
        async { onStateMachineDone() }
    }

    /**
     * Used by the delayed fallback. It does nothing if onMapReady already ran, so several queued
     * fallbacks act at most once. Otherwise it forces a display decision even without a location
     * fix.
     */
    private fun setMapReadyIfNotReady() {
        if (mapState == MapState.notReady) {
            setMapState(MapState.ready)
            evaluateLocationState(forceReadyIfLocationNotAvailable = true)
        }
    }

    /**
     * Data loads start as loading and everything else as unavailable or notReady, which are the
     * values the once-only handlers test against.
     */
    private fun init() {
        setInternalState(InternalState.notReady)
        setMapState(MapState.notReady)
        setStationAvailabilityState(StationAvailabilityState.loading)
        setParkingAvailabilityState(ParkingAvailabilityState.loading)
        setLocationPermissionAvailabilityState(LocationPermissionAvailabilityState.unavailable)
        setLocationAvailabilityState(LocationAvailabilityState.unavailable)
        setGpsState(GPSStateAvailability.unavailable)
        setMapFilterTypeAvailabilityStateState(MapFilterTypeAvailabilityState.unavailable)
        setStateMachineReadyState(StateMachineReady.notReady)
    }

    private fun setGpsState(gpsState: GPSStateAvailability) {
        Logger2.debug("[ReadyStateMachine] [gpsState] ${this.gpsState} -> $gpsState")
        this.gpsState = gpsState
    }

    private fun setInternalState(internalState: InternalState) {
        Logger2.debug("[ReadyStateMachine] [InternalState] ${this.internalState} -> $internalState")
        this.internalState = internalState
        // Reaching done notifies the map delegate through the queued stateMachineDone event.
        if (internalState is InternalState.done) {
            this.stateMachineDone()
        }
    }

    private fun setMapState(mapState: MapState) {
        Logger2.debug("[ReadyStateMachine] [MapState] ${this.mapState} -> $mapState")
        this.mapState = mapState
    }

    private fun setStationAvailabilityState(stationAvailabilityState: StationAvailabilityState?) {
        Logger2.debug("[ReadyStateMachine] [StationAvailabilityState] ${this.stationAvailabilityState?.javaClass?.name} -> ${stationAvailabilityState?.javaClass?.name}")
        this.stationAvailabilityState = stationAvailabilityState
    }

    private fun setParkingAvailabilityState(parkingAvailabilityState: ParkingAvailabilityState?) {
        this.parkingAvailabilityState = parkingAvailabilityState
    }

    private fun setLocationPermissionAvailabilityState(state: LocationPermissionAvailabilityState) {
        Logger2.debug("[ReadyStateMachine] [LocationPermissionAvailabilityState] ${this.locationPermissionAvailabilityState} -> $state")
        this.locationPermissionAvailabilityState = state
    }

    private fun setLocationAvailabilityState(state: LocationAvailabilityState) {
        Logger2.debug("[ReadyStateMachine] [LocationAvailabilityState] ${this.locationAvailabilityState} -> $state")
        this.locationAvailabilityState = state
    }

    private fun setMapFilterTypeAvailabilityStateState(state: MapFilterTypeAvailabilityState) {
        Logger2.debug("[ReadyStateMachine] [MapFilterTypeAvailabilityState] ${this.mapFilterTypeAvailabilityStateState} -> $state")
        this.mapFilterTypeAvailabilityStateState = state
    }

    private fun setStateMachineReadyState(state: StateMachineReady) {
        Logger2.debug("[ReadyStateMachine] [stateMachineReadyState] ${this.stateMachineReadyState} -> $state")
        this.stateMachineReadyState = state
    }

    // Falls back to treating the map as ready if it has not reported ready after a short delay.
    private fun delayThenMapReady() {
        try {
            Thread.sleep(2000L)
        } catch (e: InterruptedException) {
        }
        // An interruption only ends the wait early. The state change is queued back through async
        // rather than made on the background thread.
        async { setMapReadyIfNotReady() }
    }

    private fun onGpsStateAvailable(available: Boolean) {
        Logger2.debug("[Event] gpsStateAvailable")
        // With permission granted and no location fix yet, this re-evaluation alone does not lead
        // to display.
        setGpsState(GPSStateAvailability.available(available))
        evaluateLocationState()
    }

    private fun onLocationAvailable() {
        Logger2.debug("[Event] locationAvailable")
        // Only the first fix counts; it may release display when permission is granted and
        // everything else is ready.
        if (locationAvailabilityState != LocationAvailabilityState.unavailable) {
            return
        }
        setLocationAvailabilityState(LocationAvailabilityState.available)
        evaluateLocationState()
    }

    private fun onMapFilterTypeAvailable(filter: MapFilter) {
        if (internalState == InternalState.done) {
            return
        }
        // Only the first filter is used. It goes to the map delegate before evaluateState runs,
        // because evaluateState needs it.
        if (mapFilterTypeAvailabilityStateState != MapFilterTypeAvailabilityState.unavailable) {
            return
        }
        setMapFilterTypeAvailabilityStateState(MapFilterTypeAvailabilityState.available(filter))
        Logger2.e("[Filters] mapFilterTypeAvailable filter = $filter")
        mapDelegate.readyWith(filter)
        evaluateState()
    }

    private fun onLocationPermissionAvailable(locationPermission: LocationPermissionComponent.LocationPermission) {
        Logger2.debug("[Event] locationPermissionAvailable")
        if (internalState == InternalState.done) {
            return
        }
        // Only the first permission result is kept, so a later change of permission is not seen
        // here.
        if (locationPermissionAvailabilityState != LocationPermissionAvailabilityState.unavailable) {
            return
        }
        setLocationPermissionAvailabilityState(LocationPermissionAvailabilityState.available(locationPermission))
        mapDelegate.readyWith(locationPermission)
        evaluateState()
    }

    private fun onStationsAvailable(stations: ArrayList<StationProtocol>) {
        Logger2.debug("[Event] stationsAvailable")
        if (internalState == InternalState.done) {
            return
        }
        // Unlike filter and permission, station data can be replaced by a later event until done.
        // Each accepted event re-runs evaluateState and may deliver the data again.
        setStationAvailabilityState(StationAvailabilityState.available(stations))
        evaluateState()
    }

    private fun onParkingAreasAvailable(parkingAreas: ArrayList<ParkingAreaProtocol>) {
        Logger2.debug("[Event] parkingAreasAvailable")
        if (internalState == InternalState.done) {
            return
        }
        setParkingAvailabilityState(ParkingAvailabilityState.available(parkingAreas))
        evaluateState()
    }

    private fun onStationsNotAvailable() {
        Logger2.debug("[Event] stationsNotAvailable")
        if (internalState == InternalState.done) {
            return
        }
        // The failure is reported to the stations delegate at once, without re-running
        // evaluateState. If parking already failed, the both-unavailable case is reached only on a
        // later evaluateState pass.
        setStationAvailabilityState(StationAvailabilityState.unavailable)
        errorLoadingStations()
    }

    private fun onParkingAreasNotAvailable() {
        Logger2.debug("[Event] parkingAreasNotAvailable")
        if (internalState == InternalState.done) {
            return
        }
        setParkingAvailabilityState(ParkingAvailabilityState.unavailable)
        errorLoadingParkingAreas()
    }

    private fun onMapReady() {
        Logger2.debug("[Event] mapReady")
        // Only the first map-ready counts, and setting ready here also makes the delayed fallback
        // a no-op.
        if (mapState != MapState.notReady) {
            return
        }
        setMapState(MapState.ready)
        evaluateLocationState()
    }

    private fun errorLoadingStations() {
        Logger2.debug("[Action] errorLoadingStations")
        stationsDelegate.errorLoadingStations()
    }

    private fun stationsDataIsEmpty() {
        Logger2.debug("[Action] errorLoadingStations")
    }

    private fun errorLoadingParkingAreas() {
        Logger2.debug("[Action] errorLoadingParkingAreas")
        parkingDelegate.errorLoadingParkingAreas()
    }

    private fun onStateMachineReady() {
        Logger2.debug("[Event] stateMachineReady")
        // Only the first signal counts; it is one of the four gates in evaluateLocationState.
        if (stateMachineReadyState != StateMachineReady.notReady) {
            return
        }
        setStateMachineReadyState(StateMachineReady.ready)
        evaluateLocationState()
    }

    private fun onStateMachineDone() {
        mapDelegate.stateMachineDone()
    }

    private fun mapLoadedAndReadyForDisplayingStations() {
        Logger2.debug("[Action] mapLoadedAndReadyForDisplayingStations")
        stationsDelegate.mapLoadedAndReadyForDisplayingStations()
    }

    private fun mapLoadedAndReadyForDisplayingParkingAreas() {
        Logger2.debug("[Action] mapLoadedAndReadyForDisplayingParking")
        parkingDelegate.mapLoadedAndReadyForDisplayingParkingAreas()
    }

    /**
     * Returns early unless permission is known, InternalState is ready or done, the map is ready
     * and stateMachineReady arrived. Then it decides whether to display now. It can run many
     * times, from GPS, location, map and evaluateState, so readyForDisplaying may fire more than
     * once.
     */
    private fun evaluateLocationState(forceReadyIfLocationNotAvailable: Boolean = false) {
        Logger2.debug("[Event] evaluateLocationState")
        if (locationPermissionAvailabilityState !is LocationPermissionAvailabilityState.available) {
            return
        }
        if (internalState != InternalState.ready && internalState != InternalState.done) {
            return
        }
        if (mapState != MapState.ready) {
            return
        }
        if (stateMachineReadyState != StateMachineReady.ready) {
            return
        }
        val locationPermissionAvailabilityState: LocationPermissionAvailabilityState.available =
            locationPermissionAvailabilityState as LocationPermissionAvailabilityState.available
        val locationPermission: LocationPermissionComponent.LocationPermission =
            locationPermissionAvailabilityState.locationPermission
        // A non-granted permission displays at once. A granted one waits for a fix unless the map
        // fallback forces it. Example: permission granted, no fix, map reported through
        // onMapReady: nothing happens until locationAvailable re-runs this.
        if (locationPermission != LocationPermissionComponent.LocationPermission.granted) {
            Logger2.debug("[Event] evaluateLocationState locationPermission")
            readyForDisplaying()
        } else if (locationAvailabilityState == LocationAvailabilityState.available) {
            Logger2.debug("[Event] evaluateLocationState locationAvailabilityState")
            readyForDisplaying()
        } else if (forceReadyIfLocationNotAvailable) {
            Logger2.debug("[Event] evaluateLocationState forceReadyIfLocationNotAvailable")
            readyForDisplaying()
        }
    }

    /**
     * Needs permission and filter available and InternalState not done. Both data sets available:
     * deliver both, done. Only stations available: deliver stations, ready. Only parking
     * available: deliver parking, ready. Both failed: ready. One loading and the other not
     * available: no change.
     */
    private fun evaluateState() {
        val internalState: InternalState? = this.internalState
        if (internalState is InternalState.done) {
            return
        }
        if (locationPermissionAvailabilityState !is LocationPermissionAvailabilityState.available || mapFilterTypeAvailabilityStateState !is MapFilterTypeAvailabilityState.available) {
            return
        }
        val stationsState: StationAvailabilityState? = this.stationAvailabilityState
        val parkingState: ParkingAvailabilityState? = this.parkingAvailabilityState
        // Example: stations arrive first, so stations are delivered and the state becomes ready.
        // When parking arrives, both are delivered and the state becomes done, so the stations
        // delegate receives readyWith twice.
        if (stationsState is StationAvailabilityState.available && parkingState is ParkingAvailabilityState.available) {
            stationsState?.let { state ->
                state.withStations {
                    stationsDelegate.readyWith(MapStationData(it))
                }
            }
            parkingState?.let { state ->
                state.withParkingAreas {
                    parkingDelegate.readyWith(it)
                }
            }
            setInternalState(InternalState.done)
        } else if (stationsState is StationAvailabilityState.available) {
            stationsState?.let { state ->
                state.withStations {
                    stationsDelegate.readyWith(MapStationData(it))
                }
            }
            setInternalState(InternalState.ready)
        } else {
            val availableParking: ParkingAvailabilityState.available? =
                parkingState as? ParkingAvailabilityState.available
            // Reaching here means stations are loading or unavailable.
            if (availableParking != null) {
                availableParking.withParkingAreas {
                    parkingDelegate.readyWith(it)
                }
                setInternalState(InternalState.ready)
            } else if (
                stationsState is StationAvailabilityState.unavailable &&
                parkingState is ParkingAvailabilityState.unavailable
            ) {
                // Both loads failed: ready with no data, so display gating can proceed and
                // readyForDisplaying reports both errors.
                setInternalState(InternalState.ready)
            }
        }
        // Checks the field, not the local, so a ready set by an earlier pass also passes. A pass
        // that changed nothing still repeats the map step.
        if (this.internalState == InternalState.done || this.internalState == InternalState.ready) {
            when (mapState as? MapState) {
                is MapState.ready -> {
                    Logger2.debug("[Event] mapReady")
                    evaluateLocationState()
                }
                is MapState.notReady -> {
                    Logger2.debug("[Event] not mapReady")
                    // Each pass with the map not ready schedules another two-second fallback.
                    // setMapReadyIfNotReady turns all but the first into no-ops.
                    ComponentKit.createBackgroundExecutor().execute {
                        delayThenMapReady()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Stations and parking are handled independently. loading does nothing yet, unavailable
     * reports the load error again, and available tells the delegate to draw. Calling it again
     * repeats these delegate calls.
     */
    private fun readyForDisplaying() {
        val state: StationAvailabilityState? = stationAvailabilityState
        when (state) {
            is StationAvailabilityState.loading -> {
                Logger2.debug("[Event] readyForDisplaying station loading")
            }
            is StationAvailabilityState.unavailable -> {
                Logger2.debug("[Event] readyForDisplaying station unavailable")
                errorLoadingStations()
            }
            is StationAvailabilityState.available -> {
                Logger2.debug("[Event] readyForDisplaying station available")
                mapLoadedAndReadyForDisplayingStations()
            }
            else -> {}
        }
        val parkingState: ParkingAvailabilityState? = parkingAvailabilityState
        when (parkingState) {
            is ParkingAvailabilityState.loading -> {
                Logger2.debug("[Event] readyForDisplaying parking loading")
            }
            is ParkingAvailabilityState.unavailable -> {
                Logger2.debug("[Event] readyForDisplaying parking unavailable")
                errorLoadingParkingAreas()
            }
            is ParkingAvailabilityState.available -> {
                Logger2.debug("[Event] readyForDisplaying parking available")
                mapLoadedAndReadyForDisplayingParkingAreas()
            }
            else -> {}
        }
    }
}

/**
 * Runs the callback only when the receiver is false. Because the callback returns Nothing, it must
 * throw or jump out of the caller.
 */
private fun Boolean.guard(callback: () -> Nothing) {
    if (!this) {
        callback()
    }
}

/**
 * Runs the block with the areas only in the available state; loading, unavailable and other states
 * skip it.
 */
fun ParkingAvailabilityState.withParkingAreas(runIfParkingAreasAvailable: (ArrayList<ParkingAreaProtocol>) -> Unit) {
    if (this is ParkingAvailabilityState.available) {
        runIfParkingAreasAvailable(parkingAreas)
    }
}

/**
 * Runs the block with the stations only in the available state; evaluateState uses it to wrap them
 * in MapStationData.
 */
fun StationAvailabilityState.withStations(runIfStationAvailable: (ArrayList<StationProtocol>) -> Unit) {
    if (this is StationAvailabilityState.available) {
        runIfStationAvailable(stations)
    }
}
