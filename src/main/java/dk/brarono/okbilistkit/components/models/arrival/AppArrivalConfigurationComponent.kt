/*
 * Starts arrival setup: configure runs, inside async, the arrival component's own configuration
 * and then the points-of-interest configuration.
 */
package dk.brarono.okbilistkit.components.models.arrival

import dk.brarono.componentkit2.Component
import dk.brarono.okarrivalkit.publics.ArrivalComponentProtocol
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule

class AppArrivalConfigurationComponent(private val arrivalComponent: ArrivalComponentProtocol,
                                       private val appSettingsComponent: AppConfigurationModule,
                                       private val arrivalPointsOfInterestComponent: AppArrivalPointsOfInterestComponent) : Component() {

    private fun configureArrival() {
        arrivalComponent.configure()
        // Points of interest are set up after the arrival component, because they feed station and
        // charging points into it through update.
        configurePointsOfInterest()
    }
    private fun configurePointsOfInterest() {
        arrivalPointsOfInterestComponent.configure()
    }

    fun configure() {
        async {
            configureArrival()
        }
    }
}
