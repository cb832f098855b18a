/*
 * Ledger failures as HandleableException subclasses. The component creates itemWithIDExists and
 * noItemWithId; conditions may return any of them.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class ActivityLedgerError : HandleableException() {

    class condition: ActivityLedgerError()

    class policyDeclined: ActivityLedgerError()

    class itemWithIDExists: ActivityLedgerError()

    class noItemWithId: ActivityLedgerError()

    class unknown : ActivityLedgerError()
}
