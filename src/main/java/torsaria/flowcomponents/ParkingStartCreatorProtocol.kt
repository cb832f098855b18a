package torsaria.flowcomponents

/**
 * Makes the component that starts one parking session.
 */
interface ParkingStartCreatorProtocol {
    fun startParkingComponent(): ParkingStartComponentProtocol
}
