/*
 * Builds an ErrorResultHandler from a HandlerComponent and a ConfiguredErrorHandler that pairs an
 * ErrorHandlingComponent with a new AppConfigurationComponentV2, reading nothing from
 * AppComponentFactory.
 */
package app.di

import app.carderror.ConfiguredErrorHandler
import app.carderror.ErrorHandlingComponent
import app.carderror.HandlerComponent
import app.errorhandling.ErrorResultHandler
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2

object ServiceChainProvider : () -> ErrorResultHandler {
    override fun invoke() = ErrorResultHandler(

        HandlerComponent(),
        ConfiguredErrorHandler(ErrorHandlingComponent(),  AppConfigurationComponentV2())

    )
}
