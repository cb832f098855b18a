/*
 * Keeps the map's markers in three named collections of the maps-utils MarkerManager (stations,
 * vehicles and parking areas). Each collection is mirrored in forward and reverse hash maps, so a
 * tapped Marker can be traced back to its domain object and the other way round. Station markers
 * are reconciled against a fresh station list: markers for stations missing from it are removed,
 * existing ones get new icons and new ones are added. Parking-area markers are rebuilt in one pass
 * when their zoom-dependent icons change. Every add and remove method must update the paired maps
 * and lists together, or lookups return objects that are no longer on the map.
 */
package shape.dk.okbil.pages.find

import com.google.maps.android.collections.MarkerManager
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.GoogleMap
import dk.brarono.okstationskit.entities.StationProtocol
import java.util.Collections
import shape.dk.okbil.pages.find.state_machines.MapParkingVehicle
import shape.dk.okbil.pages.find.utilities.ParkingAreaAnnotationPoint
import shape.dk.okbil.pages.find.utilities.appropriatePinImageForParkingArea
import shape.dk.okbil.pages.find.utilities.getMarkerForStationOptions

class MapMarkerManager : MarkerManager {
    /**
     * Never set inside this class; removeStationMarker only clears it when the marker being
     * removed is this one.
     */
    var previousStationMarker: Marker? = null
    private val googleMap: GoogleMap

    /**
     * These initializers run after super(googleMap), so newCollection already has a map to add
     * markers to.
     */
    val stationMarkers: MarkerManager.Collection = this.newCollection("stations")
    val vehicleMarkers: MarkerManager.Collection = this.newCollection("parking")
    val parkingAreaMarkers: MarkerManager.Collection = this.newCollection("parking-area")

    /**
     * Paired lookups in both directions; addStationMarker and removeStationMarker write to both so
     * they stay mirror images.
     */
    private val stationMarkerMap = hashMapOf<StationProtocol, Marker>()
    private val markerStationMap = hashMapOf<Marker, StationProtocol>()
    private val vehicleMarkersMap = hashMapOf<MapParkingVehicle, Marker>()
    val markerVehicleMap = hashMapOf<Marker, MapParkingVehicle>()

    /**
     * Holds every point that passed the showOnMap check, even one whose addMarker returned null,
     * while the marker list and maps below hold only points that got a marker.
     */
    private val parkingAreaAnnotationPointList = mutableListOf<ParkingAreaAnnotationPoint>()
    val parkingAreaAnnotationPointMarkerList = mutableListOf<Marker>()
    val parkingAnnotationPointMarkerMap = hashMapOf<Marker, ParkingAreaAnnotationPoint>()
    private val parkingMarkerAnnotationPointMap = hashMapOf<ParkingAreaAnnotationPoint, Marker>()


    constructor(googleMap: GoogleMap) : super(googleMap) {
        this.googleMap = googleMap
    }


    fun addParkingAreaAnnotations(parkingAreaAnnotationPoint: ParkingAreaAnnotationPoint) {
        // A point hidden here goes into no list or map, so later finds and
        // updateParkingAreaAnnotations never see it.
        if (parkingAreaAnnotationPoint.parkingArea.showOnMap == false) {
            return
        }
        val marker = this.parkingAreaMarkers.addMarker(parkingAreaAnnotationPoint.markerOption)
        this.parkingAreaAnnotationPointList.add(parkingAreaAnnotationPoint)
        marker?.let {
            this.parkingAreaAnnotationPointMarkerList.add(it)
            this.parkingMarkerAnnotationPointMap[parkingAreaAnnotationPoint] = it
            this.parkingAnnotationPointMarkerMap[it] = parkingAreaAnnotationPoint
        }
    }

    /**
     * Registering in both maps lets getStationFromMarker resolve a tapped marker.
     */
    fun addStationMarker(station: StationProtocol, markerOptions: MarkerOptions) {
        val marker = this.stationMarkers.addMarker(markerOptions)
        this.stationMarkerMap[station] = marker
        this.markerStationMap[marker] = station

    }

    fun addVehicleMarker(vehicle: MapParkingVehicle, markerOptions: MarkerOptions) {
        val marker = this.vehicleMarkers.addMarker(markerOptions)
        this.vehicleMarkersMap[vehicle] = marker
        this.markerVehicleMap[marker] = vehicle
    }

    /**
     * Returns the first point with a matching id that also has a live marker at the same position
     * as its options. For example, with id "A" tracked but the marker list empty, the result is
     * null.
     */
    fun findParkingAreaAnnotationPointByParkingAreaId(parkingAreaId: String): ParkingAreaAnnotationPoint? {
        return this.parkingAreaAnnotationPointList.find { parkingAreaAnnotationPoint ->
            if (parkingAreaAnnotationPoint.parkingArea.id == parkingAreaId) {
                this.parkingAreaAnnotationPointMarkerList.any { marker ->
                    marker.position == parkingAreaAnnotationPoint.markerOption.position
                }

            } else {
                false
            }
        }
    }

    fun getMarkerFromStation(station: StationProtocol): Marker? {
        return this.stationMarkerMap[station]
    }

    fun getStationFromMarker(marker: Marker): StationProtocol? {
        return this.markerStationMap[marker]
    }

    fun getVehicleFromMarker(marker: Marker): MapParkingVehicle? {
        return this.markerVehicleMap[marker]
    }

    /**
     * Only visibility changes; the markers stay in the collection and the lookup maps.
     */
    fun hideStationMarkers() {
        Collections.unmodifiableCollection(stationMarkers.markers).forEach { marker ->
            marker.isVisible = false
        }
    }

    /**
     * Any tracked station absent from the list loses its marker. For example, tracked {S1, S2, S3}
     * and stations [S2] remove S1 and S3.
     */
    fun removeMarkersNotInStations(stations: List<StationProtocol>) {

        sn.a_2.e("[StationKit] stations: ${stations.size}")

        // filterNot builds a separate map, so removeStationMarker can change stationMarkerMap
        // while this loop runs without a concurrent modification.
        val stationsToRemove = this.stationMarkerMap.filterNot { entry ->
            stations.contains(entry.key)
        }
        sn.a_2.e("[StationKit] stationsToRemove: ${stationsToRemove.size}")

        for ((station, marker) in stationsToRemove) {
            this.removeStationMarker(station, marker)
        }
    }

    fun removeParkingAreaAnnotations() {
        // Each marker is taken off the map before the bookkeeping is cleared, which would
        // otherwise drop the only references to it.
        for (parkingAreaMarker in this.parkingAreaAnnotationPointMarkerList) {
            parkingAreaMarker.remove()
        }

        this.parkingAreaAnnotationPointList.clear()
        this.parkingMarkerAnnotationPointMap.clear()
        this.parkingAnnotationPointMarkerMap.clear()
        this.parkingAreaAnnotationPointMarkerList.clear()
    }

    fun removeStationMarker(station: StationProtocol, marker: Marker?) {
        if (previousStationMarker != null) {
            if (marker == this.previousStationMarker) {
                this.previousStationMarker = null
            }
        }

        if (this.markerStationMap.containsKey(marker))
            this.markerStationMap.remove(marker)
        if (this.stationMarkerMap.containsKey(station))
            this.stationMarkerMap.remove(station)
        // Removal through the collection takes the marker off the map, not just out of the
        // lookups.
        this.stationMarkers.remove(marker)
    }

    fun removeVehicleMarkers() {
        // Clearing the collection removes its markers from the map, and the two maps are then
        // emptied to match.
        this.vehicleMarkers.clear()
        this.vehicleMarkersMap.clear()
        this.markerVehicleMap.clear()
    }

    fun showStationMarkers() {
        for (marker in Collections.unmodifiableCollection(stationMarkers.markers)) {
            marker.isVisible = true
        }
    }

    /**
     * The icon is chosen in two steps: station to drawable Int, then Int to descriptor. A station
     * missing from stationDrawablesIntHashMap looks up the null key in bitmapDescriptors.
     */
    fun updateOrAddMarkersInStations(
        stations: List<StationProtocol>,
        bitmapDescriptors: HashMap<Int?, BitmapDescriptor>,
        stationDrawablesIntHashMap: HashMap<StationProtocol, Int>
    ) {
        // The split happens before any add, so stations added in this call are never revisited by
        // the update pass.
        val updateList = mutableListOf<StationProtocol>()
        val addList = mutableListOf<StationProtocol>()

        stations.forEach { station ->
            if (this.getMarkerFromStation(station) != null) {
                updateList.add(station)
            } else {
                addList.add(station)
            }
        }

        updateList.forEach { station ->
            val marker = this.getMarkerFromStation(station) ?: return@forEach

            marker.setIcon(bitmapDescriptors.get(stationDrawablesIntHashMap[station]))
        }

        addList.forEach { station ->
            val options = getMarkerForStationOptions(station)
            options.icon(bitmapDescriptors.get(stationDrawablesIntHashMap[station]))
            this.addStationMarker(station, options)
        }
    }

    /**
     * Replaces every parking-area marker with one whose icon matches the current zoom level. Only
     * the position, the new icon and a centred anchor carry over; other settings on the old
     * MarkerOptions are not copied.
     */
    fun updateParkingAreaAnnotations(mapStateDelegate: MapStateDelegateProtocol) {
        // This iterates over a copy because the loop body removes from the list and
        // addParkingAreaAnnotations appends to it.
        val annotationPoints = this.parkingAreaAnnotationPointList.toMutableList()

        for (parkingAreaAnnotationPoint in annotationPoints) {

            // The old marker is removed from the collection and from every map and list, so only
            // the rebuilt point is left tracked.
            val marker = this.parkingMarkerAnnotationPointMap[parkingAreaAnnotationPoint]
            this.parkingAreaMarkers.remove(marker)
            this.parkingAnnotationPointMarkerMap.remove(marker)
            this.parkingMarkerAnnotationPointMap.remove(parkingAreaAnnotationPoint)
            this.parkingAreaAnnotationPointMarkerList.remove(marker)
            this.parkingAreaAnnotationPointList.remove(parkingAreaAnnotationPoint)

            val markerOptions = MarkerOptions()
            markerOptions.position(parkingAreaAnnotationPoint.markerOption.position)
            markerOptions.icon(
                appropriatePinImageForParkingArea(
                    parkingAreaAnnotationPoint.parkingArea,
                    mapStateDelegate.latestMapZoomLevel,
                    true
                )
            )
            markerOptions.anchor(0.5f, 0.5f)
            // A new ParkingAreaAnnotationPoint wraps the new options, and it passes through the
            // same showOnMap check as the first add.
            this.addParkingAreaAnnotations(
                ParkingAreaAnnotationPoint(
                    parkingAreaAnnotationPoint.parkingArea,
                    markerOptions
                )
            )
        }
    }
}
