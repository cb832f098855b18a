/*
 * Returns AppComponentFactory's EV endpoint wrapper for version V1, typed as Any?.
 */
package app.di

import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpoint

object EVEndpointV1Provider : () -> Any? {
    override fun invoke(): Any? = AppComponentFactory
        .createEVEndpointWrapper(EVEndpoint.Version.V1)
}
