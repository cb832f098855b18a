package app.carderror

import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessaging
import app.errorhandling.Handleable
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2

/**
 * Holds the app configuration and builds the error message for an error code asynchronously.
 * It is used by both error handling paths.
 */
class ErrorConfigHolder(
        val configuration: AppConfigurationComponentV2
) : Component() {

    /**
     * Returns at once. PaymentMethodLookupTask builds the message for code and settles the
     * promise, and this holder gives it the configuration.
     */
    fun <OutputException> createErrorPromise(code: Int): Promise<ErrorMessage, OutputException, Unit>
            where OutputException : Exception, OutputException : Handleable, OutputException : ErrorMessaging {
        val promise = Promise<ErrorMessage, OutputException, Unit>()

        async(CardErrorMapper(code, this, promise, 0))

        return promise
    }
}
