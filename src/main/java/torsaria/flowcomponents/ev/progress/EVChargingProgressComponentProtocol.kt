package torsaria.flowcomponents.ev.progress

import dk.brarono.componentkit2.Promise
import torsaria.definitions.ev.EVChargingStartedTransaction

/**
 * Exposes the started transaction as a promise that fails with EVChargingProgressError.
 */
interface EVChargingProgressComponentProtocol {
    /**
     * The started charging transaction
     * Returns Promise<EVChargingStartedTransaction, EVChargingProgressError, Unit>
     */
    val transaction: Promise<EVChargingStartedTransaction, EVChargingProgressError, Unit>
}
