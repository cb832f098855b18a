/*
 * Assembles the EV charging component by passing EVChargingConfiguration.createEVChargingComponent
 * its collaborators: cache key providers, request components for locations, stations and station
 * id lookups, status and session backends, a feature flag component, an activity ledger
 * subscriber, the charging price cache and bralaLinAtOkStation. Dependencies come from both
 * ComponentProvider and AppComponentFactory, and the result is also wrapped for the debug page.
 */
package app.components2

import app.di.AppComponentFactory
import app.cache.keys.CacheKeyProvider

import app.di.ComponentProvider

import app.devicecache.DeviceIdComponent

import dk.brarono.evchargingkit.configuration.EVChargingConfiguration
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingLocationsRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStationIdLookupRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStationsRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.feature_flag.EVChargingFeatureRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.transaction.EVChargingActivityLedgerSubscriber
import dk.brarono.okbilistkit.components.models.feature_flags.EVChargingFeatureFlagComponent
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent

import app.actions3.EVChargingCache

import app.cache.PersistentCache

import kotlinx.serialization.builtins.serializer

import shape.dk.okbil.pages.find.ev_charging.sessions.AppEVChargingSessionStatusBackendComponent
import shape.dk.okbil.pages.find.ev_charging.status.AppEVChargingStatusBackendComponent

object EVChargingComponentProvider : () -> Any {
    /**
     * Every call builds a new component graph and overwrites EVChargingCache.debugComponent, so
     * the debug page only ever wraps the most recently built component.
     */
    override fun invoke(): Any {
        // Arguments are positional and must follow createEVChargingComponent's parameter order;
        // the two CacheKeyProvider arguments are distinct objects. Each request component gets its
        // own DeviceIdComponent over the same apiClient, and chargingPriceCache.value is handed
        // both to the station id lookup and straight to the factory. The feature flag component
        // gets its own PersistentCache keyed allows-ev-cache with a Boolean serializer.
        return EVChargingConfiguration.createEVChargingComponent(
            CacheKeyProvider(),
            CacheKeyProvider(),
            EVChargingLocationsRequestComponent(
                ComponentProvider.instance.evEndpointWrapper(),
                DeviceIdComponent(ComponentProvider.instance.apiClient)
            ),
            EVChargingStationsRequestComponent(
                ComponentProvider.stationsEndpointWrapper.value,
                DeviceIdComponent(ComponentProvider.instance.apiClient)
            ),
            EVChargingStationIdLookupRequestComponent(
                ComponentProvider.instance.evEndpointWrapper(),
                DeviceIdComponent(ComponentProvider.instance.apiClient),
                ComponentProvider.chargingPriceCache.value
            ),
            AppEVChargingStatusBackendComponent(),
            AppEVChargingSessionStatusBackendComponent(),
            EVChargingFeatureFlagComponent(
                ComponentProvider.instance.stationsCache(),
                EVChargingFeatureRequestComponent(
                    ComponentProvider.instance.evEndpointWrapper()
                ),
                AppComponentFactory.instance.registeredPaymentMethod(),
                AppComponentFactory.instance.sharedApplicationComponent(),
                PersistentCache("allows-ev-cache", true, Boolean.serializer(), false),
            ),
            EVChargingActivityLedgerSubscriber(AppComponentFactory.instance.activityLedger()),
            ComponentProvider.chargingPriceCache.value,
            ComponentProvider.bralaLinAtOkStation.value
        ).also {
            // Make the created component available to the debug page
            EVChargingCache.debugComponent = EVChargingDebugPageComponent(it)
        }
    }
}
