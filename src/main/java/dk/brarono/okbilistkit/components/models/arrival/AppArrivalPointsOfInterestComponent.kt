/*
 * Feeds stations and EV charging locations into the arrival component as points of interest.
 * configure subscribes, inside async, to remote settings. Each settings value yields an arrival
 * and payment threshold pair for stations and another for charging locations. It then observes the
 * station list and the charging location stream under this instance's fixed observer keys. Each
 * notification converts its list and passes it to the arrival component under its own
 * PointOfInterestKey, with the thresholds from the settings value in force when that subscription
 * was made.
 */
package dk.brarono.okbilistkit.components.models.arrival

import dk.brarono.componentkit2.Component
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okarrivalkit.publics.ArrivalComponentProtocol
import dk.brarono.okarrivalkit.publics.PointOfInterestKey
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import dk.brarono.okstationskit.models.OKStationsComponentProtocol
import logging.Logger2
import app.util.date.ObserverKey

class AppArrivalPointsOfInterestComponent(private val arrivalComponent: ArrivalComponentProtocol,
                                          private val stationComponent: OKStationsComponentProtocol,
                                          private val evChargingComponent: EVChargingComponentProtocol,
                                          private val appConfigurationModule: AppConfigurationModule) : Component() {

    /**
     * These keys are created once per instance and reused every time remote settings deliver a new
     * value.
     */
    private val stationsObserverKey = ObserverKey()
    private val evChargingLocationsObserverKey = ObserverKey()

    fun configure() {
        async {
            // Each remote settings value yields the arrival thresholds used for stations and charging locations
            appConfigurationModule.remoteSettings().onValue({ settings: RemoteSettings ->
                Logger2.verbose("[GPS] [Arrival] ${settings.locationAtEVChargingStationThreshold}, ${settings.locationAtEVChargingStationForPaymentThreshold}")
                // In each threshold, the first value is the arrival threshold and the second is
                // the payment threshold.
                // The settings hold whole metres; the thresholds take metres as Double.
                val stationArrivalThreshold = AppArrivalThreshold(settings.locationAtStationThreshold.toDouble(),
                        settings.locationAtStationForPaymentThreshold.toDouble())
                // For example, settings of 100 and 20 become AppArrivalThreshold(100.0, 20.0).
                val evChargingStationArrivalThreshold = AppArrivalThreshold(settings.locationAtEVChargingStationThreshold.toDouble(),
                        settings.locationAtEVChargingStationForPaymentThreshold.toDouble())

                // A null station list is only logged and the arrival component is left unchanged.
                stationComponent.okStations(stationsObserverKey).onNotification(executor) { stations ->
                    if (stations != null) {
                        Logger2.debug(" [Arrival] ${stations.size} stations to points of interest")
                        arrivalComponent.update(stations.toPointsOfInterestStation(stationArrivalThreshold),
                                PointOfInterestKey.okStation)
                    } else {
                        Logger2.debug(" [Arrival] stations are null")
                    }
                }

                evChargingComponent.chargingLocationsStream.observe(evChargingLocationsObserverKey)
                        .onNotification(executor) { result ->
                            val locationsResult = result.value
                            // Only results whose isUpdate is false are forwarded. A result marked
                            // as an update is dropped, and an error is logged only when there is
                            // no forwardable value.
                            if (locationsResult != null && !locationsResult.isUpdate) {
                                Logger2.debug("[Arrival] ${locationsResult.locations.size} charging locations to points of interest $evChargingStationArrivalThreshold")
                                arrivalComponent.update(locationsResult.locations.toPointsOfInterestEVCharging(evChargingStationArrivalThreshold),
                                        PointOfInterestKey.bralaLin)
                            } else if (result.error != null) {
                                Logger2.debug("[Arrival] [ERROR] ${result.error?.localizedMessage}")
                            }
                        }
            }, executor)
        }
    }
}
