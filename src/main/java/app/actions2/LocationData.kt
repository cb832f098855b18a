package app.actions2

/**
 * What a location stream reports: a new position, or that none could be had.
 */
sealed class LocationData {

    /**
     * A new position; isSimulated is set when it was replayed rather than measured.
     */
    data class Update(@JvmField val location: GeoPoint, @JvmField val isSimulated: Boolean) : LocationData()

    object Error : LocationData()
}
