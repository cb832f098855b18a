/*
 * Builds the wash configuration from the vehicle settings. It asks the vehicles component whether
 * undercarriage rinse is enabled, waits for that answer inside async, and completes the promise
 * with a WashConfiguration. The promise is returned before it is filled. A missing or failed
 * answer counts as false, so the promise only ever completes with a value.
 */
package dk.brarono.okbilistkit.components.models.station.wash

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import torsaria.flowcomponents.WashConfiguration
import torsaria.flowcomponents.WashConfigurationError
import torsaria.flowcomponents.WashConfigurationProviderInterface

class WashConfigurationProviderComponent(private val vehiclesComponent: VehiclesComponentInterface) : Component(), WashConfigurationProviderInterface {

    override fun washConfiguration(): Promise<WashConfiguration, WashConfigurationError, Unit> {
        val promise = Promise<WashConfiguration, WashConfigurationError, Unit>()
        async {
            val enableUndercarriageRinse =
                    vehiclesComponent.undercarriageRinse()
                            .waitForResult()
                            .value
                    ?: false // Defaults to false

            promise.returnValue(WashConfiguration(enableUndercarriageRinse))
        }
        return promise
    }
}
