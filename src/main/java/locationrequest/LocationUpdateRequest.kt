package locationrequest

import location.LocationRequestSettings
import location.LocationRequestType

/**
 * A request for location updates: how often, and what a position must meet.
 */
data class LocationUpdateRequest(val updateFrequency: LocationRequestType, val settings: LocationRequestSettings)
