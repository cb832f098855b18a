/*
 * Callbacks for station loading: the map being ready, the loaded station data, or a load failure.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.okbilistkit.entities.find.MapStationData

interface ReadyStationsInterface {

    fun mapLoadedAndReadyForDisplayingStations()
    fun errorLoadingStations()
    fun readyWith(stationData: MapStationData)

}
