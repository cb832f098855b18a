package dk.brarono.okbilistkit.components.models.application.lifecycle

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey

interface LifeCycleEventsObserverComponentInterface {

    /**
     * Observe life cycle.
     *
     * @return a promise, Callback which notifies this observer by calling the lifecycle event
     * either [LifecycleEvents.foreground] or [LifecycleEvents.background]
     */
    fun observeLifeCycle(key: ObserverKey): Promise<Void, Exception, LifecycleEvents>

    /**
     * Stop observing.
     */
    fun stopObserving(key: ObserverKey)

    /**
     * The app reports transitions here, and each call notifies every registered observer.
     */
    fun onAppForegrounded()
    fun onAppBackgrounded()
}
