/*
 * Builds the receipt list page from two parts, a receipt API component and an error result
 * handler. Both are assembled fresh on each call from the shared component provider, the API
 * client and the EV charging component.
 */
package app.components2

import app.di.AppComponentFactory
import app.di.WrapperFactory

import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.receipts.ReceiptListComponentApi
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptListPageComponent

import app.carderror.ConfiguredErrorHandler
import app.carderror.HandlerComponent
import app.errorhandling.ErrorResultHandler
import app.carderror.ErrorHandlingComponent

object ReceiptListPageProvider : () -> Any {
    override fun invoke(): Any {
        // The EV charging component is fetched once and used only as ReceiptListComponentApi's
        // third argument.
        val evChargingComponent = AppComponentFactory.instance.evChargingComponent()
        // The wrapper comes from WrapperFactory.createWrapper with false as its second argument.
        // The error handler chain nests a HandlerComponent with a ConfiguredErrorHandler over a
        // new ErrorHandlingComponent and AppConfigurationComponentV2.
        return ReceiptListPageComponent(
            ReceiptListComponentApi(
                WrapperFactory.createWrapper(AppComponentFactory.instance.componentProvider, false),
                AppComponentFactory.instance.componentProvider.apiClient,
                evChargingComponent
            ),
            ErrorResultHandler(HandlerComponent(), ConfiguredErrorHandler(ErrorHandlingComponent(), AppConfigurationComponentV2()))
        )
    }
}
