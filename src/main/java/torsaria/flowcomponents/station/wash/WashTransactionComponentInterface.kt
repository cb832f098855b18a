/*
 * Exposes the promise that resolves once a wash has been started.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.componentkit2.Promise

interface WashTransactionComponentInterface {
    val response: Promise<WashStartedTransaction, WashTransactionError, Unit>
}
