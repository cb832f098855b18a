/*
 * Exposes a parking run's outcome as a promise that can fail with ParkingProgressError.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface ParkingProgressComponentProtocol {

    val transaction: Promise<ParkingStartedTransaction, ParkingProgressError, Unit>

}
