/*
 * Exposes the started-wash transaction as a promise that fails with a WashStartError.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.componentkit2.Promise

interface WashStartedComponentInterface {

    val transaction: Promise<WashStartedTransaction, WashStartError, Unit>
}
