/*
 * Keeps a growing log of events and pushes the whole log to registered observers each time one is
 * added. Both adding and registering run in the component's async block. Observers sit in a
 * WeakHashMap, so an entry drops out once its ObserverKey is no longer referenced elsewhere.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class TransactionLedgerComponent(state: TransactionLedgerComponentState): Component() {

    /**
     * Data-class equality covers obj, event and state, so events built from equal values compare
     * equal.
     */
    data class Event(private val obj: Any, val event: String, val state: TransactionLedgerComponentState?) {
        val weakObject = WeakReference(obj)
    }

    private var state: TransactionLedgerComponentState = state
    private val events = ArrayList<Event>()
    private val evetsObservers = WeakHashMap<ObserverKey, Promise<List<Event>, Exception, List<Event>>>()

    private fun notifyItemsObservers(){
        // Copying first gives observers a list that later additions do not change.
        val snapshot = this.events.toList()
        this.evetsObservers.keys.map { this.evetsObservers[it] }.forEach { it?.notify(snapshot) }
    }

    fun add(event: Event) {
        async {
            this.events.add(event)
            // A null state keeps the last known state.
            if (event.state != null)
                this.state = event.state
            this.notifyItemsObservers()
        }
    }

    fun events(observerKey: ObserverKey?): Promise<List<Event>, Exception, List<Event>> {
        val promise = Promise<List<Event>, Exception, List<Event>>()
        async {
            // Without a key the caller gets the current list once and no later updates.
            if (observerKey != null)
                this.evetsObservers[observerKey] = promise
            promise.returnValue(this.events.toList())
        }
        return promise
    }

}
