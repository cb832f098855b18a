/*
 * Declares the ledger operations. Each change takes an optional condition that returns an error to
 * reject it, with no condition by default, and returns a promise. items can register an observer
 * key, which stopObserving releases.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey

interface ActivityLedgerComponentInterface {

    fun add(item: ActivityLedgerItemInterface, condition: (() -> ActivityLedgerError?)? = null): Promise<Unit, ActivityLedgerError, Unit>

    fun addOrUpdate(item: ActivityLedgerItemInterface, condition: (() -> ActivityLedgerError?)? = null): Promise<Unit, ActivityLedgerError, Unit>

    fun items(observerKey: ObserverKey?): Promise<List<ActivityLedgerItemInterface>, ActivityLedgerError, List<ActivityLedgerItemInterface>>

    fun remove(item: ActivityLedgerItemInterface, condition: (() -> ActivityLedgerError?)? = null): Promise<Unit, ActivityLedgerError, Unit>

    /**
     * Returns nothing, so callers cannot learn whether the swap succeeded.
     */
    fun replaceActivityItemWith(
        itemID: String,
        newActivityItem: ActivityLedgerItemInterface
    )

    fun stopObserving(observerKey: ObserverKey)

    fun update(item: ActivityLedgerItemInterface, condition: (() -> ActivityLedgerError?)? = null): Promise<Unit, ActivityLedgerError, Unit>
}
