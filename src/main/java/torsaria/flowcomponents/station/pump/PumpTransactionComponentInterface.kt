/*
 * Exposes a Promise with the result of opening a pump or a FuelTransactionError.
 */
package torsaria.flowcomponents.station.pump

import dk.brarono.componentkit2.Promise

interface PumpTransactionComponentInterface {

  val response: Promise<PumpOpenTransaction, FuelTransactionError, Unit>

}
