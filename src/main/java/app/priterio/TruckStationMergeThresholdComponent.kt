/*
 * Reads stationMergeThresholdInMeters from the remote app configuration on the component's async
 * context and returns it as a Double. The promise fails with a plain Exception when the setting is
 * absent.
 */
package app.priterio

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okstationskit.models.helpers.OKTruckStationMergeThresholdProviderProtocol

class TruckStationMergeThresholdComponent(
    private val applicationSettingsComponent: AppConfigurationModule
) : Component(), OKTruckStationMergeThresholdProviderProtocol {

    override fun truckStationMergeThresholdInMeters(): Promise<Double, Exception, Unit> {
        val promise = Promise<Double, Exception, Unit>()
        async {
            // Through the safe calls, a null result, a missing value and a missing field all reach
            // the same error branch below.
            val configuration = applicationSettingsComponent.remoteSettings().waitForResult()?.value?.stationMergeThresholdInMeters
            if (configuration == null) {
                promise.returnError(Exception("Missing app configuration"))
            } else {
                promise.returnValue(configuration.toDouble())
            }
        }
        return promise
    }
}
