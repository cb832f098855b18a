/*
 * Turns each arrival reported by the arrival component into a ProductArrivalStatus and publishes
 * it on its own value stream. On init it subscribes to the arrival stream, and each notification
 * runs handleArrival on the component executor. That step maps the arrival's points of interest to
 * stations and EV charging locations by blocking on lookups in the station and charging
 * components. It then picks a status case from how many of each were found and emits it.
 * Diagnostics reads back the latest status or the stream's default.
 */
package dk.brarono.okbilistkit.components.models.arrival

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okarrivalkit.publics.Arrival
import dk.brarono.okarrivalkit.publics.ArrivalComponentProtocol
import dk.brarono.okarrivalkit.publics.PointOfInterest
import dk.brarono.okarrivalkit.publics.PointOfInterestKey
import dk.brarono.okstationskit.entities.MegaStation
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.models.OKStationsComponentProtocol

import logging.Logger2
import app.util.date.ObserverKey
import app.util.date.StreamEvent
import app.actions2.LocationMessageRequest
import app.util.date.ObserverKey as StreamMarker
import streams.ValueStream

import java.io.IOException

class ProductLocationStatusComponent(
        private val arrivalComponent: ArrivalComponentProtocol,
        private val stationComponent: OKStationsComponentProtocol,
        private val evChargingComponent: EVChargingComponentProtocol)
    : Component(), ProductLocationStatusComponentInterface {

    /**
     * The stream runs its work through this component's async function. It starts at atNothing
     * with empty allow lists, so readers see a value before any arrival is handled.
     */
    override val stream: ValueStream<StreamMarker?, Exception?, ProductArrivalStatus> = ValueStream(
        ::async,
        ProductArrivalStatus.atNothing(listOf(), listOf()))
    /**
     * Key identifying this component's subscription on the arrival stream.
     */
    private val arrivalObserverKey =
        LocationMessageRequest()
    /**
     * Each read builds a new promise that succeeds with the latest emitted status. It falls back
     * to the default atNothing before anything has been emitted.
     */
    override val diagnostics: Promise<ProductArrivalStatus, IOException?, Void?>
        get() = async { _ ->
            return@async success(stream.latestValue ?: stream.defaultValue)
        }


    init {
        // Start observing arrivals once the component is set up
        async(Performer {
            // Arrivals are handled on executor, so the blocking lookups in retrieveStations and
            // retrieveChargingLocations run there and not on the subscribing thread.
            arrivalComponent.stream.observeValue(arrivalObserverKey)
                .onNotification(executor) { arrival -> handleArrival(arrival) }
        })
    }

    private fun handleArrival(arrival: Arrival) {
        Logger2.e(arrival.toString())
        notifyObservers(productStatusFromArrival(arrival))
    }

    private fun notifyObservers(status: ProductArrivalStatus) {
        // Only skips when status is the very same instance as the latest value. Because the status
        // classes keep default equals, a newly built status is always emitted.
        if (status == stream.latestValue) { return }
        stream.handler(StreamEvent(stream, status, 0))
    }

    /**
     * The allow lists come from arrival.allowsActions and are built before the case is chosen, so
     * every result, notArrived included, carries them.
     */
    private fun productStatusFromArrival(arrival: Arrival): ProductArrivalStatus {
        val allowsStations = retrieveStations(
            arrival.allowsActions.filter {it.key == PointOfInterestKey.okStation})

        val allowsEV = retrieveChargingLocations(
            arrival.allowsActions.filter {it.key == PointOfInterestKey.bralaLin})
        return when (arrival) {
            is Arrival.arrived -> {
                // The located items come from pointsOfInterest, separately from the allow lists
                // above.
                val stations = retrieveStations(
                    arrival.pointsOfInterest.filter {it.key == PointOfInterestKey.okStation})
                val evLocations = retrieveChargingLocations(
                    arrival.pointsOfInterest.filter {it.key == PointOfInterestKey.bralaLin})

                Logger2.e("[GPS] ${arrival.allowsActions}")
                Logger2.e("[GPS] [Arrival] allows stations: ${stations.map { it.id }}, " +
                        "ev: ${evLocations.map { it.id }}")
                // Conditions are checked in order, so single matches win before the multiple
                // cases. For example, one station and no charging locations gives atStation or
                // atMegaStation, two stations and none gives atMultipleStations, and one of each
                // gives atMultipleLocations.
                when {
                    stations.isEmpty() && evLocations.isEmpty() ->
                        ProductArrivalStatus.atNothing(allowsStations, allowsEV)
                    stations.size == 1 && stations.firstOrNull() != null
                            && evLocations.isEmpty() ->
                        stations.first().toAtStationStatus(allowsStations, allowsEV)
                    evLocations.size == 1 && evLocations.firstOrNull() != null
                            && stations.isEmpty() ->
                        ProductArrivalStatus.atEVChargingLocation(evLocations.first(), allowsStations,
                            allowsEV)
                    stations.isNotEmpty() && evLocations.isEmpty() ->
                        ProductArrivalStatus.atMultipleStations(stations, allowsStations,
                            allowsEV)
                    evLocations.isNotEmpty() && stations.isEmpty() ->
                        ProductArrivalStatus.atMultipleEVChargingLocations(
                            evLocations, allowsStations, allowsEV)
                    evLocations.isNotEmpty() && stations.isNotEmpty() ->
                        ProductArrivalStatus.atMultipleLocations(stations, evLocations,
                            allowsStations, allowsEV)
                    else ->
                        ProductArrivalStatus.atNothing(allowsStations, allowsEV)
                }
            }
            is Arrival.notArrived ->
                ProductArrivalStatus.atNothing(allowsStations, allowsEV)
        }
    }

    /**
     * Keeps only bralaLin points, wraps each id in an EVIdentifier and blocks the calling thread
     * on one batch lookup. No matching points skips the lookup, and a null result gives an empty
     * list.
     */
    private fun retrieveChargingLocations(pointsOfInterest: List<PointOfInterest>)
            : List<EVChargingLocation> {
        val pointOfInterestIds = pointsOfInterest.filter { it.key == PointOfInterestKey.bralaLin }
        if (pointOfInterestIds.isEmpty()) { return listOf() }
        val evChargingLocationsIds = pointOfInterestIds.map { EVIdentifier(it.id)}
        if (evChargingLocationsIds.isEmpty()) {
            Logger2.e("[Arrival] No station ids in pointOfInterestIds ${pointOfInterestIds.map { it.id }}")
            return listOf()
        }
        val evChargingLocations = evChargingComponent.chargingLocations(evChargingLocationsIds)
            .waitForResult()?.value

        return evChargingLocations ?: listOf()
    }

    /**
     * Keeps okStation points, parses each id as an Int and blocks on one lookup per id. Ids that
     * are not integers and lookups without a value are dropped, so the result can be shorter than
     * the input: ids 12 and abc yield at most one station.
     */
    private fun retrieveStations(pointsOfInterest: List<PointOfInterest>): List<StationProtocol> {
        val stationIds = pointsOfInterest.filter { it.key == PointOfInterestKey.okStation}
        if (stationIds.isEmpty()) { return listOf() }
        val stations = stationIds.map { poi ->
            val station = poi.id.toIntOrNull() // Null if station id isnt valid (Station ids ar ints)
                ?.let { stationComold ->
                    stationComponent.okStationWith(stationComold).waitForResult()?.value
                }
            station
        }.filterNotNull()

        return stations
    }

    /**
     * Only Station and MegaStation map to a single-station case. Any other StationProtocol yields
     * atNothing while still carrying the allow lists.
     */
    private fun StationProtocol.toAtStationStatus(
        allowsStations: List<StationProtocol>,
        allowsEV: List<EVChargingLocation>
    ): ProductArrivalStatus = when(this) {
        is Station -> ProductArrivalStatus.atStation(this, allowsStations, allowsEV)
        is MegaStation -> ProductArrivalStatus.atMegaStation(this, allowsStations, allowsEV)
        else -> ProductArrivalStatus.atNothing(allowsStations, allowsEV)
    }
}
