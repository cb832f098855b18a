package geo

import app.actions2.GeoPoint
import location.LocationReplayer

/**
 * Replays one fixed location, the point chosen in the demo mode.
 */
class LocationReplaySource(val point: GeoPoint) : LocationReplayer
