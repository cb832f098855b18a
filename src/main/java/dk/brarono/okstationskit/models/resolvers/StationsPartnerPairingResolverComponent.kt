/*
 * Pairs non-truck stations with nearby truck stations by setting a partner station id, and keeps
 * every station, trucks included, in the output in input order. The merge distance comes from the
 * threshold provider. A pool of truck stations shrinks as each truck is paired, so one truck
 * partners at most one station. Nothing changes when allowedStationTypes holds neither ok nor
 * truck.
 */
package dk.brarono.okstationskit.models.resolvers

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationType
import dk.brarono.okstationskit.extensions.isInProximity
import dk.brarono.okstationskit.models.helpers.OKTruckStationMergeThresholdProviderProtocol
import logging.Logger2

class StationsPartnerPairingResolverComponent(
    val allowedStationTypes: List<StationType>,
    private val mergeThresholdProvider: OKTruckStationMergeThresholdProviderProtocol
) : StationsResolverProtocol {

    override fun resolvedStations(stations: List<Station>): Promise<List<Station>, Exception, Unit> {
        val promise = Promise<List<Station>, Exception, Unit>()
        if (!allowedStationTypes.any { it == StationType.ok || it == StationType.truck }) {
            Logger2.e("aborting due to allowed station types - $allowedStationTypes")
            promise.returnValue(stations)
            return promise
        }

        // When the provider gives no value within the wait, 240.0 meters is used.
        val mergeThreshold = mergeThresholdProvider
            .truckStationMergeThresholdInMeters()
            .waitForResult(2.0)
            ?.value ?: 240.0

        // Extract lone trucks from stations list
        val trucks = stations
            .filter { station -> station.type == StationType.truck }
            .toMutableList()

        val returnStations: MutableList<Station> = mutableListOf()
        stations.forEach outerLoop@{ station ->
            if (station.type == StationType.truck) {
                returnStations.add(station)
                return@outerLoop
            } else {
                // The first truck that passes both the proximity check and the threshold wins. For
                // example, if trucks T1 and T2 are both near station A, A pairs with T1, and a
                // later station near only T1 stays unpaired.
                trucks.forEach innerLoop@{ truck ->
                    if (!truck.location.isInProximity(station.location) ||
                        !truck.location.isWithinMeters(mergeThreshold, station.location)) {
                        return@innerLoop
                    } else {
                        val updateStation = station.withPartnerStationId(truck.id)
                        Logger2.e("${station.id} partnered with truck ${truck.id}")
                        returnStations.add(updateStation)

                        // Removing the truck and then leaving the inner loop at once stops it
                        // pairing again and ends the iteration over the changed list.
                        trucks.removeAll { it.id == truck.id }
                        return@outerLoop
                    }
                }

                // Reached only when no truck matched, so the station is added unchanged.
                returnStations.add(station)
            }
        }

        promise.returnValue(returnStations)
        return promise
    }
}
