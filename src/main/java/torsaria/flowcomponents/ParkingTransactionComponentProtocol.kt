/*
 * Exposes a parking flow's result promise: a started transaction or ParkingTransactionError.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface ParkingTransactionComponentProtocol {
    val response : Promise<ParkingStartedTransaction, ParkingTransactionError, Unit>
}
