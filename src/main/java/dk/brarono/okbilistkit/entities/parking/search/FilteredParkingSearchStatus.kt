/*
 * Sealed result wrapper whose single case carries a places search status.
 */
package dk.brarono.okbilistkit.entities.parking.search

sealed class FilteredParkingSearchStatus {
    class places(
        val places: PlacesSearchResultStatus
    ) : FilteredParkingSearchStatus()
}
