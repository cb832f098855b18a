/*
 * Keeps a page-side copy of the user's favourite locations and relays updates to page observers.
 * On construction it subscribes once to the underlying component with its own key, stores each
 * received list and forwards it to each promise held in observers. External observe and stop calls
 * go straight to that component, not through the cache.
 */
package dk.brarono.okbilistkit.components.pages.user.favorite_locations

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.favorite_locations.FavoriteLocationsComponentProtocol
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import java.util.WeakHashMap

class FavoriteLocationsPageComponent(
    private val favoriteLocationsComponent: FavoriteLocationsComponentProtocol,
) : Component(), FavoriteLocationsPageComponentProtocol {

    /**
     * Weak keys let an entry drop once its ObserverKey is no longer referenced elsewhere.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Unit, Exception, List<FavoriteLocation>>>()

    private var favoriteLocations: List<FavoriteLocation> = listOf()
    private val observerKey: ObserverKey = ObserverKey()

    init {
        setupObserving()
    }

    private fun notifyObservers(favoriteLocations: List<FavoriteLocation>) {
        async {
            for (key in observers.keys) {
                // A key can vanish from the weak map between listing and lookup; such entries are
                // skipped.
                val observer = observers[key] ?: continue
                observer.notify(favoriteLocations)
            }
        }
    }

    private fun setupObserving() {
        favoriteLocationsComponent.observeFavoriteLocations(observerKey).onNotification(executor) { result ->
            favoriteLocations = result
            notifyObservers(result)
        }
    }

    override fun observeFavoriteLocations(key: ObserverKey): Promise<Unit, FavoriteLocationsError, List<FavoriteLocation>> {
        return favoriteLocationsComponent.observeFavoriteLocations(key)
    }

    override fun stopObservingFavoriteLocations(key: ObserverKey) {
        async {
            favoriteLocationsComponent.stopObservingFavoriteLocations(key)
        }
    }
}
