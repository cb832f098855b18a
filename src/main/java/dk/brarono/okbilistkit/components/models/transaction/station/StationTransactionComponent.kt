/*
 * Keeps a cache of the active station transaction in step with the activity ledger, and serves it
 * back while it is within its poll window. At construction it subscribes to ledger item updates,
 * and each update either persists the first started station transaction or clears the cache.
 * activeTransaction reads the cache and takes its deadline from pollUntil or, failing that, from
 * the cached date. Once that deadline has passed, it clears the cache and reports the transaction
 * as not found.
 */
package dk.brarono.okbilistkit.components.models.transaction.station

import app.util.date.ObserverKey
import util.addingTimeInterval
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import timber.log.Timber
import java.util.Date
import torsaria.definitions.ProductType
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.StationActivityLedgerItemInterface

public class StationTransactionComponent(
    private val cacheComponent: StationTransactionCacheComponentProtocol,
    private val transactionActivityLedgerComponent: ActivityLedgerComponentInterface,
) : Component(),
    StationTransactionComponentProtocol {

    /**
     * One key per instance, passed when subscribing to ledger items.
     */
    private val transactionActivityLedgerObserverKey: ObserverKey = ObserverKey()

    /**
     * Subscribes inside async, with notifications handled on the component's executor, so every
     * ledger update goes through handleUpdatedTransactionLedgerItems.
     */
    init {
        async {
            transactionActivityLedgerComponent.items(
                observerKey = transactionActivityLedgerObserverKey,
            ).onNotification(executor) { ledgerItems ->
                handleUpdatedTransactionLedgerItems(items = ledgerItems)
            }
        }
    }

    private fun handleUpdatedTransactionLedgerItems(
        items: List<ActivityLedgerItemInterface>,
    ) {
        // Only station items whose status is started and whose transaction is a StationTransaction
        // count. If several match, the first in list order wins: a finished wash item followed by
        // a started fuel item yields the fuel transaction.
        val activeStationTransaction: StationTransaction? = items
            .filterIsInstance<StationActivityLedgerItemInterface>()
            .mapNotNull { it.activityLedgerItemStatus as? ActivityLedgerItemStatus.started }
            .mapNotNull { it.transaction as? StationTransaction }
            .firstOrNull()

        when (activeStationTransaction) {
            null -> {
                Timber.d("[StationTransactionComponent] [handleUpdatedTransactionLedgerItems] Clearing station transaction cache")
                // With no started station transaction the cache is emptied, so a later
                // activeTransaction call reports not found.
                cacheComponent.clearCache().waitForResult()
            }

            else -> {
                Timber.d("[StationTransactionComponent] [handleUpdatedTransactionLedgerItems] Persisting station transaction")
                cacheComponent.persist(transaction = activeStationTransaction).waitForResult()
            }
        }
    }

    override fun activeTransaction(): Promise<StationTransaction, StationTransactionError, Unit> =
        async { _ ->
            val cachedTransaction = cacheComponent.transaction().waitForResult().value
            when(cachedTransaction) {
                null -> {
                    error(StationTransactionError.activeTransactionNotFound)
                }
                else -> {
                    // cachedDate is null when the record has no stationTransactionCache, which
                    // also leaves the fallback deadline null.
                    val cachedDate = cachedTransaction.stationTransactionCache?.cachedDate
                    // Without a poll deadline, fall back to 20 minutes after the cached date
                    val pollUntil = cachedTransaction.pollUntil ?: run {
                        cachedDate?.addingTimeInterval(1200)
                    }
                    when (cachedTransaction.productType) {
                        is ProductType.fuel, ProductType.truckDiesel,
                        ProductType.wash -> {
                            // Example: a transaction cached at T with no pollUntil gets a deadline
                            // of T plus 20 minutes. Checked at T plus 25 minutes, the cache is
                            // cleared before the error, so later calls also see not found rather
                            // than the stale transaction.
                            if(Date().after(pollUntil)) {
                                Timber.d("[StationTransactionComponent] [activeTransaction] transaction start date is after poll until - clearing cache")
                                Timber.d("[StationTransactionComponent] [activeTransaction] startDate = $cachedDate")
                                Timber.d("[StationTransactionComponent] [activeTransaction] pollUntil = $pollUntil")
                                cacheComponent.clearCache().waitForResult()

                                error(StationTransactionError.activeTransactionNotFound)
                            } else {
                                success(cachedTransaction.stationTransaction)
                            }
                        }
                        is ProductType.parking, ProductType.evCharging -> {
                            throw Exception("Should never happen")
                        }
                    }
                }
            }
        }
}
