/*
 * Supplies the safety text shown before a wash starts, taking the Takt or the normal carwash text
 * from the remote settings. The public method passes a runner to async, and the resolver waits on
 * the remote settings. Any missing value, whether the settings or the chosen text, ends as the
 * securityTextUnavailable error.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover.wash

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import java.io.IOException
import timber.log.Timber

class WashConfirmStartComponent(
    private val applicationSettingsComponent: AppConfigurationModule,
) : Component(), WashConfirmStartComponentInterface {

    /**
     * The errors extend IOException so they fit the promise's error type. The only case is a
     * shared object.
     */
    sealed class WashConfirmStartError : IOException() {
        object securityTextUnavailable : WashConfirmStartError()
    }

    override fun washSecurityText(isTakt: Boolean): Promise<String, IOException, Void> {
        return async { _ -> runWashSecurityText(isTakt) }
    }

    /* runners */
    private fun runWashSecurityText(isTakt: Boolean) = resolveWashSecurityText(isTakt)

    /* resolvers */
    private fun resolveWashSecurityText(isTakt: Boolean): Result<String, IOException> {
        val remoteSettings = applicationSettingsComponent.remoteSettings().waitForResult()
                .value
                ?: return error(WashConfirmStartError.securityTextUnavailable)
        // When isTakt is true, getTaktCarwashSecurityText() is read, and when it is false,
        // carwashSecurityText is read. Either may be null, and the next step turns a null into the
        // error.
        val securityText = if (isTakt) {
            Timber.v("Parsing wash security text for Takt carwash")
            remoteSettings.getTaktCarwashSecurityText()
        } else {
            Timber.v("Parsing wash security text for normal carwash")
            remoteSettings.carwashSecurityText
        }
        val formattedSecurityText = formatted(securityText).waitForResult().value
                ?: return error(WashConfirmStartError.securityTextUnavailable)
        return success(formattedSecurityText)
    }

    /**
     * Returns a promise that is already settled: with the text unchanged, or with
     * securityTextUnavailable when the text is null.
     */
    private fun formatted(securityText: String?): Promise<String, IOException, Void> {
        return Promise<String, IOException, Void>().apply {
            securityText?.let {
                returnValue(it)
            } ?: returnError(WashConfirmStartError.securityTextUnavailable)
        }
    }
}
