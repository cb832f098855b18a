/*
 * Keeps the station component's allowed station types in step with a feature. Each time the
 * observed feature reports, its nested owner provider state is logged and then decides which type
 * list is pushed to the station component.
 */
package shape.dk.okbil.pages.find.station

import dk.brarono.okstationskit.entities.StationType
import dk.brarono.okstationskit.models.OKStationsComponentProtocol

import app.binding.BindingKeys

import features.FeatureState
import features.ModelFeature

import logging.Logger

class OKStationsAllowedTypeComponent(
    private val feature: ModelFeature<BindingKeys>,
    private val stationComponent: OKStationsComponentProtocol
) {

    fun configure() {
        feature.observe { stationsFeature ->
            Logger.log("[StationsKit] truckAvailability: ${stationsFeature.routesProvider.current.ownerProvider.current.state}")
            // Only ENABLED adds truck stations; every other state yields the ok-only list.
            when (stationsFeature.routesProvider.current.ownerProvider.current.state) {
                FeatureState.ENABLED -> stationComponent.update(listOf(StationType.ok, StationType.truck))
                else                 -> stationComponent.update(listOf(StationType.ok))
            }
        }
    }

}
