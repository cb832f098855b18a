/*
 * Keeps an in-memory list of activity ledger items, unique by activityLedgerItemID, and exposes
 * add, update, remove and observe operations as promises. Each public operation creates or
 * receives a promise and passes a companion action to the component's async. The action checks the
 * optional condition, looks items up in a snapshot, changes the live list and then notifies
 * observers. Observers register through items with an ObserverKey. Their promise is stored by key
 * and is notified with a fresh copy of the list after each successful change.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import logging.Logger2
import app.util.date.ObserverKey
import torsaria.definitions.ProductType
import java.util.WeakHashMap

class ActivityLedgerComponent : Component(), ActivityLedgerComponentInterface {

    /**
     * Live list. Lookups by ID run on a snapshot of it, and the matching position or instance is
     * then applied here.
     */
    private val activityLedgerItems = ArrayList<ActivityLedgerItemInterface>()
    /**
     * Weak keys let an observer entry drop out once its ObserverKey is no longer strongly
     * referenced elsewhere; stopObserving removes it explicitly.
     */
    private val activityLedgerItemsObservers =
        WeakHashMap<ObserverKey, Promise<List<ActivityLedgerItemInterface>, ActivityLedgerError, List<ActivityLedgerItemInterface>>>()

    /**
     * Each read builds a new list, so every caller or observer gets its own copy that later
     * changes to the list do not affect, though the items themselves are shared.
     */
    private val activityLedgerShallowCopy: List<ActivityLedgerItemInterface>
        get() = ArrayList<ActivityLedgerItemInterface>(activityLedgerItems)

    private fun notifyItemsObservers() {
        // Promises are copied out of the map first, so the notify loop walks a plain list rather
        // than the weak map. An entry cleared between reading a key and looking it up gives null,
        // hence the safe call below.
        val keys = activityLedgerItemsObservers.keys
        val newMap = ArrayList<Promise<List<ActivityLedgerItemInterface>, ActivityLedgerError, List<ActivityLedgerItemInterface>>?>(
            keys.size
        )
        for (key in keys) {
            val promise = activityLedgerItemsObservers[key]
            newMap.add(promise)
        }
        for (aliiPromise in newMap) {
            // Each observer receives a separate snapshot.
            aliiPromise?.notify(activityLedgerShallowCopy)
        }
    }

    override fun add(item: ActivityLedgerItemInterface, condition: (() -> ActivityLedgerError?)?): Promise<Unit, ActivityLedgerError, Unit> {
        val result = Promise<Unit, ActivityLedgerError, Unit>()

        val safeCondition = condition

        // The condition check and the change both run inside the action; the caller receives the
        // promise and the action completes it.
        async {
            addItemAction(safeCondition, result, this@ActivityLedgerComponent, item)
        }
        return result
    }

    override fun addOrUpdate(item: ActivityLedgerItemInterface, condition: (() -> ActivityLedgerError?)?): Promise<Unit, ActivityLedgerError, Unit> {
        val safeCondition = condition

        // Tries add first and falls back to update when add fails for any reason, including a
        // condition error, so the condition can be evaluated twice.
        return async { promise ->
            addOrUpdateItemAction(this@ActivityLedgerComponent, item, safeCondition, promise)
        }
    }

    override fun items(observerKey: ObserverKey?): Promise<List<ActivityLedgerItemInterface>, ActivityLedgerError, List<ActivityLedgerItemInterface>> {
        val result = Promise<List<ActivityLedgerItemInterface>, ActivityLedgerError, List<ActivityLedgerItemInterface>>()
        async {
            // With a key, this same promise is kept and notified after later changes; without one
            // it only receives the current snapshot.
            observeItemsAction(observerKey, this@ActivityLedgerComponent, result)
        }
        return result
    }

    override fun remove(item: ActivityLedgerItemInterface, condition: (() -> ActivityLedgerError?)?): Promise<Unit, ActivityLedgerError, Unit> {
        val result = Promise<Unit, ActivityLedgerError, Unit>()

        val safeCondition = condition

        async {
            removeItemAction(safeCondition, result, this@ActivityLedgerComponent, item)
        }
        return result
    }

    override fun replaceActivityItemWith(itemID: String, newActivityItem: ActivityLedgerItemInterface) {
        Logger2.e("[ActivityLedgerComponent] [replaceActivityItemWith]")

        // Removal matches on ID alone, so this placeholder's name, product type and status are
        // never compared.
        val obsoleteActivityItem = ParkingTransactionActivityLedgerItem(
            activityLedgerItemID = itemID,
            activityLedgerItemName = "",
            activityLedgerProductType = ProductType.parking,
            activityLedgerItemStatus = ActivityLedgerItemStatus.initial
        )
        // Neither promise is awaited, so the outcome of the removal and the addition is not
        // checked here.
        remove(obsoleteActivityItem)
        add(newActivityItem)
    }

    override fun stopObserving(observerKey: ObserverKey) {
        activityLedgerItemsObservers.remove(observerKey)
    }

    override fun update(item: ActivityLedgerItemInterface, condition: (() -> ActivityLedgerError?)?): Promise<Unit, ActivityLedgerError, Unit> {
        val result = Promise<Unit, ActivityLedgerError, Unit>()

        val safeCondition = condition

        async {
            updateItemAction(safeCondition, result, this@ActivityLedgerComponent, item)
        }
        return result
    }

    companion object {
        private fun updateItemAction(condition: (() -> ActivityLedgerError?)?, response: Promise<Unit, ActivityLedgerError, Unit>, component: ActivityLedgerComponent, item: ActivityLedgerItemInterface) {
            // A non-null error from the condition rejects the change before the list is read.
            val error = condition?.invoke()
            if (error != null) {
                response.returnError(error)
                return
            }

            val activityLedgerShallowCopy = component.activityLedgerShallowCopy

            // Index of the first item with the same ID, or -1
            val index = activityLedgerShallowCopy.indexOfFirst { activityLedgerItemInterface ->
                activityLedgerItemInterface.activityLedgerItemID == item.activityLedgerItemID
            }

            // Example: with IDs [A, B, C], an update for B gives index 1, so B's slot is
            // overwritten in place and the order is kept.
            if (index == -1) {
                response.returnError(ActivityLedgerError.noItemWithId())
                return
            }

            component.activityLedgerItems[index] = item
            component.notifyItemsObservers()
            response.returnValue(Unit)
        }

        private fun addItemAction(condition: (() -> ActivityLedgerError?)?, response: Promise<Unit, ActivityLedgerError, Unit>, component: ActivityLedgerComponent, item: ActivityLedgerItemInterface) {
            val error = condition?.invoke()
            if (error != null) {
                response.returnError(error)
                return
            }

            // The whole snapshot is scanned; any matching ID fails the add with itemWithIDExists,
            // which keeps IDs unique.
            var existingItem: ActivityLedgerItemInterface? = null
            component.activityLedgerShallowCopy.forEach { activityLedgerItemInterface ->
                if (activityLedgerItemInterface.activityLedgerItemID == item.activityLedgerItemID) {
                    existingItem = activityLedgerItemInterface
                }
            }

            if (existingItem != null) {
                response.returnError(ActivityLedgerError.itemWithIDExists())
                return
            }

            // New items are appended at the end.
            component.activityLedgerItems.add(item)
            component.notifyItemsObservers()
            response.returnValue(Unit)
        }

        private fun removeItemAction(condition: (() -> ActivityLedgerError?)?, response: Promise<Unit, ActivityLedgerError, Unit>, component: ActivityLedgerComponent, item: ActivityLedgerItemInterface) {
            val error = condition?.invoke()
            if (error != null) {
                response.returnError(error)
                return
            }
            // The first item with the same ID is found, and the stored instance, not the argument,
            // is then removed.
            val itemToRemove = component.activityLedgerShallowCopy.firstOrNull { activityLedgerItemInterface ->
                activityLedgerItemInterface.activityLedgerItemID == item.activityLedgerItemID
            }

            if (itemToRemove == null) {
                response.returnError(ActivityLedgerError.noItemWithId())
                return
            }

            component.activityLedgerItems.remove(itemToRemove)
            component.notifyItemsObservers()
            response.returnValue(Unit)
        }

        private fun addOrUpdateItemAction(component: ActivityLedgerComponent, item: ActivityLedgerItemInterface, condition: (() -> ActivityLedgerError?)?, promise: Promise<Unit, ActivityLedgerError, Unit>): Result<Unit, ActivityLedgerError> {
            // Each nested call goes through its own action, and this one waits on it with
            // waitForResult.
            val result = component.add(item, condition).waitForResult()

            if (result.error == null) {
                return component.success(result.value)
            }

            // The update's result becomes the final one: success, noItemWithId or a condition
            // error.
            return component.update(item, condition).waitForResult()
        }

        private fun observeItemsAction(observerKey: ObserverKey?, component: ActivityLedgerComponent, response: Promise<List<ActivityLedgerItemInterface>, ActivityLedgerError, List<ActivityLedgerItemInterface>>) {
            // A second registration with the same key replaces the earlier promise.
            observerKey?.let {
                component.activityLedgerItemsObservers[observerKey] = response
            }

            // Every caller gets the current snapshot at once, whether or not it registered.
            response.returnValue(component.activityLedgerShallowCopy)
        }
    }
}
