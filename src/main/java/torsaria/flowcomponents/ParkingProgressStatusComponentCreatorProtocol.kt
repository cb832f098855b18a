package torsaria.flowcomponents

/**
 * Makes the component that counts down the time left of one parking session.
 */
interface ParkingProgressStatusComponentCreatorProtocol {
    fun parkingProgressStatusComponent(parkingSessionToken: String): ParkingProgressStatusComponentProtocol
}
