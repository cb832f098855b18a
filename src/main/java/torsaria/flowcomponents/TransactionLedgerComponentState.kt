/*
 * Stages a transaction ledger can be in, from initial through pump, wash or parking steps to
 * completion, cancellation or error. Each case is a class, not an object, so every instance is
 * distinct; test a state with `is`, not equality.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class TransactionLedgerComponentState: HandleableException(){
        class initial: TransactionLedgerComponentState();
        class cancelled: TransactionLedgerComponentState()
        class error: TransactionLedgerComponentState()

        class policy: TransactionLedgerComponentState()
        class authorizePayment: TransactionLedgerComponentState()
        class reauthorizePayment: TransactionLedgerComponentState()
        class registerActivityItem: TransactionLedgerComponentState()
        class openingPump: TransactionLedgerComponentState()
        class pumpOpen: TransactionLedgerComponentState()
        class startingWash: TransactionLedgerComponentState()
        class startingParking: TransactionLedgerComponentState()
        class washStarted: TransactionLedgerComponentState()
        class parkingStarted: TransactionLedgerComponentState()
        class completedWithTransaction: TransactionLedgerComponentState()
        class completedWithoutTransaction: TransactionLedgerComponentState()
}
