package location

/**
 * How often location updates are asked for. instant: at once, as often as the device gives them.
 */
enum class LocationRequestType {
    instant
}
