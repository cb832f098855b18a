/*
 * Holds the latest foreground or background state and pushes it as progress notifications to
 * observer promises registered under an ObserverKey. A new observer gets the current state at once
 * and then each later change. Registration, removal, state changes and notification all run inside
 * async.
 */
package dk.brarono.okbilistkit.components.models.application.lifecycle

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.util.WeakHashMap
import app.util.date.ObserverKey

class LifeCycleEventsObserverComponent : Component(), LifeCycleEventsObserverComponentInterface {

    /**
     * A WeakHashMap lets an entry disappear once its ObserverKey is no longer strongly referenced
     * elsewhere.
     */
    private val observers: WeakHashMap<ObserverKey, Promise<Void, Exception, LifecycleEvents>> =
        WeakHashMap()

    /**
     * Reports background until onAppForegrounded runs.
     */
    private var isAppInForeground: LifecycleEvents =
        LifecycleEvents.background

    private fun notifyObservers(lifecycleEvent: LifecycleEvents) {
        for (key in observers.keys) {
            // The safe call skips a key whose entry is already gone.
            observers[key]?.notify(lifecycleEvent)
        }
    }

    override fun observeLifeCycle(key: ObserverKey): Promise<Void, Exception, LifecycleEvents> {
        val promise = Promise<Void, Exception, LifecycleEvents>()
        async {
            // Registering the same key again replaces the earlier promise, which then stops
            // receiving notifications.
            observers[key] = promise
            promise.notify(isAppInForeground)
        }
        return promise
    }

    override fun stopObserving(key: ObserverKey) {
        async {
            observers.remove(key)
        }
    }

    /**
     * State and notification happen inside async, as in the other members.
     */
    override fun onAppForegrounded() {
        async {
            isAppInForeground = LifecycleEvents.foreground
            notifyObservers(isAppInForeground)
        }
    }

    override fun onAppBackgrounded() {
        async {
            isAppInForeground = LifecycleEvents.background
            notifyObservers(isAppInForeground)
        }
    }
}
