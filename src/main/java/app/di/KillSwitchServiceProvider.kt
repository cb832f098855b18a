package app.di

import dk.brarono.okbilistkit.network.ConverterFactoryType

/**
 * Provider for the AppBlock service, which is served from a separate remote server.
 */
object KillSwitchServiceProvider : () -> Any? {
    /**
     * The base URL is hard-coded here; changing the server means editing this call.
     */
    override fun invoke(): Any? = AppComponentFactory.run {
        serviceFactory.generateAppBlockService(
            ConverterFactoryType.kotlinx_2,
            "https://killswitch.example"
        )
    }
}
