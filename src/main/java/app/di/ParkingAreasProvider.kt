/*
 * Builds a ParkingAreasComponent from a parking area request component and a
 * ParkingAreasCacheComponent; it is internal to its module.
 */
package app.di

import app.cache.keys.CacheKeyProvider
import dk.brarono.okbilistkit.components.models.parking.areas.ParkingAreaRequestComponent
import dk.brarono.parkingkit.components.areas.ParkingAreasCacheComponent
import dk.brarono.parkingkit.components.areas.ParkingAreasComponent

internal object ParkingAreasProvider : () -> ParkingAreasComponent {
    override fun invoke(): ParkingAreasComponent {
        val instance = AppComponentFactory
        // The request component gets a new createWrapper result with the flag true, and the cache
        // component is given sessionCache, settingsCache and a new CacheKeyProvider.
        return ParkingAreasComponent(
            ParkingAreaRequestComponent(
                WrapperFactory.createWrapper(
                    instance,
                    true
                )
            ),
            ParkingAreasCacheComponent(instance.sessionCache, instance.settingsCache, CacheKeyProvider())
        )

    }
}
