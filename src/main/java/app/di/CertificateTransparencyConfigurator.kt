package app.di

import app.cache.keys.LoggingHostResultListener

class CertificateTransparencyConfigurator(
    private val enabled: Boolean
) : (m0.a_2) -> Unit {
    override fun invoke(builder: m0.a_2) {
        builder.a.add(
            v0.a_2("*.*")
        )
        // Overwrites any earlier value of d with a listener built from enabled.
        builder.d = LoggingHostResultListener(enabled)
    }
}
