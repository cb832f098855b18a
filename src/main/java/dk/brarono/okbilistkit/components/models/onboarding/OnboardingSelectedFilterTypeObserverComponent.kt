/*
 * Holds the last map filter chosen during onboarding and pushes it to keyed observers as promise
 * notifications. Registration and updates both run inside async blocks, so the observer map and
 * the stored filter are only changed from that queued work. An observer that registers after a
 * filter was set is sent the stored filter straight away; before any set, it gets nothing until
 * the first update.
 */
package dk.brarono.okbilistkit.components.models.onboarding

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.find.MapFilter
import java.util.WeakHashMap

internal class OnboardingSelectedFilterTypeObserverComponent : Component(), OnboardingSelectedFilterTypeObserverComponentInterface {

    /**
     * Weak keys let an entry drop out once its ObserverKey is no longer strongly referenced
     * elsewhere.
     */
    private val observers: WeakHashMap<ObserverKey, Promise<Void, Exception, MapFilter>> = WeakHashMap()
    private var mapFilterType: MapFilter? = null

    private fun notifyObservers(filter: MapFilter?) {
        filter ?: return
        observers.keys.forEach { key ->
            observers[key]?.apply {
                notify(filter)
            }
        }
    }

    override fun observeOnboardingSelectedFilter(observerKey: ObserverKey): Promise<Void, Exception, MapFilter> {
        val promise = Promise<Void, Exception, MapFilter>()
        async {
            observers[observerKey] = promise
            mapFilterType?.let { promise.notify(it) }
        }
        return promise
    }

    override fun setOnboardingSelectedFilter(filterType: MapFilter) {
        async {
            mapFilterType = filterType
            notifyObservers(filterType)
        }
    }
}
