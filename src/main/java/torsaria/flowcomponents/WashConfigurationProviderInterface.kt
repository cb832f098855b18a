/*
 * Contract that supplies the wash configuration or a WashConfigurationError.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface WashConfigurationProviderInterface {
    fun washConfiguration(): Promise<WashConfiguration, WashConfigurationError, Unit>
}
