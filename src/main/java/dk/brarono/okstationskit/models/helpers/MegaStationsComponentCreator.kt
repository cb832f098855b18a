/*
 * Builds a MegaStationsComponent around a StationsComponent that combines the request component,
 * an ordered chain of resolvers, a station-list cache and an etag cache. The constructor
 * dependencies are shared by every component it creates, while each create call builds new
 * resolver and cache objects. The allowed types passed to create go to both the type filter and
 * the partner pairing resolver. The partner pairing resolver also receives the truck merge
 * threshold provider.
 */
package dk.brarono.okstationskit.models.helpers

import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationType
import dk.brarono.okstationskit.models.BralaLinAtStationProviderProtocol
import dk.brarono.okstationskit.models.api.OKStationsRequestProtocol
import dk.brarono.okstationskit.models.resolvers.StationsAllowedTypesResolvedComponent
import dk.brarono.okstationskit.models.resolvers.StationsEVChargerResolver
import dk.brarono.okstationskit.models.resolvers.StationsPartnerPairingResolverComponent
import dk.brarono.okstationskit.models.resolvers.StationsPropertySortingResolverComponent
import dk.brarono.okstationskit.models.resolvers.StationsResolverComponent
import dk.brarono.okstationskit.models.resolvers.StationsSortingResolverComponent
import dk.brarono.okstationskit.models.stations.StationsComponent
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsComponent
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsRecalculationTrigger
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import app.cache.PersistentCache

/**
 * Holds the dependencies reused by each created component. cacheKey decides which key the station
 * list is cached under, and evAtStationProvider feeds the EV charger resolver.
 */
class MegaStationsComponentCreator(
    val requestComponent: OKStationsRequestProtocol,
    val truckStationMergeThresholdProviderProtocol: OKTruckStationMergeThresholdProviderProtocol,
    val megaStationsRecalculationTrigger: MegaStationsRecalculationTrigger,
    val cacheKey: OKStationsCacheKeyProtocol,
    val evAtStationProvider: BralaLinAtStationProviderProtocol,
) :
    MegaStationsComponentCreatorProtocol {
    /**
     * Resolvers are passed in a fixed list order: allowed-type filter, EV charger, property
     * sorting, partner pairing and general sorting last. The station cache key is read from
     * cacheKey on every call, but the etag cache always uses the same literal key, whatever
     * okStationsCacheKey returns.
     */
    override fun create(allowedStationTypes: List<StationType>): MegaStationsComponent =
        MegaStationsComponent(
            StationsComponent(
                requestComponent,
                StationsResolverComponent(
                    resolvers = listOf(
                        StationsAllowedTypesResolvedComponent(allowedStationTypes),
                        StationsEVChargerResolver(evAtStationProvider),
                        StationsPropertySortingResolverComponent(),
                        StationsPartnerPairingResolverComponent(
                            allowedStationTypes,
                            truckStationMergeThresholdProviderProtocol
                        ),
                        StationsSortingResolverComponent(),
                    )
                ),
                PersistentCache(
                    cacheKey.okStationsCacheKey(),
                    true,
                    ListSerializer(Station.serializer())
                ),
                PersistentCache(
                    "stations-etag-cachekey",
                    true,
                    String.serializer()
                )
            ),
            megaStationsRecalculationTrigger
        )
}
