/*
 * Keeps the set of station IDs that have an unfinished fuel, wash or truck-diesel transaction and
 * publishes it on stream. The set is rebuilt from scratch whenever the activity ledger emits. It
 * may also gain a station each time the app comes to the foreground and the station transaction
 * component reports an active transaction. Both sources are subscribed through async, their
 * handlers run on executor, and the set is emitted after every update, even when it did not
 * change.
 */
package dk.brarono.okbilistkit.components.models.transaction

import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifeCycleEventsObserverComponentInterface
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionComponentProtocol
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import torsaria.definitions.ProductType
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.StationActivityLedgerItemInterface

class StationActivityLedgerSubscriber(
    private val activityLedgerComponent: ActivityLedgerComponentInterface,
    private val stationTransactionComponent: StationTransactionComponentProtocol,
    private val lifeCycleObserverComponent: LifeCycleEventsObserverComponentInterface
) : Component(), StationActivityLedgerSubscriberProtocol {

    // --------------------------------------------------------------------/
    // region STREAM
    // --------------------------------------------------------------------/

    override val stream = ObservableStream<ObserverKey, Exception, Set<Int>>(::async)

    // endregion


    // --------------------------------------------------------------------/
    // region PROPERTIES
    // --------------------------------------------------------------------/

    private var activeTransactions: MutableSet<Int> = mutableSetOf()
    /**
     * One key is shared by both subscriptions, identifying this subscriber to the lifecycle and
     * ledger components.
     */
    private val observerKey = ObserverKey()

    // endregion


    // --------------------------------------------------------------------/
    // region VALUE
    // --------------------------------------------------------------------/

    init {
        // Subscription runs through async, so the component schedules it instead of doing it
        // inline in the constructor.
        async {
            subscribeToSources()
        }
    }

    // endregion


    // --------------------------------------------------------------------/
    // region SUBSCRIPTIONS
    // --------------------------------------------------------------------/

    private fun subscribeToSources() {
        // Both handlers run on executor, the same one that receives the active-transaction
        // callback in onLifecycleEvents.
        lifeCycleObserverComponent.observeLifeCycle(observerKey)
            .onNotification(
                executor,
                ::onLifecycleEvents
            )

        activityLedgerComponent.items(observerKey)
            .onNotification(
                executor,
                ::onActivityLedgerItems
            )
    }

    private fun onLifecycleEvents(events: LifecycleEvents) {
        // Only foreground events trigger a lookup of the active station transaction; every other
        // lifecycle event is ignored.
        if (events is LifecycleEvents.foreground) {
            stationTransactionComponent.activeTransaction()
                .onValue(
                    ::onStationTransaction,
                    executor
                )
        }
    }

    fun onStationTransaction(transaction: StationTransaction) {
        processStationTransaction(transaction = transaction)
    }

    fun onActivityLedgerItems(list: List<ActivityLedgerItemInterface>) {
        processActivityLedgerItem(list = list)
    }

    // endregion


    // --------------------------------------------------------------------/
    // region HANDLERs
    // --------------------------------------------------------------------/

    private fun processActivityLedgerItem(list: List<ActivityLedgerItemInterface>) {

        // Non-station ledger items are dropped by the safe cast, so a list holding only other
        // kinds yields an empty set.
        val activityLedgerItems = list.mapNotNull { it as? StationActivityLedgerItemInterface }
        val result = activityLedgerItems.mapNotNull {

            // Fuel, wash and truck diesel are the only product types that count; any other type
            // excludes the item.
            val matchesProductType = when (it.activityLedgerProductType) {
                is ProductType.fuel -> true
                is ProductType.wash -> true
                is ProductType.truckDiesel -> true
                else -> false
            }

            // Initial, started and extended count as unfinished; the three terminal statuses
            // remove the item.
            val finished = when (it.activityLedgerItemStatus) {
                is ActivityLedgerItemStatus.completedSuccessfully -> true
                ActivityLedgerItemStatus.failed -> true
                ActivityLedgerItemStatus.cancelled -> true
                else -> false
            }

            // Example: a started fuel item is kept, while a failed wash item becomes null and is
            // filtered out.
            when (matchesProductType && !finished) {
                true -> it
                false -> null
            }

        }

        // The set is replaced, not merged, so a station added by the foreground check is dropped
        // on the next ledger emission unless the ledger also lists it; duplicate station IDs
        // collapse to one.
        activeTransactions = result.map { it.activityLedgerStationID }.toMutableSet()

        stream.emit(activeTransactions)
    }

    private fun processStationTransaction(transaction: StationTransaction) {
        // Adds to the current set, so a station already present stays a single entry; any other
        // product type leaves the set unchanged, yet it is still emitted below.
        when (transaction.productType) {
            is ProductType.fuel -> activeTransactions.add(transaction.stationID)
            is ProductType.truckDiesel -> activeTransactions.add(transaction.stationID)
            is ProductType.wash -> activeTransactions.add(transaction.stationID)
            else -> Unit
        }

        stream.emit(activeTransactions)
    }

    // endregion
}
