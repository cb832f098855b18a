package dk.brarono.okarrivalkit.publics

/**
 * Distances in meters from a point of interest: within arrivedDistanceThreshold the user has
 * arrived, within actionableDistanceThreshold its actions are allowed.
 */
interface ArrivalThreshold {
    var arrivedDistanceThreshold: Double
    var actionableDistanceThreshold: Double
}
