package dk.brarono.okarrivalkit.publics

import app.actions2.GeoPoint

/**
 * Defines a specific point of interest.
 */
data class PointOfInterest(
    val id: String,
    val key: PointOfInterestKey,
    val location: GeoPoint,
    val arrivalThreshold: ArrivalThreshold
) {
    /**
     * Only the ID is needed to compare two points of interests
     */
    override fun equals(other: Any?): Boolean {
        if (other is PointOfInterest) {
            return id == other.id
        } else {
            return super.equals(other)
        }
    }

    /**
     * Hashes only the id to agree with equals, so points sharing an id collapse in sets and maps.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
