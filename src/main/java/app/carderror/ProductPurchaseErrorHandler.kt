/*
 * Wraps a PurchaseErrorComponent behind the plain ErrorMessageProvider interface. One component is
 * built per handler from the given provider and configuration, and every getErrorMessage call is
 * forwarded to it unchanged.
 */
package app.carderror

import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageProvider
import app.errorhandling.ErrorMessaging
import app.errorhandling.Handleable
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.transaction.flow.ProductPurchaseErrorHandlerInformationProviderInterface

class ProductPurchaseErrorHandler(errorMessageProvider: ErrorMessageProvider,
                                  configuration: AppConfigurationComponentV2)
    : ErrorMessageProvider {

    /**
     * The information provider is fixed to NoPhoneNumberProvider, so callers of this class cannot
     * pass their own.
     */
    private val handler = PurchaseErrorComponent(errorMessageProvider,
            configuration, NoPhoneNumberProvider())

    class NoPhoneNumberProvider : ProductPurchaseErrorHandlerInformationProviderInterface {
        override fun washEmergencyStopPhoneNumber(latitude: Int, longitude: Int): Promise<String, Exception, Void> {
            TODO("not implemented")
        }

    }

    override fun <InputException, OutputException> getErrorMessage(error: InputException): Promise<ErrorMessage, OutputException, Unit>
            where InputException : Exception, InputException : Handleable, InputException : ErrorMessaging,
                  OutputException : Exception, OutputException : Handleable, OutputException : ErrorMessaging {

        // Type parameters pass straight through, so the returned promise is the one
        // PurchaseErrorComponent creates.
        return handler.getErrorMessage(error)
    }
}
