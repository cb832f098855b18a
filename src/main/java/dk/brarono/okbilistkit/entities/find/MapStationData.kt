/*
 * Groups four StationProtocol lists, sorted, removed, added and updated, each a mutable var that
 * defaults to empty.
 */
package dk.brarono.okbilistkit.entities.find

import dk.brarono.okstationskit.entities.StationProtocol

public data class MapStationData(
  public var sortedStations: List<StationProtocol> = emptyList(),
  public var removedStations: List<StationProtocol> = emptyList(),
  public var addedStations: List<StationProtocol> = emptyList(),
  public var updatedStations: List<StationProtocol> = emptyList(),
)
