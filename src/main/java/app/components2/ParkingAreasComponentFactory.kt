/*
 * Builds the parking areas component from a request part and a cache part.
 */
package app.components2

import app.cache.keys.CacheKeyProvider
import app.di.ComponentProvider
import app.di.WrapperFactory
import dk.brarono.okbilistkit.components.models.parking.areas.ParkingAreaRequestComponent
import dk.brarono.parkingkit.components.areas.ParkingAreasCacheComponent
import dk.brarono.parkingkit.components.areas.ParkingAreasComponent

object ParkingAreasComponentFactory : () -> Any {
    override fun invoke(): Any {
        // The request part wraps ComponentProvider through WrapperFactory with the flag true. The
        // cache part combines the session and settings caches with a new CacheKeyProvider made for
        // this call.
        return ParkingAreasComponent(
            ParkingAreaRequestComponent(
                WrapperFactory.createWrapper(
                    ComponentProvider.instance,
                    true
                )
            ),
            ParkingAreasCacheComponent(
                ComponentProvider.instance.sessionCache,
                ComponentProvider.instance.settingsCache,
                CacheKeyProvider()
            )
        )
    }
}
