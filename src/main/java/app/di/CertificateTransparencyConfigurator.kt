/*
 * Configures an InterceptorConfigBuilder when invoked: it adds a wildcard domain pattern to
 * builder.domains and installs a LoggingHostResultListener built from the enabled flag.
 */
package app.di

import app.cache.keys.LoggingHostResultListener
import app.network.config.InterceptorConfigBuilder

class CertificateTransparencyConfigurator(
    private val enabled: Boolean
) : (InterceptorConfigBuilder) -> Unit {
    override fun invoke(builder: InterceptorConfigBuilder) {
        builder.domains.add(
            "*.*"
        )
        // Overwrites any earlier listener with one built from enabled.
        builder.hostResultListener = LoggingHostResultListener(enabled)
    }
}
