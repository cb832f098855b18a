package dk.brarono.okbilistkit.entities.station

/**
 * Enum that indicates if the user is at a station
 */
enum class AtStationState {

    /**
     * User is at a station
     */
    atStation,
    /**
     * User is not at station
     */
    notAtStation
}
