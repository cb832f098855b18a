/*
 * Serves error messages through an asynchronous task. Each getErrorMessage call makes a new
 * promise and passes it, with the error and this component, to a ComponentTaskPerformer run
 * through async. The promise then goes back to the caller. The configuration is used only to build
 * configHolder.
 */
package app.carderror

import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageProvider
import app.errorhandling.ErrorMessaging
import app.errorhandling.Handleable
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import ui.async.actions.ComponentTaskPerformer

/**
 * Error message provider that resolves messages asynchronously using the app configuration.
 */
class ConfiguredErrorHandler(
        val errorHandler: ErrorMessageProvider,
        configuration: AppConfigurationComponentV2
) : Component(), ErrorMessageProvider {

    /**
     * Built once per handler. The configuration is not kept as a property of its own.
     */
    val configHolder = ErrorConfigHolder(configuration)

    override fun <InputException, OutputException> getErrorMessage(error: InputException): Promise<ErrorMessage, OutputException, Unit>
            where InputException : Exception, InputException : Handleable, InputException : ErrorMessaging,
                  OutputException : Exception, OutputException : Handleable, OutputException : ErrorMessaging {

        val promise = Promise<ErrorMessage, OutputException, Unit>()

        val taskPerformer = ComponentTaskPerformer(error, promise, this)
        async(taskPerformer)

        return promise
    }
}
