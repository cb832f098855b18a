package torsaria.flowcomponents.ev.progress.creator

import torsaria.definitions.ev.EVChargingTransaction
import torsaria.flowcomponents.ev.progress.EVChargingProgressComponentProtocol

/**
 * Creates the progress component that follows the given charging transaction.
 */
interface EVChargingProgressCreatorProtocol {
    fun create(transaction: EVChargingTransaction): EVChargingProgressComponentProtocol
}
