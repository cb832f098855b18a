package shape.dk.okbil.pages.find

import dk.brarono.okstationskit.entities.StationProtocol
import java.util.Collections
import shape.dk.okbil.pages.find.state_machines.MapParkingVehicle
import shape.dk.okbil.pages.find.utilities.ParkingAreaAnnotationPoint
import shape.dk.okbil.pages.find.utilities.appropriatePinImageForParkingArea
import shape.dk.okbil.pages.find.utilities.getMarkerForStationOptions

/**
 * Keeps station, vehicle and parking-area markers in separate named collections. Maps in both
 * directions let a marker be resolved to its entity and an entity to its marker.
 */
class MapMarkerManager : m9.c_2 {
    var previousStationMarker: t6.f_2? = null
    private val googleMap: r6.c_2

    val stationMarkers: m9.c_2.a_2 = this.newCollection("stations")
    val vehicleMarkers: m9.c_2.a_2 = this.newCollection("parking")
    val parkingAreaMarkers: m9.c_2.a_2 = this.newCollection("parking-area")

    /**
     * These two station maps are inverses of each other. Every add and remove updates both.
     */
    private val stationMarkerMap = hashMapOf<StationProtocol, t6.f_2>()
    private val markerStationMap = hashMapOf<t6.f_2, StationProtocol>()
    private val vehicleMarkersMap = hashMapOf<MapParkingVehicle, t6.f_2>()
    val markerVehicleMap = hashMapOf<t6.f_2, MapParkingVehicle>()

    /**
     * A point is added here even when no marker was created, so this list can be longer than
     * parkingAreaAnnotationPointMarkerList.
     */
    private val parkingAreaAnnotationPointList = mutableListOf<ParkingAreaAnnotationPoint>()
    val parkingAreaAnnotationPointMarkerList = mutableListOf<t6.f_2>()
    val parkingAnnotationPointMarkerMap = hashMapOf<t6.f_2, ParkingAreaAnnotationPoint>()
    private val parkingMarkerAnnotationPointMap = hashMapOf<ParkingAreaAnnotationPoint, t6.f_2>()


    constructor(googleMap: r6.c_2) : super(googleMap) {
        this.googleMap = googleMap
    }


    fun addParkingAreaAnnotations(parkingAreaAnnotationPoint: ParkingAreaAnnotationPoint) {
        // Only an explicit false skips the point.
        if (parkingAreaAnnotationPoint.parkingArea.showOnMap == false) {
            return
        }
        val marker = this.parkingAreaMarkers.d(parkingAreaAnnotationPoint.markerOption)
        this.parkingAreaAnnotationPointList.add(parkingAreaAnnotationPoint)
        marker?.let {
            this.parkingAreaAnnotationPointMarkerList.add(it)
            this.parkingMarkerAnnotationPointMap[parkingAreaAnnotationPoint] = it
            this.parkingAnnotationPointMarkerMap[it] = parkingAreaAnnotationPoint
        }
    }

    fun addStationMarker(station: StationProtocol, markerOptions: t6.g_2) {
        val marker = this.mMap.a(markerOptions)
        this.stationMarkers.a(marker)
        this.stationMarkerMap[station] = marker
        this.markerStationMap[marker] = station

    }

    fun addVehicleMarker(vehicle: MapParkingVehicle, markerOptions: t6.g_2) {
        val marker = this.mMap.a(markerOptions)
        this.vehicleMarkers.a(marker)
        this.vehicleMarkersMap[vehicle] = marker
        this.markerVehicleMap[marker] = vehicle
    }

    /**
     * Returns a point only if some stored marker still matches its option's k value. Points stored
     * without a marker never match.
     */
    fun findParkingAreaAnnotationPointByParkingAreaId(parkingAreaId: String): ParkingAreaAnnotationPoint? {
        return this.parkingAreaAnnotationPointList.find { parkingAreaAnnotationPoint ->
            if (parkingAreaAnnotationPoint.parkingArea.id == parkingAreaId) {
                this.parkingAreaAnnotationPointMarkerList.any { marker ->
                    marker.a() == parkingAreaAnnotationPoint.markerOption.k
                }

            } else {
                false
            }
        }
    }

    fun getMarkerFromStation(station: StationProtocol): t6.f_2? {
        return this.stationMarkerMap[station]
    }

    fun getStationFromMarker(marker: t6.f_2): StationProtocol? {
        return this.markerStationMap[marker]
    }

    fun getVehicleFromMarker(marker: t6.f_2): MapParkingVehicle? {
        return this.markerVehicleMap[marker]
    }

    fun hideStationMarkers() {
        Collections.unmodifiableCollection(stationMarkers.a).forEach { marker ->
            marker.h(false)
        }
    }

    fun removeMarkersNotInStations(stations: List<StationProtocol>) {

        sn.a_2.e("[StationKit] stations: ${stations.size}")

        // filterNot builds a new map, so removing entries below does not change the map being
        // iterated.
        val stationsToRemove = this.stationMarkerMap.filterNot { entry ->
            stations.contains(entry.key)
        }
        eh.v_2.o0(stationsToRemove.keys)
        sn.a_2.e("[StationKit] stationsToRemove: ${stationsToRemove.size}")

        for ((station, marker) in stationsToRemove) {
            this.removeStationMarker(station, marker)
        }
    }

    fun removeParkingAreaAnnotations() {
        // All four parking-area collections are cleared together so none keeps entries the others
        // have lost.
        for (parkingAreaMarker in this.parkingAreaAnnotationPointMarkerList) {
            parkingAreaMarker.d()
        }

        this.parkingAreaAnnotationPointList.clear()
        this.parkingMarkerAnnotationPointMap.clear()
        this.parkingAnnotationPointMarkerMap.clear()
        this.parkingAreaAnnotationPointMarkerList.clear()
    }

    fun removeStationMarker(station: StationProtocol, marker: t6.f_2?) {
        // Drops the reference when that marker is removed, so previousStationMarker never refers
        // to a removed marker.
        if (previousStationMarker != null) {
            if (marker == this.previousStationMarker) {
                this.previousStationMarker = null
            }
        }

        if (this.markerStationMap.containsKey(marker))
            this.markerStationMap.remove(marker)
        if (this.stationMarkerMap.containsKey(station))
            this.stationMarkerMap.remove(station)
        this.stationMarkers.c(marker)
    }

    fun removeVehicleMarkers() {
        // Both vehicle maps are cleared along with the collection, so no stale lookups remain.
        this.vehicleMarkers.b()
        this.vehicleMarkersMap.clear()
        this.markerVehicleMap.clear()
    }

    fun showStationMarkers() {
        for (marker in Collections.unmodifiableCollection(stationMarkers.a)) {
            marker.h(true)
        }
    }

    fun updateOrAddMarkersInStations(
        stations: List<StationProtocol>,
        bitmapDescriptors: HashMap<Int?, t6.a_2>,
        stationDrawablesIntHashMap: HashMap<StationProtocol, Int>
    ) {
        val updateList = mutableListOf<StationProtocol>()
        val addList = mutableListOf<StationProtocol>()

        // Every station is classified before any marker is added, so each one is either updated or
        // added, never both.
        stations.forEach { station ->
            if (this.getMarkerFromStation(station) != null) {
                updateList.add(station)
            } else {
                addList.add(station)
            }
        }

        updateList.forEach { station ->
            val marker = this.getMarkerFromStation(station) ?: return@forEach

            // A station missing from stationDrawablesIntHashMap gives a null key. HashMap<Int?, …>
            // accepts it and returns whatever is stored under null, or null.
            marker.e(bitmapDescriptors.get(stationDrawablesIntHashMap[station]))
        }

        addList.forEach { station ->
            val options = station.getMarkerForStationOptions()
            options.n = bitmapDescriptors.get(stationDrawablesIntHashMap[station])
            this.addStationMarker(station, options)
        }
    }

    fun updateParkingAreaAnnotations(mapStateDelegate: MapStateDelegateProtocol) {
        // Iterates over a copy because the loop removes each point from
        // parkingAreaAnnotationPointList and addParkingAreaAnnotations appends a new one.
        // Iterating the live list would throw ConcurrentModificationException.
        val iterator = this.parkingAreaAnnotationPointList.toMutableList()

        for (parkingAreaAnnotationPoint in iterator) {

            // The old marker and all of its entries are removed before the replacement is added,
            // so no point is listed twice.
            val marker = this.parkingMarkerAnnotationPointMap[parkingAreaAnnotationPoint]
            this.parkingAreaMarkers.c(marker)
            this.parkingAnnotationPointMarkerMap.remove(marker)
            this.parkingMarkerAnnotationPointMap.remove(parkingAreaAnnotationPoint)
            this.parkingAreaAnnotationPointMarkerList.remove(marker)
            this.parkingAreaAnnotationPointList.remove(parkingAreaAnnotationPoint)

            // The new options keep only the old k value. The image is recomputed from the latest
            // zoom level.
            val markerOptions = t6.g_2()
            markerOptions.a(parkingAreaAnnotationPoint.markerOption.k)
            markerOptions.n =
                parkingAreaAnnotationPoint.parkingArea.appropriatePinImageForParkingArea(
                    mapStateDelegate.getLatestMapZoomLevel(),
                    zoomedIn = true
                )
            markerOptions.o = 0.5f
            markerOptions.p = 0.5f
            this.addParkingAreaAnnotations(
                ParkingAreaAnnotationPoint(
                    parkingAreaAnnotationPoint.parkingArea,
                    markerOptions
                )
            )
        }
    }
}
