/*
 * Turns mega station updates into filtered deltas for observers. The init block subscribes to
 * megaStationComponent. Each notification is filtered by the current facility, diffed against the
 * in-memory baseline by StationsDeltaCreator, and pushed through the single notifyingResponse
 * promise. Nothing is pushed until observeStationsDelta sets a facility. freshDelta gives a
 * one-off view in which every station is added, and it leaves the baseline untouched.
 */
package dk.brarono.okstationskit.models.stations.filter

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.errors.OKStationsError
import dk.brarono.okstationskit.extensions.filter
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsComponent
import logging.Logger2
import app.util.date.ObserverKey

class StationsFilterComponent(
    private val megaStationComponent: MegaStationsComponent
) : Component() {

    private val observerKey = ObserverKey()
    private val cache = StationsDeltaCacheBridge()
    private val deltaCreator = StationsDeltaCreator()
    /**
     * A single promise is shared by all observers, and observeStationsDelta returns this same
     * instance for every call.
     */
    private val notifyingResponse =
        Promise<Unit, Exception, Result<StationsDelta, OKStationsError>>()

    /**
     * Stays null until the first observeStationsDelta call, and incoming updates are dropped while
     * it is null.
     */
    private var currentFilterFacility: StationFacility? = null

    init {
        // The subscription is made inside async, and each notification is handled on executor.
        async {
            megaStationComponent.observeStations(observerKey)
                .onNotification(executor) { handleUpdatedStations(it) }
        }
    }

    private fun handleUpdatedStations(result: Result<List<StationProtocol>, OKStationsError>) {
        val filterFacility = currentFilterFacility ?: return
        when (result.resultType) {
            Result.ResultType.SUCCESS -> {
                val stations = result.value.filter(filterFacility)
                // This call replaces the baseline, so each pushed delta is relative to the
                // previously pushed list.
                val delta = deltaCreator.delta(stations, cache)
                notifyingResponse.notify(Result.success(delta))
            }
            Result.ResultType.ERROR -> {
                notifyingResponse.notify(Result.error(result.error))
            }
            else -> {}
        }
    }

    fun freshDelta(): Promise<StationsDelta, OKStationsError, Unit> {
        val result = Promise<StationsDelta, OKStationsError, Unit>()

        async {
            val response = megaStationComponent.stations().waitForResult()

            when (response.resultType) {
                Result.ResultType.SUCCESS -> {
                    // Without a facility, the unfiltered list is returned. The baseline is not
                    // changed, so the next observed delta still compares against the older list.
                    result.returnValue(deltaCreator.freshDelta(currentFilterFacility?.let { response.value.filter(it) } ?: response.value))
                }
                Result.ResultType.ERROR -> {
                    result.returnError(response.error)
                }
                else -> {}
            }
        }

        return result
    }

    fun observeStationsDelta(
        observerKey: ObserverKey,
        filterFacility: StationFacility
    ): Promise<Unit, Exception, Result<StationsDelta, OKStationsError>> {
        async {
            // Uses reference equality. Passing the same facility instance skips the re-diff and
            // just returns the shared promise, while an equal but distinct instance triggers a new
            // diff.
            if (currentFilterFacility === filterFacility) {
                return@async
            } else {
                currentFilterFacility = filterFacility
                try {
                    // Re-diffs the current mega stations under the new filter so observers get a delta
                    // right away.
                    handleUpdatedStations(megaStationComponent.stations().waitForResult())
                } catch (e: Exception) {
                    // By this point the facility is already set, so later notifications still use
                    // it even if this diff failed.
                    Logger2.log("[ERROR] $e")
                }
            }
        }

        return notifyingResponse
    }
}
